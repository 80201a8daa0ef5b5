package dev.belnetor

/**
 * A supported document format entry.
 *
 * @property extension File extension (e.g. "pdf", "docx")
 * @property mimeType MIME type (e.g. "application/pdf")
 */
data class SupportedFormat(
    val extension: String,
    val mimeType: String,
)
