/*
 * Page width and height with the layout detections found on that page, defaulting to none.
 */
package dev.belnetor

data class DetectionResult(
    val pageWidth: Int,
    val pageHeight: Int,
    val detections: List<LayoutDetection> = emptyList(),
)
