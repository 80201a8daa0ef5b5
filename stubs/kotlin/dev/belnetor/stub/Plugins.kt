/*
 * Stand-in for the native core: Plugins calls. One registry per plugin kind keyed by name(), the
 * built-in components (Tesseract OCR and Tika extraction, both through Extraction), and the hooks by
 * which registered plugins take part in extraction.
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files

/** Plugins of one kind by name, in registration order; register initializes, removal shuts down. */
internal class PluginRegistry<T : Any>(private val name: T.() -> String, private val start: T.() -> Unit, private val stop: T.() -> Unit) {
    private val map = LinkedHashMap<String, T>()
    @Synchronized fun register(p: T) { p.start(); map[p.name()] = p }
    @Synchronized fun unregister(n: String) { map.remove(n)?.stop() }
    @Synchronized fun clear() { map.values.forEach { it.stop() }; map.clear() }
    @Synchronized fun get(n: String): T? = map[n]
    @Synchronized fun all(): List<T> = map.values.toList()
    @Synchronized fun names(): String = coreMapper.writeValueAsString(map.keys)
}

/** The stand-in's own OCR: Tesseract through [Extraction.ocrText]. */
internal object TesseractOcr : IOcrBackend {
    override fun name() = "tesseract"
    override fun version() = "stand-in"
    override suspend fun processImage(imageBytes: ByteArray, config: OcrConfig) =
        ExtractionResult(content = Extraction.ocrText(imageBytes), mimeType = "text/plain")
    override suspend fun processImageFile(path: String, config: OcrConfig) = processImage(File(path).readBytes(), config)
    override fun supportsLanguage(lang: String) = lang in supportedLanguages()
    override fun backendType() = OcrBackendType.TESSERACT
    override fun supportedLanguages() = listOf("eng")
    override fun supportsTableDetection() = false
    override fun supportsDocumentProcessing() = false
    override fun emitsStructuredMarkdown() = false
    override suspend fun processDocument(path: String, config: OcrConfig): ExtractionResult =
        throw BelnetorBridgeException("tesseract does not process documents")
}

/** The stand-in's own document extraction: the MIME types Tika parses. */
internal object TikaExtractor : IDocumentExtractor {
    override fun name() = "tika"
    override fun version() = "stand-in"
    override fun supportedMimeTypes() = Extraction.tikaTypes
    override fun priority() = 0
    override fun canHandle(path: String, mimeType: String) = mimeType in Extraction.tikaTypes
}

internal object Plugins {
    private val ocrBackends = PluginRegistry<IOcrBackend>({ name() }, { initialize() }, { shutdown() })
    private val postProcessors = PluginRegistry<IPostProcessor>({ name() }, { initialize() }, { shutdown() })
    private val validators = PluginRegistry<IValidator>({ name() }, { initialize() }, { shutdown() })
    private val embeddingBackends = PluginRegistry<IEmbeddingBackend>({ name() }, { initialize() }, { shutdown() })
    private val documentExtractors = PluginRegistry<IDocumentExtractor>({ name() }, { initialize() }, { shutdown() })
    private val renderers = PluginRegistry<IRenderer>({ name() }, { initialize() }, { shutdown() })
    private val rerankerBackends = PluginRegistry<IRerankerBackend>({ name() }, { initialize() }, { shutdown() })

