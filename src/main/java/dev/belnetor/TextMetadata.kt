/*
 * Counts read off a plain-text document.
 */
package dev.belnetor

/** Plain-text metadata. */
data class TextMetadata(
    val lineCount: Int = 0,
    val wordCount: Int = 0,
    val characterCount: Int = 0,
)
