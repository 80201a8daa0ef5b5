package dev.belnetor

/**
 * Diff between two table snapshots.
 *
 * @property fromIndex Index of the source table.
 * @property toIndex Index of the target table.
 * @property cellChanges List of cell changes.
 */
data class TableDiff(
    val fromIndex: Long,
    val toIndex: Long,
    val cellChanges: List<CellChange> = emptyList(),
)
