package dev.belnetor

/**
 * A PDF annotation extracted from a document page.
 */
data class PdfAnnotation(
    /** The type of annotation. */
    val annotationType: PdfAnnotationType,
    /** Text content of the annotation, if any. */
    val content: String? = null,
    /** Page number where the annotation appears. */
    val pageNumber: Int,
    /** Bounding box of the annotation on the page. */
    val boundingBox: BoundingBox? = null
)
