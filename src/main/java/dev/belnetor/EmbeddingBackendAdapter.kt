/*
 * A pure pass-through: each result, exception and suspension of the wrapped backend reaches the
 * caller unchanged, and the adapter keeps no state of its own.
 */
package dev.belnetor

/**
 * Wraps a user-supplied `IEmbeddingBackend` in a class that explicitly implements the
 * interface and forwards every call to the wrapped instance.
 */
class EmbeddingBackendAdapter(
    private val impl: IEmbeddingBackend,
) : IEmbeddingBackend {
    override fun name(): String = impl.name()
    override fun version(): String = impl.version()
    override fun initialize() = impl.initialize()
    override fun shutdown() = impl.shutdown()
    override fun description(): String = impl.description()
    override fun author(): String = impl.author()
    /**
     * Read from the wrapped backend on every call, never cached here.
     */
    override fun dimensions(): Long = impl.dimensions()
    /**
     * Suspends for as long as the wrapped embed does and returns its lists as they are.
     */
    override suspend fun embed(texts: List<String>): List<List<Float>> = impl.embed(texts)
}
