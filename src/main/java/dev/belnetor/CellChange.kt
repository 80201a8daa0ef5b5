package dev.belnetor

/**
 * A single cell-level change between two schedule snapshots.
 *
 * @param row Zero-based physical row index.
 * @param col Zero-based physical column index.
 * @param from Previous cell value text, or `""` for added cells.
 * @param to Current cell value text, or `""` for removed cells.
 */
data class CellChange(
    /** Zero-based physical row index. */
    val row: Long,
    /** Zero-based physical column index. */
    val col: Long,
    /** Previous cell value text, or `""` for added cells. */
    val from: String,
    /** Current cell value text, or `""` for removed cells. */
    val to: String,
)
