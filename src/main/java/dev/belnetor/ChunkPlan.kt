/*
 * Describes how work is split across chunks: a chunk count, per-chunk page ranges and time
 * estimates, a summed estimate, a disk-processing flag and the reason. Jackson writes `reason`
 * using the declared ChunkingReason type rather than its runtime subclass.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Plan for distributing work across chunks.
 *
 * @param totalChunks Total number of chunks.
 * @param chunks Information about each chunk.
 * @param totalEstimatedTimeMs Total estimated time for all chunks.
 * @param useDiskProcessing Whether memory pressure requires disk-based processing.
 * @param reason Reason for the chunking decision.
 */
data class ChunkPlan(
    /** Total number of chunks. */
    val totalChunks: Int = 0,
    /** Information about each chunk. */
    val chunks: List<ChunkInfo> = emptyList(),
    /** Total estimated time for all chunks. */
    val totalEstimatedTimeMs: Long = 0,
    /** Whether memory pressure requires disk-based processing. */
    val useDiskProcessing: Boolean = false,
    /** Reason for the chunking decision. */
    @field:JsonSerialize(`as` = ChunkingReason::class)
    val reason: ChunkingReason,
) {
    /** Total number of pages over all chunks. */
    fun totalPages(): Int = chunks.sumOf { it.pages.pageCount() }
}
