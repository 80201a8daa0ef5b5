package dev.belnetor

/**
 * Configuration for footnote extraction.
 */
data class FootnoteConfig(
    val parseCitations: Boolean = true,
) {
    /**
     * Not supported yet; always throws [UnsupportedOperationException].
     */
    fun withParseCitations(enabled: Boolean): FootnoteConfig =
        throw UnsupportedOperationException(
            "withParseCitations is not yet bridged via JNI; reconstruct via Builder.",
        )
}
