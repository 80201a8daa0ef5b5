package dev.belnetor

/**
 * Per-page signals: an excerpt of the page text, layout hints and its text density.
 */
data class PageSignals(
    val pageNumber: Int,
    val textExcerpt: String,
    val startsWithLetterheadLike: Boolean,
    val hasPageNumberOneMarker: Boolean,
    val hasSignatureBlock: Boolean,
    val layoutTextDensity: Float
)
