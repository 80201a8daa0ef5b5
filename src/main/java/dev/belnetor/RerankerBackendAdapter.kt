/*
 * Delegates every IRerankerBackend call, including the suspending rerank, straight to the wrapped
 * impl.
 */
package dev.belnetor

internal class RerankerBackendAdapter(private val impl: IRerankerBackend) : IRerankerBackend {
    override fun name(): String = impl.name()
    override fun version(): String = impl.version()
    override fun initialize() = impl.initialize()
    override fun shutdown() = impl.shutdown()
    override fun description(): String = impl.description()
    override fun author(): String = impl.author()
    /**
     * Returns the wrapped score list as is, without comparing its length to documents.
     */
    override suspend fun rerank(query: String, documents: List<String>): List<Float> = impl.rerank(query, documents)
}
