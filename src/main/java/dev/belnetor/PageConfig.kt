package dev.belnetor

/**
 * Controls per-page extraction and content markers.
 *
 * - [extractPages]: Extract per-page content into results.
 * - [insertPageMarkers]: Insert page markers in the combined content string.
 * - [markerFormat]: The template for page markers. Use `{page_num}` as
 *   the placeholder for the page number.
 */
data class PageConfig(
    val extractPages: Boolean = false,
    val insertPageMarkers: Boolean = false,
    val markerFormat: String = "\n\n<!-- PAGE {page_num} -->\n\n"
)
