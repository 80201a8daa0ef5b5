/*
 * Keeps a Kotlin-side name map of renderers in step with the native registry: each change updates
 * the map first, then makes the matching native call.
 */
package dev.belnetor

import java.util.LinkedHashMap

object RendererBridge {
    private val registered: MutableMap<String, IRenderer> = LinkedHashMap()

    /** Register an [IRenderer] with the global distribution registry. */
    fun register(impl: IRenderer) {
        val name = impl.name()
        // A second renderer with the same name replaces the earlier entry, and the entry keeps its
        // original position in iteration order.
        registered[name] = impl
        BelnetorBridge.nativeRegisterRenderer(RendererAdapter(impl))
    }

    /** Unregister an [IRenderer] from the global distribution registry by name. */
    fun unregister(name: String) {
        registered.remove(name)
        BelnetorBridge.nativeUnregisterRenderer(name)
    }

    /** Remove all registered [IRenderer] instances from the global registry. */
    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearRenderers()
    }

    /** Return a snapshot of all currently-registered [IRenderer] instances. */
    val all: Map<String, IRenderer> get() = registered.toMap()
}
