package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Top-level image-handling configuration.
 */
data class ImageExtractionConfig(
    /** Enable image extraction. Default: true. */
    val extractImages: Boolean = true,
    /** Target DPI for image normalization. Default: 300. */
    val targetDpi: Int = 300,
    /** Maximum image dimension (width or height). Default: 4096. */
    val maxImageDimension: Int = 4096,
    /** Inject image reference placeholders into markdown output. Default: true. */
    val injectPlaceholders: Boolean = true,
    /** Automatically adjust DPI based on image content. Default: true. */
    val autoAdjustDpi: Boolean = true,
    /** Minimum DPI threshold. Default: 72. */
    val minDpi: Int = 72,
    /** Maximum DPI threshold. Default: 600. */
    val maxDpi: Int = 600,
    /** Optional cap on the number of images extracted per page. */
    val maxImagesPerPage: Int? = null,
    /**
     * Enable image classification. Default: false.
     */
    val classify: Boolean = false,
    /**
     * Include full-page rasters alongside embedded images. Default:
     * false.
     */
    val includePageRasters: Boolean = false,
    /**
     * Run OCR on extracted images. Default: true.
     */
    val runOcrOnImages: Boolean = true,
    /**
     * Treat OCR output as the image's text content. Default: false.
     */
    val ocrTextOnly: Boolean = false,
    /**
     * Append OCR text to the image's existing text fields. Default: false.
     */
    val appendOcrText: Boolean = false,
    /**
     * Output format for extracted images. Defaults to [ImageOutputFormat.Native].
     */
    @field:JsonSerialize(`as` = ImageOutputFormat::class)
    val outputFormat: ImageOutputFormat = ImageOutputFormat.Native,
    /**
     * SVG output options.
     */
    val svg: SvgOptions = SvgOptions(),
    /**
     * Include base64-encoded image data in image results. Default:
     * false.
     */
    val includeDataBase64: Boolean = false,
)
