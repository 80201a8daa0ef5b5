/*
 * Lists the reasons chunking was chosen as a sealed type, each carrying its measured sizes, page
 * counts or OCR flag. In JSON, a "type" key tells the variants apart. The custom deserializer and
 * serializer handle that tag, while each variant's own fields are bound by default bean handling.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = ChunkingReasonDeserializer::class)
@JsonSerialize(using = ChunkingReasonSerializer::class)
sealed class ChunkingReason {
    /**
     * The None annotations, repeated on every variant, stop the variant from inheriting the
     * parent's custom handlers, which would otherwise call themselves again when binding its
     * fields.
     */
    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class LargeFile(
        val sizeBytes: Long,
        val thresholdBytes: Long
    ) :
        ChunkingReason()

    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class ManyPages(
        val pageCount: Int,
        val threshold: Int
    ) :
        ChunkingReason()

    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class OcrRequired(
        val pageCount: Int,
        val forceOcr: Boolean
    ) :
        ChunkingReason()

    /**
     * Unlike the single-cause variants, this one keeps the size and the count but no threshold
     * values.
     */
    @JsonSerialize(using = JsonSerializer.None::class)
    @JsonDeserialize(using = JsonDeserializer.None::class)
    data class LargeAndManyPages(
        val sizeBytes: Long,
        val pageCount: Int
    ) :
        ChunkingReason()
}
