/*
 * Keeps a name-keyed Kotlin map of OCR backends alongside the native registry, and updates the
 * map before each native call.
 */
package dev.belnetor

/**
 * Bridge that registers [IOcrBackend] implementations with the native OCR backend registry.
 */
object OcrBackendBridge {
    /** Keyed by name(); registering again under the same name replaces the earlier entry. */
    private val registered = mutableMapOf<String, IOcrBackend>()

    /** Register an OCR backend implementation. */
    fun register(impl: IOcrBackend) {
        val name = impl.name()
        registered[name] = impl
        BelnetorBridge.nativeRegisterOcrBackend(impl)
    }

    /** Unregister an OCR backend by name. */
    fun unregister(name: String) {
        registered.remove(name)
        BelnetorBridge.nativeUnregisterOcrBackend(name)
    }

    /** Clear all registered OCR backends. */
    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearOcrBackends()
    }

    /** Get all registered OCR backends (copy). */
    fun getAll(): Map<String, IOcrBackend> = registered.toMap()
}
