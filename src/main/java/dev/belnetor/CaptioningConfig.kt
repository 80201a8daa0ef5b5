/*
 * Settings of image captioning during extraction.
 */
package dev.belnetor

/** Image captioning configuration. */
data class CaptioningConfig(
    val llm: LlmConfig,
    val prompt: String? = null,
)
