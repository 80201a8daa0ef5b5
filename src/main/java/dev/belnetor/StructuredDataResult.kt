package dev.belnetor

/**
 * Structured data result.
 *
 * Contains extracted content with its format, metadata and text field
 * classification.
 *
 * @property content The extracted text content
 * @property format The detected format
 * @property metadata Flattened metadata as string key-value pairs
 * @property textFields Field names that contain textual content
 */
data class StructuredDataResult(
    val content: String,
    val format: String,
    val metadata: Map<String, String> = emptyMap(),
    val textFields: List<String> = emptyList()
)
