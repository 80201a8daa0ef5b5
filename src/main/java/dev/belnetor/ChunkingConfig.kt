package dev.belnetor

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Text chunking configuration.
 *
 * # Default Values
 *
 * Defaults to 1000 characters per chunk with 200 character overlap and
 * whitespace trimming enabled.
 */
data class ChunkingConfig(
    @JsonProperty("max_chars") val maxCharacters: Long = 1000L,
    @JsonProperty("max_overlap") val overlap: Long = 200L,
    val trim: Boolean = true,
    val chunkerType: ChunkerType = ChunkerType.TEXT,
    val embedding: EmbeddingConfig? = null,
    val preset: String? = null,
    @field:JsonSerialize(`as` = ChunkSizing::class) val sizing: ChunkSizing,
    val prependHeadingContext: Boolean = false,
    val topicThreshold: Float? = null,
    val tableChunking: TableChunkingMode = TableChunkingMode.SPLIT,
)
