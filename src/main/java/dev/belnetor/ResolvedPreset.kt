/*
 * A preset made ready for one call: its prompts filled from the caller context and its schema chosen.
 */
package dev.belnetor

/** Preset resolved for a call. */
data class ResolvedPreset(
    val presetId: String,
    val schema: Any,
    val systemPrompt: String,
    val contextTemplate: String? = null,
    val emitCitations: Boolean = false,
    val fingerprint: String = "",
)
