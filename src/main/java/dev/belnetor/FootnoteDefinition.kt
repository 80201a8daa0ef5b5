/*
 * Holds one footnote's label, its content text and a Long offset.
 */
package dev.belnetor

data class FootnoteDefinition(
    val label: String,
    val content: String,
    val offset: Long,
)
