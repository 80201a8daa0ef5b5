package dev.belnetor

/**
 * NER configuration.
 */
data class NerConfig(
    val backend: NerBackendKind = NerBackendKind.ONNX,
    val categories: List<EntityCategory> = emptyList(),
    val model: String? = null,
    val llm: LlmConfig? = null,
    val customLabels: List<String> = emptyList(),
)
