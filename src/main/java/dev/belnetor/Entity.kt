package dev.belnetor

/**
 * @property start Span start
 * @property end Span end
 * @property confidence Model-reported confidence (optional)
 */
data class Entity(
    val category: EntityCategory,
    val text: kotlin.String,
    /** Span start. */
    val start: kotlin.Int,
    /** Span end */
    val end: kotlin.Int,
    /** Model-reported confidence. */
    val confidence: kotlin.Float? = null,
)
