/*
 * One recognised OCR element (word, line, block or page) with its confidence and position.
 */
package dev.belnetor

/** OCR element. */
data class OcrElement(
    val text: String,
    val level: OcrElementLevel,
    val confidence: Double = 0.0,
    val boundingBox: BoundingBox? = null,
    val pageNumber: Int? = null,
    val parentIndex: Int? = null,
)
