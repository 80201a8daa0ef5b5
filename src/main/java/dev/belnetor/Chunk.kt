package dev.belnetor

/**
 * A text chunk from a Markdown document.
 *
 * Each chunk contains the text content, its structural type, an optional
 * embedding vector and its metadata.
 *
 * @param content Text content of the chunk.
 * @param chunkType See ChunkType for documentation.
 * @param embedding Embedding vector (present when embedding generation is enabled).
 * @param metadata See ChunkMetadata for documentation.
 */
data class Chunk(
    /** Text content of the chunk. */
    val content: String,
    /** Semantic structural classification of the chunk. */
    val chunkType: ChunkType,
    /** Embedding vector (present when embedding generation is enabled). */
    val embedding: List<Float>? = null,
    val metadata: ChunkMetadata,
)
