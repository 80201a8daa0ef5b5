/*
 * A table recognised by OCR, as cells and as markdown.
 */
package dev.belnetor

/** OCR-detected table. */
data class OcrTable(
    val cells: List<List<String>> = emptyList(),
    val markdown: String = "",
    val pageNumber: Int = 0,
)
