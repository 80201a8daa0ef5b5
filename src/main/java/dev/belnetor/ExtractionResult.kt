/*
 * Holds the full result of one document extraction as a single immutable value. The text content
 * and MIME type default to empty strings. Tables, processing warnings, formulas and form fields
 * default to empty lists. Every other field is nullable and defaults to null. Because
 * structuredOutput and codeIntelligence are typed Any?, readers must check or cast them before
 * use.
 */
package dev.belnetor

/**
 * Every parameter has a default, so ExtractionResult() gives an empty result and callers can pass
 * only the fields they have, by name. Being a data class, equality compares every property, and
 * copy(...) returns a changed value while leaving the original untouched.
 */
data class ExtractionResult(
    val content: String = "",
    val mimeType: String = "",
    val metadata: Metadata = Metadata(),
    val extractionMethod: ExtractionMethod? = null,
    val tables: List<Table> = emptyList(),
    val detectedLanguages: List<String>? = null,
    val chunks: List<Chunk>? = null,
    val images: List<ExtractedImage>? = null,
    val pages: List<PageContent>? = null,
    val elements: List<Element>? = null,
    val djotContent: DjotContent? = null,
    val ocrElements: List<OcrElement>? = null,
    val document: DocumentStructure? = null,
    val extractedKeywords: List<Keyword>? = null,
    val qualityScore: Double? = null,
    val processingWarnings: List<ProcessingWarning> = emptyList(),
    val annotations: List<PdfAnnotation>? = null,
    val children: List<ArchiveEntry>? = null,
    val uris: List<ExtractedUri>? = null,
    val revisions: List<DocumentRevision>? = null,
    val structuredOutput: Any? = null,
    val codeIntelligence: Any? = null,
    val llmUsage: List<LlmUsage>? = null,
    val entities: List<Entity>? = null,
    val summary: DocumentSummary? = null,
    val extractionConfidence: ExtractionConfidence? = null,
    val translation: Translation? = null,
    val pageClassifications: List<PageClassification>? = null,
    val redactionReport: RedactionReport? = null,
    val formulas: List<Formula> = emptyList(),
    val formFields: List<PdfFormField> = emptyList(),
    val formattedContent: String? = null,
    val ocrInternalDocument: String? = null,
    val internalDocument: String? = null
)
