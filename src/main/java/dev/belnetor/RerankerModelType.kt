/*
 * Models the reranker's model choice as a closed set of variants, each written to JSON as its own
 * fields plus a "type" tag by the paired serializer and deserializer.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = RerankerModelTypeDeserializer::class)
@JsonSerialize(using = RerankerModelTypeSerializer::class)
sealed class RerankerModelType {
    /**
     * Each variant sets None so it falls back to plain field-by-field handling instead of
     * inheriting the parent's tag-based classes, which otherwise would call back into themselves.
     */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Preset(val name: String) : RerankerModelType()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Custom(val modelId: String, val modelFile: String?, val additionalFiles: List<String>, val maxLength: Long?) : RerankerModelType()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Llm(val llm: LlmConfig) : RerankerModelType()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Plugin(val name: String) : RerankerModelType()
}
