/*
 * One detected layout element with its class, confidence and bounding box.
 */
package dev.belnetor

data class LayoutDetection(
    val className: LayoutClass,
    val confidence: Float,
    val bbox: BoundingBox,
)
