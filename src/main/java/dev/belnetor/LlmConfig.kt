package dev.belnetor

/**
 * Configuration for LLM-based PII detection.
 *
 * @param model Model identifier.
 * @param apiKey API key for the LLM provider.
 * @param baseUrl Base URL for the LLM provider (optional).
 * @param timeoutSecs Request timeout in seconds (optional).
 * @param maxRetries Maximum retry count for failed requests (optional).
 * @param temperature Sampling temperature (optional).
 * @param maxTokens Maximum tokens for the LLM to process (optional).
 */
data class LlmConfig(
    val model: String = "",
    val apiKey: String? = null,
    val baseUrl: String? = null,
    val timeoutSecs: Long? = null,
    val maxRetries: Int? = null,
    val temperature: Double? = null,
    val maxTokens: Long? = null
)
