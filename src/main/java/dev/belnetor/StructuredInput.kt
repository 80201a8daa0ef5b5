/*
 * Holds a document's MIME type, page and text measures, image count and vision flag.
 */
package dev.belnetor

data class StructuredInput(
    val mimeType: String,
    val pageCount: Int,
    val textCoverage: Double,
    val avgCharsPerPage: Double,
    val embeddedImageCount: Int,
    val userForceVision: Boolean,
)
