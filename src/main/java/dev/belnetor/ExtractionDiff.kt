/*
 * Groups the differences between two extractions; every field except metadataChanged defaults to
 * empty, so metadataChanged must always be passed.
 */
package dev.belnetor

data class ExtractionDiff(
    val contentDiff: List<DiffHunk> = emptyList(),
    val tablesAdded: List<Table> = emptyList(),
    val tablesRemoved: List<Table> = emptyList(),
    val tablesChanged: List<TableDiff> = emptyList(),
    val metadataChanged: Any,
    val embeddedChanges: EmbeddedChanges = EmbeddedChanges(),
)
