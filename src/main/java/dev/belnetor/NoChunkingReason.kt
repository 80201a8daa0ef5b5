/*
 * Models why no chunks were produced as a closed set of reasons. Four data variants carry the
 * measured values behind the decision, and two singleton objects carry no data. The sealed base
 * sends all JSON through the custom serializer and deserializer, which use a "type" tag that names
 * the variant.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Why belnetor declined to populate `chunks[]` for a particular document.
 *
 * Polymorphic JSON: read as `{"type": "<Variant>", ...variant fields}` by a custom deserializer.
 */
@JsonDeserialize(using = NoChunkingReasonDeserializer::class)
@JsonSerialize(using = NoChunkingReasonSerializer::class)
sealed class NoChunkingReason {
    /**
     * Each data variant resets both annotations to None, so Jackson binds its fields with default
     * bean handling instead of re-entering the inherited custom deserializer when readTreeAsValue
     * targets it.
     */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class SmallFile(val sizeBytes: Long, val thresholdBytes: Long) : NoChunkingReason()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class FewPages(val pageCount: Int, val threshold: Int) : NoChunkingReason()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class TextLayerDetected(val textCoverage: Float, val avgCharsPerPage: Int) : NoChunkingReason()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class FormatNotChunkable(val mimeType: String) : NoChunkingReason()
    /**
     * The objects keep the inherited custom handlers, and the deserializer returns these
     * singletons directly.
     */
    object ChunkingDisabled : NoChunkingReason()
    object FastTextExtraction : NoChunkingReason()
}
