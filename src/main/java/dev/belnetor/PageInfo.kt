package dev.belnetor

/**
 * Metadata for an individual page/slide/sheet.
 *
 * Captures per-page information including dimensions, content counts,
 * and visibility state.
 *
 * @property number            Page number
 * @property dimensions        Page width and height in document units.
 * @property imageCount        Number of images on this page
 */
data class PageInfo(
    val number: Int,
    val title: String? = null,
    val dimensions: List<Double>? = null,
    val imageCount: Int? = null,
    val tableCount: Int? = null,
    val hidden: Boolean? = null,
    val isBlank: Boolean? = null,
    val hasVectorGraphics: Boolean
)
