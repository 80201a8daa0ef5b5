/*
 * Keeps a name-keyed Kotlin map of registered extractors alongside the native registry, and
 * updates the map before each native call.
 */
package dev.belnetor

/**
 * Global bridge for DocumentExtractor implementations.
 * Registration changes are forwarded to the native layer via [BelnetorBridge].
 */
object DocumentExtractorBridge {
    /**
     * Keyed by name(), so registering a second extractor with the same name replaces the first.
     */
    private val registered = mutableMapOf<String, IDocumentExtractor>()

    fun register(impl: IDocumentExtractor) {
        val name = impl.name()
        registered[name] = impl
        BelnetorBridge.nativeRegisterDocumentExtractor(DocumentExtractorAdapter(impl))
    }

    fun unregister(name: String) {
        registered.remove(name)
        BelnetorBridge.nativeUnregisterDocumentExtractor(name)
    }

    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearDocumentExtractors()
    }

    /**
     * Returns a copy, so callers cannot change the registry through it.
     */
    fun getAll(): Map<String, IDocumentExtractor> = registered.toMap()
}
