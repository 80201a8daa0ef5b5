package dev.belnetor

/** An extracted keyword with metadata.
 *
 * # Fields
 *
 * * `text` - The keyword or keyphrase text
 * * `score` - Relevance score
 * * `algorithm` - Algorithm used to extract this keyword
 * * `positions` - Optional positions where keyword appears in text
 */
data class Keyword(
    val text: String,
    val score: Float,
    val algorithm: KeywordAlgorithm,
    val positions: List<Long>? = null,
)
