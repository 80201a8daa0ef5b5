package dev.belnetor

/**
 * Information about a single chunk in the plan.
 *
 * @param index Chunk index (0-based).
 * @param pages Page range (start..=end).
 * @param estimatedTimeMs Estimated processing time for this chunk.
 */
data class ChunkInfo(
    /** Chunk index (0-based). */
    val index: Int,
    /** Page range (start..=end). */
    val pages: PageRange,
    /** Estimated processing time for this chunk. */
    val estimatedTimeMs: Long,
)
