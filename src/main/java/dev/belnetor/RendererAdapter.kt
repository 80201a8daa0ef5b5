/*
 * Forwards each IRenderer call unchanged to the wrapped impl and returns its result, adding no
 * behavior of its own.
 */
package dev.belnetor

internal class RendererAdapter(private val impl: IRenderer) : IRenderer {
    override fun name(): String = impl.name()
    override fun version(): String = impl.version()
    override fun initialize() = impl.initialize()
    override fun shutdown() = impl.shutdown()
    override fun description(): String = impl.description()
    override fun author(): String = impl.author()
}
