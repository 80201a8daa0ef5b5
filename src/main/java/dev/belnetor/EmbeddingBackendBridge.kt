/*
 * Keeps a Kotlin-side map of embedding backends keyed by name alongside the native registry. In
 * register, unregister and clearAll, the map is updated first and the matching BelnetorBridge
 * native call comes second.
 */
package dev.belnetor

/**
 * Top-level bridge API for registering embedding backends.
 */
object EmbeddingBackendBridge {
    private val registered: MutableMap<String, IEmbeddingBackend> = mutableMapOf()

    fun register(impl: IEmbeddingBackend) {
        val name = impl.name()
        // A later backend with the same name replaces the earlier one; name() is read once, so the
        // key is fixed at registration.
        registered[name] = impl
        // If this native call throws, the map already holds the backend.
        BelnetorBridge.nativeRegisterEmbeddingBackend(EmbeddingBackendAdapter(impl))
    }

    fun unregister(name: String) {
        // An unknown name leaves the map unchanged, but the native call still runs.
        registered.remove(name)
        BelnetorBridge.nativeUnregisterEmbeddingBackend(name)
    }

    /**
     * Remove every embedding backend registered from Kotlin.
     */
    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearEmbeddingBackends()
    }

    /** Return a copy of every embedding backend registered from Kotlin, keyed by name. */
    fun getAll(): Map<String, IEmbeddingBackend> = registered.toMap()
}
