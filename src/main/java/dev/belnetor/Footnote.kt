/*
 * A footnote of Djot content: its label and its blocks.
 */
package dev.belnetor

/** Djot footnote. */
data class Footnote(
    val label: String,
    val content: List<FormattedBlock> = emptyList(),
)
