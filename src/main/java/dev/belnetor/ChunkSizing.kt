/*
 * Models chunk sizing as one of two cases: a stateless singleton, or a tokenizer description
 * carrying a model name and an optional cache directory.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Sealed-class carrier matching the wire shape
 * `{"type": "characters"} | {"type": "tokenizer", "model": ..., ...}`.
 *
 * The `type` discriminator is written and read by [ChunkSizingSerializer] and
 * [ChunkSizingDeserializer]. [Tokenizer] switches back to the default bean
 * serializer/deserializer so its own fields can be handled without recursing
 * into the custom ones.
 */
@JsonSerialize(using = ChunkSizingSerializer::class)
@JsonDeserialize(using = ChunkSizingDeserializer::class)
sealed class ChunkSizing {
    /**
     * Being an object, Characters has exactly one instance, so the deserializer returns that same
     * instance instead of building a new one.
     */
    object Characters : ChunkSizing()

    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Tokenizer(
        val model: String,
        val cacheDir: String?,
    ) : ChunkSizing()
}
