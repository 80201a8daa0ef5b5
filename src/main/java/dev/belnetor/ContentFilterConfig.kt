package dev.belnetor

/**
 * Content filtering configuration.
 *
 * Controls whether "furniture" content (headers, footers, watermarks, repeating text) is included
 * in the extracted output.
 *
 * ## Fields
 * - **include_headers**: Include running headers in extraction output (default: false)
 * - **include_footers**: Include running footers in extraction output (default: false)
 * - **strip_repeating_text**: Strip text that repeats verbatim across multiple pages (default: true)
 * - **include_watermarks**: Include watermark text in extraction output (default: false)
 */
data class ContentFilterConfig(
    /** Include running headers in extraction output (default: false) */
    val includeHeaders: Boolean = false,
    /** Include running footers in extraction output (default: false) */
    val includeFooters: Boolean = false,
    /** Strip repeating text that appears on many pages (default: true) */
    val stripRepeatingText: Boolean = true,
    /** Include watermark text in extraction output (default: false) */
    val includeWatermarks: Boolean = false,
)
