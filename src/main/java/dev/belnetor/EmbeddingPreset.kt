package dev.belnetor

/**
 * Embedding preset configuration.
 *
 * @property name Preset name
 * @property chunkSize Chunk size
 * @property overlap Chunk overlap
 * @property modelRepo Model repository
 * @property pooling Pooling mode
 * @property modelFile Model file name
 * @property dimensions Embedding dimensions produced by the model
 * @property description Human-readable description
 */
data class EmbeddingPreset(
    val name: String,
    val chunkSize: Long,
    val overlap: Long,
    val modelRepo: String,
    val pooling: String,
    val modelFile: String,
    val dimensions: Long,
    val description: String,
)
