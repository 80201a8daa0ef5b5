/*
 * A table cell's text, grid position, row and column spans, and header flag.
 */
package dev.belnetor

data class GridCell(
    val content: String,
    val row: Int,
    val col: Int,
    val rowSpan: Int,
    val colSpan: Int,
    val isHeader: Boolean,
    val bbox: BoundingBox? = null,
)
