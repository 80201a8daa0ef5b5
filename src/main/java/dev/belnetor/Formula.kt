/*
 * A formula's LaTeX source with its bounding box and page.
 */
package dev.belnetor

data class Formula(
    val latex: String,
    val bbox: BoundingBox,
    val page: Int,
)