    fun clearEmbeddingBackends() = embeddingBackends.clear()
    fun listEmbeddingBackends(): String = embeddingBackends.names()
    fun listDocumentExtractors(): String = documentExtractors.names()
    fun clearDocumentExtractors() = documentExtractors.clear()
    fun listOcrBackends(): String = ocrBackends.names()
    fun clearOcrBackends() = ocrBackends.clear()
    fun registerBuiltin() { ocrBackends.register(TesseractOcr); documentExtractors.register(TikaExtractor) }
    fun listPostProcessors(): String = postProcessors.names()
    fun clearPostProcessors() = postProcessors.clear()
    fun listRenderers(): String = renderers.names()
    fun clearRenderers() = renderers.clear()
    fun clearRerankerBackends() = rerankerBackends.clear()
    fun listRerankerBackends(): String = rerankerBackends.names()
    fun listValidators(): String = validators.names()
    fun clearValidators() = validators.clear()
    fun registerOcrBackend(impl: IOcrBackend) = ocrBackends.register(impl)
    fun unregisterOcrBackend(name: String) = ocrBackends.unregister(name)
    fun registerPostProcessor(impl: IPostProcessor) = postProcessors.register(impl)
    fun unregisterPostProcessor(name: String) = postProcessors.unregister(name)
    fun registerValidator(impl: IValidator) = validators.register(impl)
    fun unregisterValidator(name: String) = validators.unregister(name)
    fun registerEmbeddingBackend(impl: IEmbeddingBackend) = embeddingBackends.register(impl)
    fun unregisterEmbeddingBackend(name: String) = embeddingBackends.unregister(name)
    fun registerDocumentExtractor(impl: IDocumentExtractor) = documentExtractors.register(impl)
    fun unregisterDocumentExtractor(name: String) = documentExtractors.unregister(name)
    fun registerRenderer(impl: IRenderer) = renderers.register(impl)
    fun unregisterRenderer(name: String) = renderers.unregister(name)
    fun registerRerankerBackend(impl: IRerankerBackend) = rerankerBackends.register(impl)
    fun unregisterRerankerBackend(name: String) = rerankerBackends.unregister(name)

    /** MIME types of the registered document extractors, for listSupportedFormats. */
    fun documentExtractorMimeTypes(): List<String> = documentExtractors.all().flatMap { it.supportedMimeTypes() }.distinct()

    // Hooks for the extraction: the text of an image from the OCR backend the config names (null: none named / Tesseract),
    // then post-processors and validators over the finished result.
    fun ocr(image: ByteArray, mime: String, config: JsonNode): String? {
        val ocr = config.get("ocr")?.takeIf { it.isObject } ?: return null
        val cfg = coreMapper.treeToValue(ocr, OcrConfig::class.java)
        val backend = ocrBackends.get(cfg.backend)?.takeIf { it !== TesseractOcr } ?: return null
        return runBlocking {
            if (!backend.supportsDocumentProcessing()) backend.processImage(image, cfg).content
            else {
                val tmp = Files.createTempFile("ocr", "." + mime.substringAfter('/'))
                try { Files.write(tmp, image); backend.processDocument(tmp.toString(), cfg).content } finally { Files.deleteIfExists(tmp) }
            }
        }
    }

    fun afterExtraction(result: ObjectNode, config: JsonNode) {
        val processors = postProcessors.all()
        val checks = validators.all()
        if (processors.isEmpty() && checks.isEmpty()) return
        val res = coreMapper.treeToValue(result, ExtractionResult::class.java)
        val cfg = if (config.isObject) coreMapper.treeToValue(config, ExtractionConfig::class.java) else ExtractionConfig()
        runBlocking {
            processors.sortedWith(compareBy<IPostProcessor> { it.processingStage() }.thenByDescending { it.priority() })
                .forEach { if (it.shouldProcess(res, cfg)) it.process(res, cfg) }
            // Processors change the result in place: what they leave is what extraction answers.
            if (processors.isNotEmpty()) result.removeAll().setAll<ObjectNode>(coreMapper.valueToTree<ObjectNode>(res))
            for (v in checks.sortedByDescending { it.priority() }) {
                if (!v.shouldValidate(res, cfg)) continue
                try { v.validate(res, cfg) } catch (e: Exception) { throw BelnetorBridgeException(e.message ?: e.toString(), e) }
            }
        }
    }

    // Hooks for the model calls.
    fun embeddingBackend(name: String): IEmbeddingBackend? = embeddingBackends.get(name)
    fun rerankerBackend(name: String): IRerankerBackend? = rerankerBackends.get(name)
}
