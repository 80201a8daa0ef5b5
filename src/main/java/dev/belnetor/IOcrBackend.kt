/*
 * Declares what an OCR plugin must provide: identity, lifecycle hooks, capability queries, and
 * suspending calls that take image bytes, an image file path or a document path plus an OcrConfig
 * and return an ExtractionResult. initialize and shutdown default to doing nothing, and
 * description and author default to an empty string, so an implementation must supply only the
 * abstract members.
 */
package dev.belnetor

/**
 * The capability queries are ordinary non-suspending functions, so they can be called outside a
 * coroutine, while the three processing calls are suspend functions.
 */
interface IOcrBackend {

    /**
     * Get the name of this OCR backend.
     */
    fun name(): String

    /**
     * Get the version of this OCR backend.
     */
    fun version(): String

    /**
     * Initialize the OCR backend.
     */
    fun initialize() {}

    /**
     * Shutdown and cleanup resources.
     */
    fun shutdown() {}

    /**
     * Get a human-readable description of this plugin.
     */
    fun description(): String = ""

    /**
     * Get the author/maintainer of this plugin.
     */
    fun author(): String = ""


    /**
     * Process an image and extract text via OCR.
     */
    suspend fun processImage(imageBytes: ByteArray, config: OcrConfig): ExtractionResult

    /**
     * Process a file and extract text via OCR.
     */
    suspend fun processImageFile(path: String, config: OcrConfig): ExtractionResult

    /**
     * Check if this backend supports a given language code.
     */
    fun supportsLanguage(lang: String): Boolean


    /**
     * Get the backend type identifier.
     */
    fun backendType(): OcrBackendType


    /**
     * Get list of supported languages.
     */
    fun supportedLanguages(): List<String>

    /**
     * Check if backend supports table detection.
     */
    fun supportsTableDetection(): Boolean

    /**
     * Check if backend supports document-level processing (e.g. PDF OCR).
     */
    fun supportsDocumentProcessing(): Boolean

    /**
     * Whether this backend emits structured Markdown for documents.
     */
    fun emitsStructuredMarkdown(): Boolean

    /**
     * Process a document file using the backend's native pipeline.
     */
    suspend fun processDocument(path: String, config: OcrConfig): ExtractionResult

}
