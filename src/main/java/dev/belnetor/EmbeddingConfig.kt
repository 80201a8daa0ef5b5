package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Embedding configuration for text chunks.
 */
data class EmbeddingConfig(
    /**
     * The embedding model to use.
     */
    @JsonSerialize(`as` = EmbeddingModelType::class)
    val model: EmbeddingModelType,
    /**
     * Whether to L2-normalize embeddings after generation.
     *
     * Default: `true`.
     */
    val normalize: Boolean = true,
    /**
     * Batch size. Default: `32`.
     */
    val batchSize: Long = 32L,
    /**
     * Whether to show a model-download progress bar.
     *
     * Default: `false`.
     */
    val showDownloadProgress: Boolean = false,
    /**
     * Custom cache directory for model files.
     *
     * Default: `null`.
     */
    val cacheDir: String? = null,
    /**
     * GPU acceleration configuration.
     *
     * Default: `null`.
     */
    val acceleration: AccelerationConfig? = null,
    /**
     * Maximum embedding duration in seconds.
     *
     * Default: `null`.
     */
    val maxEmbedDurationSecs: Long? = null,
)
