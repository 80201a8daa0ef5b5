/*
 * Tests of the model calls (embeddings, reranking, classification, vision, translation, model
 * downloads, LLM entity detection) through Belnetor and LlmBackend on the stand-in core.
 */
package dev.belnetor

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class ModelsTest {
    private val llm = LlmConfig(model = "m")

    @Test fun embedsRelatedTextsCloserAndPluginVectors() {
        // Two paraphrases and one unrelated sentence, so the paraphrase pair should score as the
        // most alike.
        val (a, b, c) = Belnetor.embedTexts(listOf("The cat sat on the mat", "A cat was sitting on a mat", "Quarterly revenue grew in Europe"), EmbeddingConfig(EmbeddingModelType.Preset("fast")))
        // A plain dot product with no division by norms, so it equals cosine similarity only when
        // the vectors come back unit length.
        fun cos(x: List<Float>, y: List<Float>) = x.indices.sumOf { (x[it] * y[it]).toDouble() }
        assertEquals(384, a.size)
        // The paraphrase pair must beat the unrelated pair by a margin of 0.2, not just by any
        // amount.
        assertTrue(cos(a, b) > cos(a, c) + 0.2)
        // An unknown preset name fails the embedding call, while the preset lookup below returns
        // null instead of throwing.
        assertThrows<BelnetorBridgeException> { Belnetor.embedTexts(listOf("x"), EmbeddingConfig(EmbeddingModelType.Preset("nope"))) }
        assertNull(Belnetor.getEmbeddingPreset("nope"))
        // The backend is registered under the name "lengths", and EmbeddingModelType.Plugin later
        // selects it by that name.
        EmbeddingBackendBridge.register(object : IEmbeddingBackend {
            override fun name() = "lengths"; override fun version() = "1"; override fun dimensions() = 2L
            // Each text maps to [length, 1], so "abc" gives [3, 1].
            override suspend fun embed(texts: List<String>) = texts.map { listOf(it.length.toFloat(), 1f) }
        })
        // With normalize = false, the expected [3, 1] must come back exactly as the plugin
        // produced it.
        assertEquals(listOf(listOf(3f, 1f)), Belnetor.embedTexts(listOf("abc"), EmbeddingConfig(EmbeddingModelType.Plugin("lengths"), normalize = false)))
    }

    @Test fun reranksRelevantFirstAndCutsToTopK() {
        val docs = listOf("Stock markets fell sharply today", "Cats purr when they are content", "The weather is sunny")
        // BM25 with topK = 1 keeps only the best match, and its index is the position of the cats
        // sentence in docs.
        val top = Belnetor.rerank("why do cats purr", docs, RerankerConfig(RerankerModelType.Preset("bm25"), topK = 1))
        assertEquals(listOf(1L), top.map { it.index })
        // With no reranker config given, all three documents come back, so the default does not
        // cut the list.
        assertEquals(3, runBlocking { Belnetor.rerankAsync("why do cats purr", docs) }.size)
    }

    @Test fun classifiesTextAndNeedsAModel() {
        val config = PageClassificationConfig(labels = listOf("invoice", "contract"), multiLabel = false, llm = llm)
        // The text mentions invoices twice and contracts never, and multiLabel = false allows only
        // one label.
        assertEquals(listOf("invoice"), Belnetor.classifyText("Invoices are due in 30 days; this invoice totals 40 EUR.", config).map { it.label })
        // An LlmConfig with no model makes the same call fail.
        assertThrows<BelnetorBridgeException> { Belnetor.classifyText("x", config.copy(llm = LlmConfig())) }
    }

    @Test fun captionNamesImageSize() {
        // A solid red image 120 pixels wide and 40 high.
        val image = BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB).apply { createGraphics().run { color = Color.RED; fillRect(0, 0, 120, 40) } }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        // The caption must state the size as width x height.
        assertTrue(Belnetor.captionImage(png, llm).contains("120x40"))
    }

    @Test fun translatesEnglishToSpanish() {
        // The target language comes first and the source second, which the copy below with
        // targetLang confirms.
        val config = ExtractionConfig(translation = TranslationConfig("es", "en", false, llm))
        assertEquals("El gato está durmiendo.", Belnetor.extractBytes("The cat is sleeping.".toByteArray(), "text/plain", config).translation?.content)
        // The same config with Japanese as the target fails.
        assertThrows<BelnetorBridgeException> { Belnetor.translateResult(ExtractionResult(content = "Hi"), config.translation!!.copy(targetLang = "ja")) }
    }

    @Test fun translatesFromTheDetectedLanguageWithoutASourceLanguage() {
        // The source language is null, so extraction has to detect it from the text.
        val config = TranslationConfig("en", null, false, llm)
        val spanish = "El gato está durmiendo en la casa de mi hermana."
        val t = Belnetor.extractBytes(spanish.toByteArray(), "text/plain", ExtractionConfig(translation = config)).translation!!
        // The detected language is reported in sourceLang along with the English content.
        assertEquals("es" to "The cat is sleeping in the house of my sister.", t.sourceLang to t.content)
        // This only checks that translating an existing result with no source language completes
        // without throwing.
        Belnetor.translateResult(ExtractionResult(spanish), config)
    }

    @Test fun nerFillsEntitiesFromTheDocument() {
        val config = ExtractionConfig(ner = NerConfig(categories = listOf(EntityCategory.Person, EntityCategory.Location), customLabels = listOf("invoice")))
        val r = Belnetor.extractBytes("Dr. Jane Smith sent invoices from Madrid.".toByteArray(), "text/plain", config)
        // Entities are expected in text order, with the "Dr." title left out and the custom label
        // "invoice" matching the plural "invoices".
        assertEquals(listOf(EntityCategory.Person to "Jane Smith", EntityCategory.Custom("invoice") to "invoices", EntityCategory.Location to "Madrid"),
            r.entities!!.map { it.category to it.text })
    }

    @Test fun downloadsKnownModelOnly(@TempDir dir: File) {
        val written = Belnetor.downloadModel(Belnetor.defaultModelName(), dir.path)
        // Exactly one file lands in the folder, and its size equals the byte count the call
        // returned.
        assertEquals(written, dir.walk().filter { it.isFile }.single().length())
        assertThrows<BelnetorBridgeException> { Belnetor.downloadModel("no/such-model", dir.path) }
    }

    @Test fun detectsEntitiesWithOffsetsUntilFreed() = runBlocking<Unit> {
        val text = "Dr. Jane Smith wrote to bob@example.com on 2024-05-01."
        val backend = LlmBackend(7001L)
        val found = backend.detect(text, listOf(EntityCategory.Person, EntityCategory.Email, EntityCategory.Date))
        // start and end are indices into the input string, so substring recovers each entity
        // exactly.
        assertEquals(listOf("Jane Smith", "bob@example.com", "2024-05-01"), found.map { text.substring(it.start, it.end) })
        assertEquals(EntityCategory.Email, found[1].category)
        backend.close()
        // Once close has run, the backend refuses further detection.
        assertThrows<BelnetorBridgeException> { runBlocking { backend.detect(text, listOf(EntityCategory.Email)) } }
    }
}
