package dev.belnetor

/**
 * Represents an image extracted from a document.
 *
 * Contains image data along with metadata like dimensions, colorspace, and optional
 * OCR processing results.
 */
data class ExtractedImage(
    /** Raw image data */
    val data: ByteArray,
    /** Image format (e.g., "png", "jpeg") */
    val format: String = "",
    /** Index of this image in the document */
    val imageIndex: Int = 0,
    /** Page number where image was found */
    val pageNumber: Int? = null,
    /** Image width in pixels */
    val width: Int? = null,
    /** Image height in pixels */
    val height: Int? = null,
    /** Color space (e.g., "RGB", "CMYK") */
    val colorspace: String? = null,
    /** Bits per color component */
    val bitsPerComponent: Int? = null,
    /** Whether the image is used as a mask/stencil */
    val isMask: Boolean = false,
    /** Image description/alt text */
    val description: String? = null,
    /** Nested ExtractionResult if OCR was performed on this image */
    val ocrResult: ExtractionResult? = null,
    /** Bounding box of the image on the page */
    val boundingBox: BoundingBox? = null,
    /** Path or URL where the image was sourced from */
    val sourcePath: String? = null,

    // Image kind classification
    val imageKind: ImageKind? = null,
    val kindConfidence: Float? = null,
    val clusterId: Int? = null,
    val caption: String? = null,
    val qrCodes: List<QrCode>? = null,

    /** Base-64 encoded image data */
    val dataBase64: String? = null,
)
