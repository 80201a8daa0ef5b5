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
    /** Not available yet; always throws [UnsupportedOperationException]. */
    fun pageCount(): Int = throw UnsupportedOperationException(
        "pageCount is not yet bridged via JNI; reconstruct via Builder."
    )
}
