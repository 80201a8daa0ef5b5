package dev.belnetor

/**
 * Extracted table with cell data and metadata.
 *
 * @property cells 2D array of cell values (rows × columns)
 * @property markdown Markdown representation of the table
 * @property pageNumber Page number where table was found
 */
data class Table(
    /** 2D array of cell values */
    val cells: List<List<String>> = emptyList(),
    /** Markdown representation of the table */
    val markdown: String = "",
    /** Page number where table was found */
    val pageNumber: Int = 0,
    /** Bounding box of the table */
    val boundingBox: BoundingBox? = null,
)
