/*
 * Mirrors reranker backends in a name-keyed map alongside the native registry; register,
 * unregister and clearAll each change the map before calling the native side.
 */
package dev.belnetor

import java.util.LinkedHashMap

object RerankerBackendBridge {
    /**
     * The map keeps insertion order, and the all property copies it, so later registrations don't
     * change a map already returned.
     */
    private val registered: MutableMap<String, IRerankerBackend> = LinkedHashMap()

    /** Register an [IRerankerBackend] with the global distribution registry. */
    fun register(impl: IRerankerBackend) {
        val name = impl.name()
        registered[name] = impl
        BelnetorBridge.nativeRegisterRerankerBackend(RerankerBackendAdapter(impl))
    }

    /** Unregister an [IRerankerBackend] from the global distribution registry by name. */
    fun unregister(name: String) {
        registered.remove(name)
        BelnetorBridge.nativeUnregisterRerankerBackend(name)
    }

    /** Remove all registered [IRerankerBackend] instances from the global registry. */
    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearRerankerBackends()
    }

    /** Return a snapshot of all currently-registered [IRerankerBackend] instances. */
    val all: Map<String, IRerankerBackend> get() = registered.toMap()
}
