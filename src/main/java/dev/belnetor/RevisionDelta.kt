package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Structural diff: `content` is the line-diff body and `tableChanges` holds
 * the per-cell table changes.
 */
data class RevisionDelta(
    @field:JsonSerialize(contentAs = DiffLine::class)
    val content: List<DiffLine> = emptyList(),
    val tableChanges: List<CellChange> = emptyList(),
)
