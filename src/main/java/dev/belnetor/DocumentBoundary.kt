/*
 * Pairs a start and end page with a confidence and BoundaryReason.
 */
package dev.belnetor

data class DocumentBoundary(
    val startPage: Int,
    val endPage: Int,
    val confidence: Float,
    val reason: BoundaryReason,
)
