/*
 * A footnote reference `[^label]` found in markdown, with its offset.
 */
package dev.belnetor

/** Footnote anchor. */
data class FootnoteAnchor(
    val label: String,
    val offset: Long,
)
