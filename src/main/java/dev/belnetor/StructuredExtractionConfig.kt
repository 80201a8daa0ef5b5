package dev.belnetor

/**
 * Configuration for LLM-based structured data extraction.
 *
 * @property schema JSON schema defining the desired output structure.
 * @property schemaName Schema identifier name passed to the LLM.
 * @property schemaDescription Optional schema description for the LLM.
 * @property strict Enable strict mode — output must exactly match the schema.
 * @property prompt Optional extraction prompt template.
 * @property llm [LLM configuration][dev.belnetor.LlmConfig] for the
 *     structured extraction request.
 */
data class StructuredExtractionConfig(
    val schema: Any,
    val schemaName: String,
    val schemaDescription: String? = null,
    val strict: Boolean,
    val prompt: String? = null,
    val llm: LlmConfig
)
