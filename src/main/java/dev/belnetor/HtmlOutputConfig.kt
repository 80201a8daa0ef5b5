/*
 * Settings of the HTML output format.
 */
package dev.belnetor

/** HTML output configuration. */
data class HtmlOutputConfig(
    val embedCss: Boolean = true,
    val classPrefix: String = "",
)
