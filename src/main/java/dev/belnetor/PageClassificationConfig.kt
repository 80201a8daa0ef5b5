package dev.belnetor

/**
 * Optional LLM-augmented per-page classification.
 *
 * @property promptTemplate Optional override for the system prompt
 *   template.
 * @property labels Optional label vocabulary expected by the LLM.
 * @property multiLabel When true, the LLM may return multiple labels per
 *   page (multi-label classification); false enforces a single label.
 * @property llm LLM provider config.
 */
data class PageClassificationConfig(
    val promptTemplate: String? = null,
    val labels: List<String> = emptyList(),
    val multiLabel: Boolean,
    val llm: LlmConfig
)
