package dev.belnetor

/** Single recognized table with structured cells and the markdown rendering. */
data class RecognizedTable(
    val detectionBbox: BoundingBox,
    /** Grid of cell text. */
    val cells: List<List<String>> = emptyList(),
    /** Markdown rendering of [cells]. */
    val markdown: String,
)
