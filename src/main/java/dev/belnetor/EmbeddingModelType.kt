package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Embedding model types.
 */
@JsonDeserialize(using = EmbeddingModelTypeDeserializer::class)
@JsonSerialize(using = EmbeddingModelTypeSerializer::class)
sealed class EmbeddingModelType {

    /** Use a preset model configuration */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Preset(val name: String) : EmbeddingModelType()

    /** Use a custom model identified by its ID and dimensions */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Custom(val modelId: String, val dimensions: Long) : EmbeddingModelType()

    /** Use an LLM-backed embedding model. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Llm(val llm: LlmConfig) : EmbeddingModelType()

    /** Use a plugin-supplied embedding backend identified by name. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Plugin(val name: String) : EmbeddingModelType()
}
