package dev.belnetor

/**
 * Configuration for optional LLM-based text summarization.
 */
data class SummarizationConfig(
    /** Summarization strategy: extractive or abstractive (default: extractive) */
    val strategy: SummaryStrategy = SummaryStrategy.EXTRACTIVE,
    /** Maximum number of tokens in the generated summary */
    val maxTokens: Int? = null,
    /** LLM configuration */
    val llm: LlmConfig? = null,
)
