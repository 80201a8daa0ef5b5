package dev.belnetor

/**
 * User-implemented reranker backend trait.
 *
 * Implement this interface to provide custom cross-encoder rerankers.
 */
interface IRerankerBackend {

    /**
     * Get the name of this backend.
     */
    fun name(): String

    /**
     * Get the version of this backend.
     */
    fun version(): String

    /**
     * Initialize the reranker model.
     */
    fun initialize() {}

    /**
     * Shutdown and cleanup resources.
     */
    fun shutdown() {}

    /**
     * Get a human-readable description of this plugin.
     */
    fun description(): String = ""

    /**
     * Get the author/maintainer of this plugin.
     */
    fun author(): String = ""


    /**
     * Rerank documents for the given query, returning relevance scores.
     */
    suspend fun rerank(query: String, documents: List<String>): List<Float>


}
