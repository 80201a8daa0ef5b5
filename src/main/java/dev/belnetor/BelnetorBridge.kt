/*
 * Declares the native entry points and loads the belnetor_jni library the first time the object
 * is touched, so every call below depends on that load succeeding. Every call is a plain blocking
 * function returning text, a number, a boolean or a byte array. A nullable return type marks a
 * call whose native side may answer with null. Native objects reached through Long handles live
 * until their matching free call. Plugin objects passed to the register calls are removed again by
 * name, not by reference.
 */
package dev.belnetor

// ─────────────────────────────────────────────────────────────────────────────
// BelnetorBridge — internal JNI interface
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Internal JNI bridge to the native `belnetor_jni` library.
 *
 * Most payloads cross the boundary as JSON strings; the public [Belnetor]
 * object handles JSON serialization/deserialization.
 */
internal object BelnetorBridge {
  /**
   * Kotlin runs an object's initializer once, on first access, under the JVM class-initialization
   * lock, so concurrent first callers still trigger only one load.
   */
  init {
    // If the library cannot be found, this throws UnsatisfiedLinkError. That surfaces as
    // ExceptionInInitializerError on first use and as NoClassDefFoundError on every later access
    // to the bridge.
    System.loadLibrary("belnetor_jni")
  }

  // -- Extraction --

  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractBytes(content: String, mimeType: String, config: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractFile(path: String, mimeType: String, config: String): String

  // -- Additional sync extraction --

  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractFileSync(path: String, mimeType: String, config: String): String
  /**
   * The Sync and non-Sync variants have identical JVM signatures, and both block the calling
   * thread and return the result directly.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractBytesSync(content: String, mimeType: String, config: String): String

  // -- Batch extraction --

  @Throws(BelnetorBridgeException::class)
  external fun nativeBatchExtractFilesSync(items: String, config: String): String
  /**
   * One config string covers the whole batch rather than each item, and all items travel packed
   * into a single string.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeBatchExtractBytesSync(items: String, config: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeBatchExtractFiles(items: String, config: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeBatchExtractBytes(items: String, config: String): String

  // -- MIME utilities --

  @Throws(BelnetorBridgeException::class)
  external fun nativeDetectMimeTypeFromBytes(content: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeGetExtensionsForMime(mimeType: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeListSupportedFormats(): String

  // -- QR code detection --

  @Throws(BelnetorBridgeException::class)
  external fun nativeDetectQrCodes(imageBytes: String, formatHint: String): String

  // -- Plugin management --

  @Throws(BelnetorBridgeException::class)
  external fun nativeClearEmbeddingBackends()
  /**
   * Each plugin kind has a list call that returns one string and a clear call that returns
   * nothing, so clearing reports no count of what it removed.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeListEmbeddingBackends(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeListDocumentExtractors(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeClearDocumentExtractors()
  @Throws(BelnetorBridgeException::class)
  external fun nativeListOcrBackends(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeClearOcrBackends()
  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterBuiltin()
  @Throws(BelnetorBridgeException::class)
  external fun nativeListPostProcessors(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeClearPostProcessors()
  @Throws(BelnetorBridgeException::class)
  external fun nativeListRenderers(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeClearRenderers()
  @Throws(BelnetorBridgeException::class)
  external fun nativeClearRerankerBackends()
  @Throws(BelnetorBridgeException::class)
  external fun nativeListRerankerBackends(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeListValidators(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeClearValidators()

  // -- Classification --

  @Throws(BelnetorBridgeException::class)
  external fun nativeClassifyPages(result: String, config: String)
  /**
   * Unlike nativeClassifyPages, which returns nothing and so reports only success or a thrown
   * exception, text classification hands its answer back as a string.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeClassifyText(text: String, config: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeClassifyDocument(pages: String, config: String): String

  // -- Model management --

  @Throws(BelnetorBridgeException::class)
  external fun nativeDownloadModel(name: String, cacheDir: String): Long
  @Throws(BelnetorBridgeException::class)
  external fun nativeDefaultModelName(): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeKnownModels(): String

  // -- PII redaction --

  @Throws(BelnetorBridgeException::class)
  external fun nativeRedact(result: String, config: String)
  /**
   * Takes only the text, while nativeScanText below also takes a categories string.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeFindAll(text: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeScanText(text: String, categories: String): String

  // -- Summarization --

  @Throws(BelnetorBridgeException::class)
  external fun nativeSummarize(text: String, language: String, maxTokens: Int): String?

  // -- Token counting --

  @Throws(BelnetorBridgeException::class)
  external fun nativeTokenCount(text: String): Int

  // -- Translation --

  @Throws(BelnetorBridgeException::class)
  external fun nativeTranslateResult(result: String, config: String)

  // -- Footnotes & citations --

  @Throws(BelnetorBridgeException::class)
  external fun nativeFindFootnoteAnchors(markdown: String): String
  /**
   * All footnote and citation calls take raw markdown and return their findings as one string,
   * leaving decoding to the caller.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeParseFootnoteDefinitions(markdown: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeFindInferenceMarkers(markdown: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeFindUnmarkedClaims(markdown: String): String
  @Throws(BelnetorBridgeException::class)
  external fun nativeParseCitations(markdown: String): String
  /**
   * Returns a Boolean directly instead of an encoded string, so the answer needs no decoding.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeVerifyExcerpt(excerpt: String, sourceText: String): Boolean

  // -- Chunking --

  @Throws(BelnetorBridgeException::class)
  external fun nativeChunkForRag(text: String, config: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeCompare(a: String, b: String, opts: String): String

  /**
   * All five arguments are non-null Strings, so a caller with no custom prompt must still pass a
   * value. regionKind is plain text rather than a LayoutClass.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractRegionWithVlm(
    imageBytes: String,
    imageMime: String,
    regionKind: String,
    llmConfig: String,
    customPrompt: String,
  ): String

  // -- Async reranking --

  @Throws(BelnetorBridgeException::class)
  external fun nativeRerankAsync(query: String, documents: String, config: String): String

  // -- Standalone extraction functions --

  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractKeywords(text: String, config: String): String

  /**
   * Document bytes cross as a String rather than a ByteArray, so both sides must agree on how
   * binary content is encoded as text.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeAnalyzeDocument(metadata: String, config: String, documentBytes: String): String

  /**
   * Page count is an Int but size is a Long, so sizes above 2,147,483,647 bytes can be passed
   * without overflow.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeAnalyzeWithUserChunks(userRanges: String, totalPages: Int, sizeBytes: Long, config: String): String

  /**
   * Both inputs and the result cross as strings, so typed signals and weights must be encoded
   * before this call and the result decoded afterwards.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeScoreConfidence(signals: String, weights: String): String

  /**
   * The nullable result means the native side may return null instead of a string, and callers
   * must handle that case. workbookCells is a Long, so totals above 2,147,483,647 cells pass
   * without overflow.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeCheckFormatLimits(
    mimeType: String,
    sheetCount: Int,
    workbookCells: Long,
    embeddedCount: Int,
    config: String,
  ): String?

  @Throws(BelnetorBridgeException::class)
  external fun nativeBoundariesFromExtractionResult(result: String, thresholds: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeDetectBoundaries(input: String, thresholds: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeChooseCallMode(input: String, thresholds: String): String

  /**
   * Takes only counts, a size, an OCR flag and a config, so no document content crosses the
   * boundary for this call.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeCalculateChunkPlan(pageCount: Int, sizeBytes: Long, needsOcr: Boolean, config: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeCalculatePlanFromOverrides(
    userChunks: String,
    totalPages: Int,
    sizeBytes: Long,
    config: String,
  ): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeFingerprint(raw: String): String

  /**
   * All three inputs are non-null strings, so an unused preset, schema or context still has to be
   * passed as some value.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeResolve(
    preset: String,
    customSchema: String,
    context: String,
  ): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeExtractStructuredJson(
    bytes: String,
    mime: String,
    presetSpecJson: String,
    optionsJson: String,
  ): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeSplitAndExtractJson(
    bytes: String,
    mime: String,
    presetSpecJson: String,
    optionsJson: String,
  ): String

  /**
   * Returns image data as a ByteArray rather than text, while the PDF itself still arrives as a
   * String. The non-null password means an unprotected PDF still needs some value passed.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeRenderPdfPageToPng(pdfBytes: String, pageIndex: Long, dpi: Int, password: String): ByteArray

  /**
   * Takes the same pdfBytes and password pair as the page renderer above, and returns the count as
   * a Long.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativePdfPageCount(pdfBytes: String, password: String): Long

  @Throws(BelnetorBridgeException::class)
  external fun nativeCaptionImage(imageBytes: String, llmConfig: String, customPrompt: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeCaptionImageFile(path: String, llmConfig: String, customPrompt: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeDetectMimeType(path: String, checkExists: Boolean): String

  // -- Text embedding --

  @Throws(BelnetorBridgeException::class)
  external fun nativeEmbedTexts(texts: String, config: String): String
  /**
   * The nullable String lets the native side answer a lookup with null, which callers must check
   * before decoding.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeGetEmbeddingPreset(name: String): String?
  @Throws(BelnetorBridgeException::class)
  external fun nativeListEmbeddingPresets(): String

  // ─── Reranking functions ──────────────────────────────────────────────────────
  /**
   * FFI external declarations for Belnetor reranking operations.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeRerank(query: String, documents: String, config: String): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeGetRerankerPreset(name: String): String?

  @Throws(BelnetorBridgeException::class)
  external fun nativeListRerankerPresets(): String


  // -- LlmBackend opaque handle --

  @Throws(BelnetorBridgeException::class)
  external fun nativeLlmBackendDetect(handle: Long, requestJson: String): String

  /**
   * Takes the same handle and requestJson pair as nativeLlmBackendDetect. The handle must not yet
   * have been passed to nativeFreeLlmBackend.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeLlmBackendDetectWithCustom(handle: Long, requestJson: String): String

  external fun nativeFreeLlmBackend(handle: Long)

  // -- MetaSchema opaque handle --

  @Throws(BelnetorBridgeException::class)
  external fun nativeMetaSchemaParsePreset(handle: Long, requestJson: String): String

  external fun nativeFreeMetaSchema(handle: Long)

  // -- PresetRegistry opaque handle --

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegistryGet(handle: Long, requestJson: String): String?

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegistrySummaries(handle: Long): String

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegistryLen(handle: Long): Long

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegistryIsEmpty(handle: Long): Boolean

  /**
   * The nullable ByteArray lets the native side return null in place of sample bytes, so callers
   * must check before use.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeRegistrySampleBytes(handle: Long, requestJson: String): ByteArray?

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegistryExtendFromDir(handle: Long, requestJson: String): Long

  /**
   * Frees the registry handle, which every registry call above needs to still be live.
   */
  external fun nativeFreeRegistry(handle: Long)

  // -- Plugin registration entry points --

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterOcrBackend(impl: IOcrBackend)

  /**
   * Unregistration is keyed by a name string, not by the IOcrBackend object given to
   * nativeRegisterOcrBackend, and the other plugin kinds below follow the same pattern.
   */
  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterOcrBackend(name: String)

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterPostProcessor(impl: IPostProcessor)

  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterPostProcessor(name: String)

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterValidator(impl: IValidator)

  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterValidator(name: String)

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterEmbeddingBackend(impl: IEmbeddingBackend)

  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterEmbeddingBackend(name: String)

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterDocumentExtractor(impl: IDocumentExtractor)

  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterDocumentExtractor(name: String)

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterRenderer(impl: IRenderer)

  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterRenderer(name: String)

  @Throws(BelnetorBridgeException::class)
  external fun nativeRegisterRerankerBackend(impl: IRerankerBackend)

  @Throws(BelnetorBridgeException::class)
  external fun nativeUnregisterRerankerBackend(name: String)

  // -- Token counter handle --

  external fun nativeFreeTokenCounter(handle: Long)

}
