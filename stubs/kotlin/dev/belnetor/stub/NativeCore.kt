/*
 * Stand-in for the native core: the JNI library built from stubs/native/belnetor_jni.c hands
 * every BelnetorBridge call to the static method of the same name here, which passes it on to
 * the stand-in's area objects (Extraction, Plugins, TextAnalysis, Models, Planning, Presets).
 * Calls take and answer the JSON text the library sends and reads; a failure is a
 * BelnetorBridgeException with a plain message.
 */
package dev.belnetor.stub

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.UntypedObjectDeserializer
import com.fasterxml.jackson.databind.module.SimpleModule
import dev.belnetor.Belnetor
import dev.belnetor.IDocumentExtractor
import dev.belnetor.IEmbeddingBackend
import dev.belnetor.IOcrBackend
import dev.belnetor.IPostProcessor
import dev.belnetor.IRenderer
import dev.belnetor.IRerankerBackend
import dev.belnetor.IValidator

/**
 * The stand-in's mapper: the library's, except that a field the library left out because it was
 * empty reads as that empty value (a string, list or map, a schema as `{}`), and answers keep their
 * empty values so that the library can read them back.
 */
internal val coreMapper: ObjectMapper = Belnetor.mapper.copy().apply {
    for (type in listOf(String::class.java, List::class.java, Map::class.java, Any::class.java))
        configOverride(type).setterInfo = JsonSetter.Value.forValueNulls(Nulls.AS_EMPTY)
    registerModule(SimpleModule().addDeserializer(Any::class.java, object : UntypedObjectDeserializer(null as JavaType?, null) {
        override fun getEmptyValue(ctxt: DeserializationContext) = LinkedHashMap<String, Any>()
    }))
    setSerializationInclusion(JsonInclude.Include.NON_ABSENT)
}

