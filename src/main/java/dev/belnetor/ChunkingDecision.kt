/*
 * Models the outcome of a chunking choice as a sealed type that round-trips through JSON as one
 * flat object tagged by a "type" key, using the custom serializer and deserializer named above.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = ChunkingDecisionDeserializer::class)
@JsonSerialize(using = ChunkingDecisionSerializer::class)
sealed class ChunkingDecision {
    /**
     * Turning the custom handlers off on this variant lets the top-level serializer and
     * deserializer bind its fields with default bean handling, so they do not call themselves
     * again.
     */
    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class NoChunking(
        @field:JsonSerialize(`as` = NoChunkingReason::class)
        val reason: NoChunkingReason
    ) : ChunkingDecision()

    /**
     * This variant needs no override, because both handlers read and write the plan's fields flat
     * and never handle Chunk itself.
     */
    data class Chunk(
        val plan: ChunkPlan
    ) : ChunkingDecision()

    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class UseOverrides(
        val userChunks: List<PageRange>
    ) : ChunkingDecision()
}
