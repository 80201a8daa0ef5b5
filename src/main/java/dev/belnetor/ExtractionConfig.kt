/*
 * Holds the options for one document extraction as an immutable data class, so equality, hashing
 * and copy() derive from the constructor values and a changed config is made with copy() rather
 * than by mutation. Most options are nullable and default to null; only the cache,
 * quality-processing, OCR toggles, result and output formats, layout, document-structure and
 * archive-depth fields have non-null defaults. The two methods derive their answers from the
 * image, OCR and PDF settings.
 */
package dev.belnetor

/**
 * Configuration for a document extraction run.
 *
 * [needsImageData] and [needsImageProcessing] tell from the image, OCR and PDF image settings
 * whether a run needs image bytes and whether it processes them.
 */
data class ExtractionConfig(
    val useCache: Boolean = true,
    val enableQualityProcessing: Boolean = true,
    val ocr: OcrConfig? = null,
    val forceOcr: Boolean = false,
    val forceOcrPages: List<Int>? = null,
    val disableOcr: Boolean = false,
    val chunking: ChunkingConfig? = null,
    val contentFilter: ContentFilterConfig? = null,
    val images: ImageExtractionConfig? = null,
    val pdfOptions: PdfConfig? = null,
    val tokenReduction: TokenReductionOptions? = null,
    val languageDetection: LanguageDetectionConfig? = null,
    val pages: PageConfig? = null,
    val keywords: KeywordConfig? = null,
    val postprocessor: PostProcessorConfig? = null,
    val htmlOptions: String? = null,
    val htmlOutput: HtmlOutputConfig? = null,
    val extractionTimeoutSecs: Long? = null,
    val maxConcurrentExtractions: Long? = null,
    val resultFormat: ResultFormat = ResultFormat.UNIFIED,
    val securityLimits: SecurityLimits? = null,
    val maxEmbeddedFileBytes: Long? = null,
    val outputFormat: OutputFormat = OutputFormat.Plain,
    val layout: LayoutDetectionConfig? = null,
    val transcription: TranscriptionConfig? = null,
    val useLayoutForMarkdown: Boolean = false,
    val includeDocumentStructure: Boolean = false,
    val acceleration: AccelerationConfig? = null,
    val cacheNamespace: String? = null,
    val cacheTtlSecs: Long? = null,
    val email: EmailConfig? = null,
    val concurrency: String? = null,
    val maxArchiveDepth: Long = 0L,
    val treeSitter: TreeSitterConfig? = null,
    val structuredExtraction: StructuredExtractionConfig? = null,
    val ner: NerConfig? = null,
    val redaction: RedactionConfig? = null,
    val summarization: SummarizationConfig? = null,
    val translation: TranslationConfig? = null,
    val pageClassification: PageClassificationConfig? = null,
    val captioning: CaptioningConfig? = null,
    val qrCodes: Boolean? = null,
    val cancelToken: String? = null,
) {
    /** True when image bytes are needed: images are extracted, from documents or PDFs, or captioned. */
    fun needsImageData(): Boolean =
        images?.extractImages == true || pdfOptions?.extractImages == true || captioning != null

    /** True when images are processed: OCR runs on them (unless disabled) or they are classified. */
    fun needsImageProcessing(): Boolean =
        !disableOcr && (forceOcr || pdfOptions?.ocrInlineImages == true || images?.let { it.extractImages && it.runOcrOnImages } == true) ||
            images?.classify == true
}