object NativeCore {
    @JvmStatic fun nativeExtractBytes(content: String, mimeType: String, config: String): String = Extraction.extractBytes(content, mimeType, config)
    @JvmStatic fun nativeExtractFile(path: String, mimeType: String, config: String): String = Extraction.extractFile(path, mimeType, config)
    @JvmStatic fun nativeExtractFileSync(path: String, mimeType: String, config: String): String = Extraction.extractFileSync(path, mimeType, config)
    @JvmStatic fun nativeExtractBytesSync(content: String, mimeType: String, config: String): String = Extraction.extractBytesSync(content, mimeType, config)
    @JvmStatic fun nativeBatchExtractFilesSync(items: String, config: String): String = Extraction.batchExtractFilesSync(items, config)
    @JvmStatic fun nativeBatchExtractBytesSync(items: String, config: String): String = Extraction.batchExtractBytesSync(items, config)
    @JvmStatic fun nativeBatchExtractFiles(items: String, config: String): String = Extraction.batchExtractFiles(items, config)
    @JvmStatic fun nativeBatchExtractBytes(items: String, config: String): String = Extraction.batchExtractBytes(items, config)
    @JvmStatic fun nativeDetectMimeTypeFromBytes(content: String): String = Extraction.detectMimeTypeFromBytes(content)
    @JvmStatic fun nativeGetExtensionsForMime(mimeType: String): String = Extraction.getExtensionsForMime(mimeType)
    @JvmStatic fun nativeListSupportedFormats(): String = Extraction.listSupportedFormats()
    @JvmStatic fun nativeDetectQrCodes(imageBytes: String, formatHint: String): String = Extraction.detectQrCodes(imageBytes, formatHint)
    @JvmStatic fun nativeClearEmbeddingBackends() = Plugins.clearEmbeddingBackends()
    @JvmStatic fun nativeListEmbeddingBackends(): String = Plugins.listEmbeddingBackends()
    @JvmStatic fun nativeListDocumentExtractors(): String = Plugins.listDocumentExtractors()
    @JvmStatic fun nativeClearDocumentExtractors() = Plugins.clearDocumentExtractors()
    @JvmStatic fun nativeListOcrBackends(): String = Plugins.listOcrBackends()
    @JvmStatic fun nativeClearOcrBackends() = Plugins.clearOcrBackends()
    @JvmStatic fun nativeRegisterBuiltin() = Plugins.registerBuiltin()
    @JvmStatic fun nativeListPostProcessors(): String = Plugins.listPostProcessors()
    @JvmStatic fun nativeClearPostProcessors() = Plugins.clearPostProcessors()
    @JvmStatic fun nativeListRenderers(): String = Plugins.listRenderers()
    @JvmStatic fun nativeClearRenderers() = Plugins.clearRenderers()
    @JvmStatic fun nativeClearRerankerBackends() = Plugins.clearRerankerBackends()
    @JvmStatic fun nativeListRerankerBackends(): String = Plugins.listRerankerBackends()
    @JvmStatic fun nativeListValidators(): String = Plugins.listValidators()
    @JvmStatic fun nativeClearValidators() = Plugins.clearValidators()
    @JvmStatic fun nativeClassifyPages(result: String, config: String) = Models.classifyPages(result, config)
    @JvmStatic fun nativeClassifyText(text: String, config: String): String = Models.classifyText(text, config)
    @JvmStatic fun nativeClassifyDocument(pages: String, config: String): String = Models.classifyDocument(pages, config)
    @JvmStatic fun nativeDownloadModel(name: String, cacheDir: String): Long = Models.downloadModel(name, cacheDir)
    @JvmStatic fun nativeDefaultModelName(): String = Models.defaultModelName()
    @JvmStatic fun nativeKnownModels(): String = Models.knownModels()
    @JvmStatic fun nativeRedact(result: String, config: String) = TextAnalysis.redact(result, config)
    @JvmStatic fun nativeFindAll(text: String): String = TextAnalysis.findAll(text)
    @JvmStatic fun nativeScanText(text: String, categories: String): String = TextAnalysis.scanText(text, categories)
    @JvmStatic fun nativeSummarize(text: String, language: String, maxTokens: Int): String? = TextAnalysis.summarize(text, language, maxTokens)
    @JvmStatic fun nativeTokenCount(text: String): Int = TextAnalysis.tokenCount(text)
    @JvmStatic fun nativeTranslateResult(result: String, config: String) = Models.translateResult(result, config)
    @JvmStatic fun nativeFindFootnoteAnchors(markdown: String): String = TextAnalysis.findFootnoteAnchors(markdown)
    @JvmStatic fun nativeParseFootnoteDefinitions(markdown: String): String = TextAnalysis.parseFootnoteDefinitions(markdown)
    @JvmStatic fun nativeFindInferenceMarkers(markdown: String): String = TextAnalysis.findInferenceMarkers(markdown)
    @JvmStatic fun nativeFindUnmarkedClaims(markdown: String): String = TextAnalysis.findUnmarkedClaims(markdown)
    @JvmStatic fun nativeParseCitations(markdown: String): String = TextAnalysis.parseCitations(markdown)
    @JvmStatic fun nativeVerifyExcerpt(excerpt: String, sourceText: String): Boolean = TextAnalysis.verifyExcerpt(excerpt, sourceText)
    @JvmStatic fun nativeChunkForRag(text: String, config: String): String = TextAnalysis.chunkForRag(text, config)
    @JvmStatic fun nativeCompare(a: String, b: String, opts: String): String = TextAnalysis.compare(a, b, opts)
    @JvmStatic fun nativeExtractRegionWithVlm(imageBytes: String, imageMime: String, regionKind: String, llmConfig: String, customPrompt: String): String = Models.extractRegionWithVlm(imageBytes, imageMime, regionKind, llmConfig, customPrompt)
    @JvmStatic fun nativeRerankAsync(query: String, documents: String, config: String): String = Models.rerankAsync(query, documents, config)
    @JvmStatic fun nativeExtractKeywords(text: String, config: String): String = TextAnalysis.extractKeywords(text, config)
    @JvmStatic fun nativeAnalyzeDocument(metadata: String, config: String, documentBytes: String): String = Planning.analyzeDocument(metadata, config, documentBytes)
    @JvmStatic fun nativeAnalyzeWithUserChunks(userRanges: String, totalPages: Int, sizeBytes: Long, config: String): String = Planning.analyzeWithUserChunks(userRanges, totalPages, sizeBytes, config)
    @JvmStatic fun nativeScoreConfidence(signals: String, weights: String): String = Planning.scoreConfidence(signals, weights)
    @JvmStatic fun nativeCheckFormatLimits(mimeType: String, sheetCount: Int, workbookCells: Long, embeddedCount: Int, config: String): String? = Planning.checkFormatLimits(mimeType, sheetCount, workbookCells, embeddedCount, config)
    @JvmStatic fun nativeBoundariesFromExtractionResult(result: String, thresholds: String): String = Planning.boundariesFromExtractionResult(result, thresholds)
    @JvmStatic fun nativeDetectBoundaries(input: String, thresholds: String): String = Planning.detectBoundaries(input, thresholds)
    @JvmStatic fun nativeChooseCallMode(input: String, t: String): String = Planning.chooseCallMode(input, t)
    @JvmStatic fun nativeCalculateChunkPlan(pageCount: Int, sizeBytes: Long, needsOcr: Boolean, config: String): String = Planning.calculateChunkPlan(pageCount, sizeBytes, needsOcr, config)
    @JvmStatic fun nativeCalculatePlanFromOverrides(userChunks: String, totalPages: Int, sizeBytes: Long, config: String): String = Planning.calculatePlanFromOverrides(userChunks, totalPages, sizeBytes, config)
    @JvmStatic fun nativeFingerprint(raw: String): String = Extraction.fingerprint(raw)
    @JvmStatic fun nativeResolve(preset: String, customSchema: String, context: String): String = Presets.resolve(preset, customSchema, context)
    @JvmStatic fun nativeExtractStructuredJson(bytes: String, mime: String, presetSpecJson: String, optionsJson: String): String = Presets.extractStructuredJson(bytes, mime, presetSpecJson, optionsJson)
    @JvmStatic fun nativeSplitAndExtractJson(bytes: String, mime: String, presetSpecJson: String, optionsJson: String): String = Presets.splitAndExtractJson(bytes, mime, presetSpecJson, optionsJson)
    @JvmStatic fun nativeRenderPdfPageToPng(pdfBytes: String, pageIndex: Long, dpi: Int, password: String): ByteArray = Extraction.renderPdfPageToPng(pdfBytes, pageIndex, dpi, password)
    @JvmStatic fun nativePdfPageCount(pdfBytes: String, password: String): Long = Extraction.pdfPageCount(pdfBytes, password)
    @JvmStatic fun nativeCaptionImage(imageBytes: String, llmConfig: String, customPrompt: String): String = Models.captionImage(imageBytes, llmConfig, customPrompt)
    @JvmStatic fun nativeCaptionImageFile(path: String, llmConfig: String, customPrompt: String): String = Models.captionImageFile(path, llmConfig, customPrompt)
    @JvmStatic fun nativeDetectMimeType(path: String, checkExists: Boolean): String = Extraction.detectMimeType(path, checkExists)
    @JvmStatic fun nativeEmbedTexts(texts: String, config: String): String = Models.embedTexts(texts, config)
    @JvmStatic fun nativeGetEmbeddingPreset(name: String): String? = Models.getEmbeddingPreset(name)
    @JvmStatic fun nativeListEmbeddingPresets(): String = Models.listEmbeddingPresets()
    @JvmStatic fun nativeRerank(query: String, documents: String, config: String): String = Models.rerank(query, documents, config)
    @JvmStatic fun nativeGetRerankerPreset(name: String): String? = Models.getRerankerPreset(name)
    @JvmStatic fun nativeListRerankerPresets(): String = Models.listRerankerPresets()
    @JvmStatic fun nativeLlmBackendDetect(handle: Long, requestJson: String): String = Models.llmBackendDetect(handle, requestJson)
    @JvmStatic fun nativeLlmBackendDetectWithCustom(handle: Long, requestJson: String): String = Models.llmBackendDetectWithCustom(handle, requestJson)
    @JvmStatic fun nativeFreeLlmBackend(handle: Long) = Models.freeLlmBackend(handle)
    @JvmStatic fun nativeMetaSchemaParsePreset(handle: Long, requestJson: String): String = Presets.metaSchemaParsePreset(handle, requestJson)
    @JvmStatic fun nativeFreeMetaSchema(handle: Long) = Presets.freeMetaSchema(handle)
    @JvmStatic fun nativeRegistryGet(handle: Long, requestJson: String): String? = Presets.registryGet(handle, requestJson)
    @JvmStatic fun nativeRegistrySummaries(handle: Long): String = Presets.registrySummaries(handle)
    @JvmStatic fun nativeRegistryLen(handle: Long): Long = Presets.registryLen(handle)
    @JvmStatic fun nativeRegistryIsEmpty(handle: Long): Boolean = Presets.registryIsEmpty(handle)
    @JvmStatic fun nativeRegistrySampleBytes(handle: Long, requestJson: String): ByteArray? = Presets.registrySampleBytes(handle, requestJson)
    @JvmStatic fun nativeRegistryExtendFromDir(handle: Long, requestJson: String): Long = Presets.registryExtendFromDir(handle, requestJson)
    @JvmStatic fun nativeFreeRegistry(handle: Long) = Presets.freeRegistry(handle)
    @JvmStatic fun nativeRegisterOcrBackend(impl: IOcrBackend) = Plugins.registerOcrBackend(impl)
    @JvmStatic fun nativeUnregisterOcrBackend(name: String) = Plugins.unregisterOcrBackend(name)
    @JvmStatic fun nativeRegisterPostProcessor(impl: IPostProcessor) = Plugins.registerPostProcessor(impl)
    @JvmStatic fun nativeUnregisterPostProcessor(name: String) = Plugins.unregisterPostProcessor(name)
    @JvmStatic fun nativeRegisterValidator(impl: IValidator) = Plugins.registerValidator(impl)
    @JvmStatic fun nativeUnregisterValidator(name: String) = Plugins.unregisterValidator(name)
    @JvmStatic fun nativeRegisterEmbeddingBackend(impl: IEmbeddingBackend) = Plugins.registerEmbeddingBackend(impl)
    @JvmStatic fun nativeUnregisterEmbeddingBackend(name: String) = Plugins.unregisterEmbeddingBackend(name)
    @JvmStatic fun nativeRegisterDocumentExtractor(impl: IDocumentExtractor) = Plugins.registerDocumentExtractor(impl)
    @JvmStatic fun nativeUnregisterDocumentExtractor(name: String) = Plugins.unregisterDocumentExtractor(name)
    @JvmStatic fun nativeRegisterRenderer(impl: IRenderer) = Plugins.registerRenderer(impl)
    @JvmStatic fun nativeUnregisterRenderer(name: String) = Plugins.unregisterRenderer(name)
    @JvmStatic fun nativeRegisterRerankerBackend(impl: IRerankerBackend) = Plugins.registerRerankerBackend(impl)
    @JvmStatic fun nativeUnregisterRerankerBackend(name: String) = Plugins.unregisterRerankerBackend(name)
    @JvmStatic fun nativeFreeTokenCounter(handle: Long) = TextAnalysis.freeTokenCounter(handle)}
