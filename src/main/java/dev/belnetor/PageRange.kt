package dev.belnetor

/**
 * A range of pages given by its [start] and [end].
 *
 * `equals`, `hashCode`, `toString`, and `copy` are auto-synthesized from
 * the primary-constructor `val` properties.
 */
data class PageRange(
    val start: Int,
    val end: Int
) {
    /** Number of pages in the inclusive range [start]..[end]. */
    fun pageCount(): Int = end - start + 1
}
