/*
 * Groups added and removed archive entries with per-entry diffs, each list defaulting to empty.
 */
package dev.belnetor

data class EmbeddedChanges(
    val added: List<ArchiveEntry> = emptyList(),
    val removed: List<ArchiveEntry> = emptyList(),
    val changed: List<EmbeddedDiff> = emptyList(),
)
