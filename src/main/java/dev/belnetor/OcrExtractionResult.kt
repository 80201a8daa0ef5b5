package dev.belnetor

/**
 * Public OCR extraction result shape.
 */
data class OcrExtractionResult(
    val content: String,
    val mimeType: String,
    val metadata: Map<String, Any> = emptyMap(),
    val tables: List<OcrTable> = emptyList(),
    val ocrElements: List<OcrElement>? = null,
    val internalDocument: String? = null,
)
