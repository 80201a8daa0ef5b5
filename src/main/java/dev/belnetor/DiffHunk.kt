/*
 * One diff hunk: the start line and line count on each side, plus the hunk's lines.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

data class DiffHunk(
    val fromLine: Long,
    val fromCount: Long,
    val toLine: Long,
    val toCount: Long,
    @field:JsonSerialize(contentAs = DiffLine::class)
    val lines: List<DiffLine> = emptyList(),
)
