package dev.belnetor

/**
 * Token usage metadata from an LLM backend detection call.
 *
 * @param model Model identifier used for the detection.
 * @param source Detection source identifier.
 * @param inputTokens Token count for the input prompt.
 * @param outputTokens Token count for the LLM response.
 * @param totalTokens Total token count.
 * @param estimatedCost Estimated cost (if available).
 * @param finishReason LLM completion finish reason.
 */
data class LlmUsage(
    val model: String = "",
    val source: String = "",
    val inputTokens: Long? = null,
    val outputTokens: Long? = null,
    val totalTokens: Long? = null,
    val estimatedCost: Double? = null,
    val finishReason: String? = null
)
