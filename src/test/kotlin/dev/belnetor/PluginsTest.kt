/*
 * Tests of the plugin kinds: register, list, unregister and clear through the bridges and Belnetor,
 * and validators, post-processors and OCR backends taking part in extractBytes.
 */
package dev.belnetor

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class PluginsTest {
    private fun extract(text: String, config: ExtractionConfig = ExtractionConfig()) =
        Belnetor.extractBytes(text.toByteArray(), "text/plain", config)

    /**
     * Each bridge keeps its registrations between tests, so everything is cleared after each test.
     */
    @AfterEach fun clear() {
        ValidatorBridge.clearAll(); PostProcessorBridge.clearAll(); OcrBackendBridge.clearAll(); RendererBridge.clearAll()
        EmbeddingBackendBridge.clearAll(); RerankerBackendBridge.clearAll(); DocumentExtractorBridge.clearAll()
    }

    /**
     * Fails any result whose content contains "bad"; when skip is set, it declines results that
     * contain "skip".
     */
    private fun validator(n: String, prio: Int, skip: Boolean) = object : IValidator {
        override fun name() = n
        override fun version() = "1"
        override suspend fun validate(result: ExtractionResult, config: ExtractionConfig) { if ("bad" in result.content) error("rejected by $n") }
        override fun shouldValidate(result: ExtractionResult, config: ExtractionConfig) = !(skip && "skip" in result.content)
        override fun priority() = prio
    }

    @Test fun validatorsRejectByPriorityUnlessTheySkip() {
        ValidatorBridge.register(validator("low", 1, false))
        ValidatorBridge.register(validator("high", 5, true))
        assertEquals("good", extract("good").content.trim())
        // The priority-5 validator runs first, so its error is the one raised.
        assertEquals("rejected by high", assertThrows(BelnetorBridgeException::class.java) { extract("bad") }.message)
        // The high validator skips this text, leaving the low one to reject it.
        assertEquals("rejected by low", assertThrows(BelnetorBridgeException::class.java) { extract("bad skip") }.message)
    }

    /**
     * Each run appends a warning naming itself and the number of warnings it saw, so the list
     * records the order of runs.
     */
    private fun pp(n: String, stage: ProcessingStage = ProcessingStage.MIDDLE, prio: Int = 0, runs: Boolean = true) = object : IPostProcessor {
        override fun name() = n
        override fun version() = "1"
        override suspend fun process(result: ExtractionResult, config: ExtractionConfig) {
            (result.processingWarnings as MutableList) += ProcessingWarning(n, "seen ${result.processingWarnings.size}")
        }
        override fun processingStage() = stage
        override fun shouldProcess(result: ExtractionResult, config: ExtractionConfig) = runs
        override fun estimatedDurationMs(result: ExtractionResult) = 0L
        override fun priority() = prio
    }

    @Test fun postProcessorsRunByStageThenPriorityAndChangeTheResult() {
        // Registered out of order on purpose; "off" returns false from shouldProcess.
        listOf(pp("late", ProcessingStage.LATE, 9), pp("early1", ProcessingStage.EARLY, 1), pp("off", ProcessingStage.EARLY, 3, false),
            pp("middle", ProcessingStage.MIDDLE, 0), pp("early5", ProcessingStage.EARLY, 5)).forEach(PostProcessorBridge::register)
        val warnings = extract("text").processingWarnings
        // EARLY runs before MIDDLE and LATE, a higher priority runs first within a stage, and
        // "off" never runs.
        assertEquals(listOf("early5", "early1", "middle", "late"), warnings.map { it.source })
        // The last processor saw the three warnings before it.
        assertEquals("seen 3", warnings.last().message)
    }

    private fun ocr(n: String, doc: Boolean = false, log: MutableList<String>? = null) = object : IOcrBackend {
        override fun name() = n
        override fun version() = "1"
        override fun initialize() { log?.add("init $n") }
        override fun shutdown() { log?.add("stop $n") }
        // The content names the backend and the image's byte count, so the test can tell which
        // backend read the image.
        override suspend fun processImage(imageBytes: ByteArray, config: OcrConfig) = ExtractionResult(content = "$n read ${imageBytes.size}")
        override suspend fun processImageFile(path: String, config: OcrConfig) = processImage(File(path).readBytes(), config)
        override fun supportsLanguage(lang: String) = true
        override fun backendType() = OcrBackendType.CUSTOM
        override fun supportedLanguages() = listOf("eng")
        override fun supportsTableDetection() = false
        override fun supportsDocumentProcessing() = doc
        override fun emitsStructuredMarkdown() = false
        override suspend fun processDocument(path: String, config: OcrConfig) = processImage(File(path).readBytes(), config)
    }

    @Test fun namedOcrBackendReadsTheImage() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        OcrBackendBridge.register(ocr("img"))
        // Only "doc" claims document processing, yet both must produce their own text for the same
        // PNG.
        OcrBackendBridge.register(ocr("doc", doc = true))
        for (n in listOf("img", "doc"))
            assertEquals("$n read ${png.size}", Belnetor.extractBytes(png, "image/png", ExtractionConfig(ocr = OcrConfig(backend = n))).content.trim())
    }

    @Test fun registerListUnregisterClearEachKind() {
        val log = mutableListOf<String>()
        // Registers "a" and "b", expects both listed in that order, unregisters "a", and then
        // expects clearAll to empty the list.
        fun <T> kind(make: (String) -> T, reg: (T) -> Unit, unreg: (String) -> Unit, clear: () -> Unit, list: () -> List<String>) {
            reg(make("a")); reg(make("b")); assertEquals(listOf("a", "b"), list())
            unreg("a"); assertEquals(listOf("b"), list())
            clear(); assertEquals(emptyList<String>(), list())
        }
        kind({ ocr(it, log = log) }, OcrBackendBridge::register, OcrBackendBridge::unregister, OcrBackendBridge::clearAll, Belnetor::listOcrBackends)
        // OCR backends are initialised when registered and shut down both when unregistered and
        // when cleared.
        assertEquals(listOf("init a", "init b", "stop a", "stop b"), log)
        kind({ pp(it) }, PostProcessorBridge::register, PostProcessorBridge::unregister, PostProcessorBridge::clearAll, Belnetor::listPostProcessors)
        kind({ validator(it, 0, false) }, ValidatorBridge::register, ValidatorBridge::unregister, ValidatorBridge::clearAll, Belnetor::listValidators)
        kind({ n -> object : IRenderer { override fun name() = n; override fun version() = "1" } },
            RendererBridge::register, RendererBridge::unregister, RendererBridge::clearAll, Belnetor::listRenderers)
        kind({ n -> object : IEmbeddingBackend { override fun name() = n; override fun version() = "1"; override fun dimensions() = 2L
                override suspend fun embed(texts: List<String>) = texts.map { listOf(0f, 1f) } } },
            EmbeddingBackendBridge::register, EmbeddingBackendBridge::unregister, EmbeddingBackendBridge::clearAll, Belnetor::listEmbeddingBackends)
        kind({ n -> object : IRerankerBackend { override fun name() = n; override fun version() = "1"
                override suspend fun rerank(query: String, documents: List<String>) = documents.map { 0f } } },
            RerankerBackendBridge::register, RerankerBackendBridge::unregister, RerankerBackendBridge::clearAll, Belnetor::listRerankerBackends)
        val extractor = { n: String -> object : IDocumentExtractor { override fun name() = n; override fun version() = "1"
                override fun supportedMimeTypes() = listOf("application/x-$n"); override fun priority() = 0
                override fun canHandle(path: String, mimeType: String) = true } }
        kind(extractor, DocumentExtractorBridge::register, DocumentExtractorBridge::unregister, DocumentExtractorBridge::clearAll, Belnetor::listDocumentExtractors)
        val torrent = SupportedFormat("torrent", "application/x-bittorrent")
        // The format becomes listed only after an extractor for its MIME type is registered.
        assertFalse(torrent in Belnetor.listSupportedFormats())
        DocumentExtractorBridge.register(extractor("bittorrent"))
        assertTrue(torrent in Belnetor.listSupportedFormats())
        // registerBuiltin adds the built-in PDF format, the tesseract OCR backend and the tika
        // extractor, and the bittorrent extractor stays registered.
        Belnetor.registerBuiltin()
        assertTrue(SupportedFormat("pdf", "application/pdf") in Belnetor.listSupportedFormats())
        assertEquals(listOf("tesseract"), Belnetor.listOcrBackends())
        assertEquals(listOf("bittorrent", "tika"), Belnetor.listDocumentExtractors())
    }
}
