/*
 * Holds the detected MIME type, which is required, plus an optional filename.
 */
package dev.belnetor

data class DetectResponse(
    val mimeType: String,
    val filename: String? = null,
)
