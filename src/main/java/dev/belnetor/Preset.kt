/*
 * Describes a versioned preset: schema, system prompt, merge and call modes, citation flag,
 * optional sample and fingerprint.
 */
package dev.belnetor

/**
 * Schema is typed Any, so its shape is not fixed here.
 */
data class Preset(
    val id: String,
    val version: String,
    val schemaName: String,
    val description: String,
    val category: PresetCategory,
    val tags: List<String> = emptyList(),
    val schema: Any,
    val systemPrompt: String,
    val contextTemplate: String? = null,
    val mergeMode: MergeMode,
    val preferredCallMode: StructuredCallMode,
    val emitCitations: Boolean,
    val sample: PresetSample? = null,
    val fingerprint: String
)
