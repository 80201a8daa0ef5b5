package dev.belnetor

/**
 * Structured-data extraction payload.
 *
 * @property dataType Format discriminator for structured data.
 * @property rawJson JSON-serialised structured payload.
 * @property schemaType Optional schema identifier.
 */
data class StructuredData(
    val dataType: StructuredDataType,
    val rawJson: String,
    val schemaType: String? = null
)
