package dev.belnetor

/**
 * Result of a chunking operation: the [chunks] and their [chunkCount].
 */
data class ChunkingResult(
    val chunks: List<Chunk> = emptyList(),
    val chunkCount: Long,
)
