package dev.belnetor

/**
 * Reconstructed cell grid for a table.
 *
 * @property rows Number of rows in the grid.
 * @property cols Number of columns in the grid.
 * @property cells List of grid cells.
 */
data class TableGrid(
    val rows: Int = 0,
    val cols: Int = 0,
    val cells: List<GridCell> = emptyList(),
)
