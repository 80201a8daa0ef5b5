/*
 * Holds PDF extraction options with a default on every field, so callers pass only what differs;
 * tables, metadata and form fields are on by default, while images and annotations are off.
 */
package dev.belnetor

data class PdfConfig(
    val extractImages: Boolean = false,
    val extractTables: Boolean = true,
    val passwords: List<String>? = null,
    val extractMetadata: Boolean = true,
    val hierarchy: HierarchyConfig? = null,
    val extractAnnotations: Boolean = false,
    val topMarginFraction: Float? = null,
    val bottomMarginFraction: Float? = null,
    val allowSingleColumnTables: Boolean = false,
    val ocrInlineImages: Boolean = false,
    val extractFormFields: Boolean = true,
    val readingOrder: Boolean = false,
)
