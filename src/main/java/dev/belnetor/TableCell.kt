package dev.belnetor

/**
 * An individual table cell with optional spans and header status.
 *
 * @property content Cell text content.
 * @property rowSpan Number of rows this cell spans.
 * @property colSpan Number of columns this cell spans.
 * @property isHeader Whether this cell is a header cell.
 */
data class TableCell(
    val content: String = "",
    val rowSpan: Int = 0,
    val colSpan: Int = 0,
    val isHeader: Boolean = false,
)
