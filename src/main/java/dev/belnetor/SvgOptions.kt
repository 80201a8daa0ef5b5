/*
 * SVG options that default to sanitization enabled and 96 DPI rendering.
 */
package dev.belnetor

data class SvgOptions(
    val sanitize: Boolean = true,
    val renderDpi: Float = 96.0f,
)
