package dev.belnetor

/** Keyword extraction configuration.
 *
 * Configures keyword extraction using YAKE or RAKE algorithms.
 */
data class KeywordConfig(
    val algorithm: KeywordAlgorithm,
    val maxKeywords: Long = 10L,
    val minScore: Float = 0.0f,
    val ngramRange: List<Long>? = null,
    val language: String? = null,
    val yakeParams: YakeParams? = null,
    val rakeParams: RakeParams? = null,
)
