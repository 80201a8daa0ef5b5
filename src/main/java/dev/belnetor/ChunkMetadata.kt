package dev.belnetor

/**
 * Metadata for a single chunk.
 *
 * @param byteStart UTF-8 byte offset in content (inclusive).
 * @param byteEnd UTF-8 byte offset in content (exclusive).
 * @param chunkIndex Zero-based index of this chunk in the document.
 * @param totalChunks Auto-calculated total number of chunks in the document.
 * @param firstPage First page this chunk spans (1-indexed).
 * @param lastPage Last page this chunk spans (1-indexed).
 * @param tokenCount Estimated token count (populated by the embedding generator or by the
 * chunker when embedding config is set).
 */
data class ChunkMetadata(
    /** UTF-8 byte offset in content (inclusive). */
    val byteStart: Long,
    /** UTF-8 byte offset in content (exclusive). */
    val byteEnd: Long,
    /** Estimated token count (populated by the embedding generator or by the chunker when embedding config is set). */
    val tokenCount: Long? = null,
    /** Zero-based index of this chunk in the document. */
    val chunkIndex: Long,
    /** Auto-calculated total number of chunks in the document. */
    val totalChunks: Long,
    /** Index of the first source page this chunk originates from. Empty when not available. */
    val firstPage: Int? = null,
    /** Index of the last source page this chunk spans. Empty when not available. */
    val lastPage: Int? = null,
    /** See HeadingContext for documentation. */
    val headingContext: HeadingContext? = null,
    val headingPath: List<String> = emptyList(),
    val imageIndices: List<Int> = emptyList(),
)
