package dev.belnetor

/** Summary metadata of a preset. */
data class PresetSummary(
    val id: String,
    val version: String,
    val schemaName: String,
    val description: String,
    val category: PresetCategory,
    val tags: List<String> = emptyList(),
    val preferredCallMode: StructuredCallMode,
    val emitCitations: Boolean,
    val fingerprint: String,
)
