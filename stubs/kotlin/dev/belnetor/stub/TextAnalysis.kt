/*
 * Stand-in for the native core: the TextAnalysis calls, on text the caller passes. The work is
 * split by topic: TextAnalysisPii.kt (personal data and redaction), TextAnalysisMarkdown.kt
 * (footnotes, citations and claims), TextAnalysisKeywords.kt (YAKE and RAKE),
 * TextAnalysisChunking.kt (chunks and extractive summaries) and TextAnalysisCompare.kt (diffs of
 * two results through java-diff-utils). Tokens are counted with jtokkit's BPE encodings
 * (cl100k_base unless a tokenizer model is named); languages are detected with Tika's Optimaize
 * detector. Offsets into text are character (UTF-16) indices, except the UTF-8 byte offsets of
 * chunks. Stop words are English.
 * Inputs are read into the library's data classes and answers are written with coreMapper
 * (as `out`), which keeps the empty values the library's readers require.
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.knuddels.jtokkit.Encodings
import com.knuddels.jtokkit.api.Encoding
import com.knuddels.jtokkit.api.EncodingType
import org.apache.tika.langdetect.optimaize.OptimaizeLangDetector

internal object TextAnalysis {
    val out: ObjectMapper = coreMapper
    private val encodings = Encodings.newLazyEncodingRegistry()
    val stopWords = ("a about above after again against all also am an and any are as at be because been before " +
        "being below between both but by can could did do does doing down during each few for from further had has " +
        "have having he her here hers herself him himself his how i if in into is it its itself just may me might more " +
        "most must my myself no nor not now of off on once only or other our ours ourselves out over own same shall " +
        "she should so some such than that the their theirs them themselves then there these they this those through " +
        "to too under until up upon very via was we were what when where which while who whom why will with would " +
        "you your yours yourself yourselves").split(" ").toSet()
    val word = Regex("""[\p{L}\p{N}][\p{L}\p{N}'’_-]*""")
    private val languageDetector by lazy { OptimaizeLangDetector().loadModels() }

    /** The ISO 639-1 codes of [text]'s language (of each paragraph's with detect_multiple) scored at least min_confidence. */
    fun languages(text: String, config: LanguageDetectionConfig): List<String> =
        (if (config.detectMultiple) text.split(Regex("""\n\s*\n""")) else listOf(text)).mapNotNull { part ->
            synchronized(languageDetector) { languageDetector.detect(part) }.takeIf { !it.isUnknown && it.rawScore >= config.minConfidence }
        }.map { it.language.substringBefore('-') }.distinct()

    /** The BPE encoding a tokenizer model or encoding name picks; cl100k_base when none is named. */
    fun encoding(model: String? = null): Encoding =
        if (model == null) encodings.getEncoding(EncodingType.CL100K_BASE)
        else encodings.getEncodingForModel(model).or { encodings.getEncoding(model) }
            .orElseThrow { BelnetorBridgeException("unknown tokenizer model: $model") }

    fun tokens(text: String) = encoding().countTokensOrdinary(text)

    /** Sentences: split after . ! ? followed by white space, and at blank lines. */
    fun sentences(text: String) =
        text.split(Regex("""(?<=[.!?])\s+|\n\s*\n""")).map { it.trim() }.filter { it.isNotEmpty() }

    private inline fun <reified T> read(json: String): T = coreMapper.readValue(json, T::class.java)
    private inline fun <reified T> read(node: JsonNode): T = coreMapper.treeToValue(node, T::class.java)
    private fun write(value: Any) = out.writeValueAsString(value)

    fun redact(result: String, config: String) {
        TextAnalysisPii.redact(coreMapper.readTree(result) as ObjectNode, read(config))
    }
    fun findAll(text: String): String = write(TextAnalysisPii.scan(text, emptyList()))
    fun scanText(text: String, categories: String): String =
        write(TextAnalysisPii.scan(text, coreMapper.readValue(categories, object : TypeReference<List<PiiCategory>>() {})))
    fun summarize(text: String, language: String, maxTokens: Int): String? = TextAnalysisChunking.summarize(text, maxTokens)
    fun tokenCount(text: String): Int = tokens(text)
    fun findFootnoteAnchors(markdown: String): String = write(TextAnalysisMarkdown.anchors(markdown))
    fun parseFootnoteDefinitions(markdown: String): String = write(TextAnalysisMarkdown.definitions(markdown))
    fun findInferenceMarkers(markdown: String): String = write(TextAnalysisMarkdown.inferenceMarkers(markdown))
    fun findUnmarkedClaims(markdown: String): String = write(TextAnalysisMarkdown.unmarkedClaims(markdown))
    fun parseCitations(markdown: String): String = write(TextAnalysisMarkdown.citations(markdown))
    fun verifyExcerpt(excerpt: String, sourceText: String): Boolean = TextAnalysisMarkdown.verifyExcerpt(excerpt, sourceText)
    fun chunkForRag(text: String, config: String): String {
        val chunks = TextAnalysisChunking.chunkNodes(text, coreMapper.readTree(config))
        return write(out.createObjectNode().put("chunk_count", chunks.size()).set<ObjectNode>("chunks", chunks))
    }
    fun compare(a: String, b: String, opts: String): String =
        write(TextAnalysisCompare.compare(coreMapper.readTree(a), coreMapper.readTree(b), read(opts)))
    fun extractKeywords(text: String, config: String): String = write(TextAnalysisKeywords.extract(text, read(config)))
    // Nothing hands out token counter handles, so there is nothing to free.
    fun freeTokenCounter(handle: Long) {}

    // Hook for the extraction: language detection, redaction, keywords, chunking and summary as the config asks.
    fun enrich(result: ObjectNode, config: JsonNode) {
        fun content() = result.path("content").asText()
        config.get("language_detection")?.takeIf { it.isObject }?.let { read<LanguageDetectionConfig>(it) }?.takeIf { it.enabled }?.let {
            result.set<JsonNode>("detected_languages", out.valueToTree(languages(content(), it)))
        }
        config.get("redaction")?.takeIf { it.isObject }?.let { TextAnalysisPii.redact(result, read(it)) }
        config.get("keywords")?.takeIf { it.isObject }?.let {
            result.set<JsonNode>("extracted_keywords", out.valueToTree(TextAnalysisKeywords.extract(content(), read(it))))
        }
        config.get("chunking")?.takeIf { it.isObject }?.let { result.set<JsonNode>("chunks", TextAnalysisChunking.chunkNodes(content(), it, pageStarts(result))) }
        config.get("summarization")?.takeIf { it.isObject }?.let {
            val summarization = read<SummarizationConfig>(it)
            if (summarization.strategy != SummaryStrategy.EXTRACTIVE) throw BelnetorBridgeException("abstractive summaries are not in the stand-in")
            val text = TextAnalysisChunking.summarize(content(), summarization.maxTokens ?: 0) ?: return@let
            result.set<JsonNode>("summary", out.valueToTree(DocumentSummary(text, SummaryStrategy.EXTRACTIVE, tokens(text))))
        }
    }

    /** Each page's number and where its text starts in the result's content, in order (a page not found is left out). */
    private fun pageStarts(result: JsonNode): List<Pair<Int, Int>> {
        val content = result.path("content").asText()
        var at = 0
        return result.path("pages").mapNotNull { page ->
            val text = page.path("content").asText()
            content.indexOf(text, at).takeIf { it >= 0 }?.let { at = it + text.length; page.path("page_number").asInt() to it }
        }
    }
}
