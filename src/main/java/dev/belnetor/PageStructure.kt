package dev.belnetor

/**
 * Information about page/slide/sheet structure of the document.
 *
 * Contains the total count, the unit type and optional boundaries and
 * per-unit information.
 *
 * `equals`, `hashCode`, `toString`, and `copy` are auto-synthesized from
 * the primary-constructor `val` properties.
 */
data class PageStructure(
    val totalCount: Int,
    val unitType: PageUnitType,
    val boundaries: List<PageBoundary>? = null,
    val pages: List<PageInfo>? = null
)
