/*
 * Immutable image preprocessing options; each has a default, so callers pass only the settings
 * they override.
 */
package dev.belnetor

data class ImagePreprocessingConfig(
    val targetDpi: Int = 300,
    val autoRotate: Boolean = false,
    val deskew: Boolean = true,
    val denoise: Boolean = false,
    val contrastEnhance: Boolean = false,
    val binarizationMethod: String = "otsu",
    val invertColors: Boolean = false,
)
