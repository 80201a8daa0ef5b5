package dev.belnetor

/**
 * Configuration for footnote extraction.
 */
data class FootnoteConfig(
    val parseCitations: Boolean = true,
) {
    /** A copy with [parseCitations] set to [enabled]. */
    fun withParseCitations(enabled: Boolean): FootnoteConfig = copy(parseCitations = enabled)
}
