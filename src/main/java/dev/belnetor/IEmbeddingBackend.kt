package dev.belnetor

/**
 * User-implemented embedding backend trait.
 *
 * Implement this interface to provide custom embedding models
 * (OpenAI, Cohere, custom local models, etc.)
 */
interface IEmbeddingBackend {

    /**
     * Get the name of this backend.
     */
    fun name(): String

    /**
     * Get the version of this backend.
     */
    fun version(): String

    /**
     * Initialize the embedding model.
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
     * Get the embedding dimensions (e.g., 768 for BERT, 1536 for OpenAI ada-002).
     */
    fun dimensions(): Long

    /**
     * Generate embeddings for the given texts.
     */
    suspend fun embed(texts: List<String>): List<List<Float>>


}
