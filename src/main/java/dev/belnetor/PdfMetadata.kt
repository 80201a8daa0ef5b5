package dev.belnetor

/** PDF-specific metadata. */
data class PdfMetadata(
    val pdfVersion: String? = null,
    val producer: String? = null,
    val isEncrypted: Boolean? = null,
    val width: Long? = null,
    val height: Long? = null,
    val pageCount: Int? = null,
)
