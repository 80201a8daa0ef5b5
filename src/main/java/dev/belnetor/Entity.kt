package dev.belnetor

/**
 * @property start Span start
 * @property end Span end
 * @property confidence Model-reported confidence (optional)
 */
data class Entity(
    val category: EntityCategory,
    val text: String,
    /** Span start. */
    val start: Int,
    /** Span end */
    val end: Int,
    /** Model-reported confidence. */
    val confidence: Float? = null,
)
