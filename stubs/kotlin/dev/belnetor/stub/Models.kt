/*
 * Stand-in for the native core: Models calls. No model can be loaded here, so embeddings, reranking
 * and classification are plain stand-ins computed from the input (hashed word and character
 * n-grams, BM25, label-word matching), joined to the caller's plugin backends where the config
 * names one. Vision, translation and LLM entity calls are in ModelsVision.kt and ModelsEntities.kt.
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.math.ln
import kotlin.math.sqrt

internal object Models {
    private val mapper get() = coreMapper
    internal fun fail(message: String): Nothing = throw BelnetorBridgeException(message)

    private val embeddingPresets = listOf(
        EmbeddingPreset("fast", 512, 50, "stand-in/hashed-ngrams-384", "mean", "model.json", 384, "Stand-in: hashed words and character trigrams, 384 dimensions"),
        EmbeddingPreset("balanced", 1024, 100, "stand-in/hashed-ngrams-768", "mean", "model.json", 768, "Stand-in: hashed words and character trigrams, 768 dimensions"),
        EmbeddingPreset("quality", 2000, 200, "stand-in/hashed-ngrams-1024", "mean", "model.json", 1024, "Stand-in: hashed words and character trigrams, 1024 dimensions"),
    ).associateBy { it.name }
    private val rerankerPresets = listOf(
        mapOf("name" to "bm25", "model_repo" to "stand-in/bm25", "model_file" to "model.json", "max_length" to 512, "description" to "Stand-in: BM25 lexical relevance"),
    ).associateBy { it["name"] as String }

    // --- embeddings ---
    fun embedTexts(texts: String, config: String): String =
        mapper.writeValueAsString(embed(mapper.readValue(texts, Array<String>::class.java).toList(), mapper.readTree(config)))

    fun getEmbeddingPreset(name: String): String? = embeddingPresets[name]?.let { mapper.writeValueAsString(it) }
    fun listEmbeddingPresets(): String = mapper.writeValueAsString(embeddingPresets.keys)

    // Fills each chunk's "embedding" when the chunking config names one (shared with chunkForRag).
    fun embedChunks(chunks: ArrayNode, chunkingConfig: JsonNode) {
        val config = chunkingConfig["embedding"]?.takeIf { it.isObject } ?: return
        val todo = chunks.filterIsInstance<ObjectNode>().filter { !it.hasNonNull("embedding") }
        if (todo.isEmpty()) return
        embed(todo.map { it.path("content").asText() }, config).forEachIndexed { i, v -> todo[i].set<JsonNode>("embedding", mapper.valueToTree(v)) }
    }

    private fun embed(texts: List<String>, config: JsonNode): List<List<Float>> {
        val model = config.path("model")
        val vectors = when (model.path("type").asText()) {
            "preset" -> texts.map { hashed(it, (embeddingPresets[model.path("name").asText()] ?: fail("unknown embedding preset: ${model.path("name").asText()}")).dimensions.toInt()) }
            "custom" -> model.path("dimensions").asInt().let { d -> if (d <= 0) fail("custom embedding model needs dimensions > 0") else texts.map { hashed(it, d) } }
            "llm" -> { llmModel(model["llm"]); texts.map { hashed(it, 768) } }
            "plugin" -> {
                val backend = Plugins.embeddingBackend(model.path("name").asText()) ?: fail("no embedding backend registered as ${model.path("name").asText()}")
                runBlocking { backend.embed(texts) }.also { if (it.size != texts.size) fail("embedding backend ${backend.name()} returned ${it.size} vectors for ${texts.size} texts") }
            }
            else -> fail("unknown embedding model: $model")
        }
        if (!config.path("normalize").asBoolean(true)) return vectors
        return vectors.map { v -> val n = sqrt(v.sumOf { it.toDouble() * it }).toFloat(); if (n == 0f) v else v.map { it / n } }
    }

    // Words (by their stem) and character trigrams hashed into the dimensions, with a hashed sign.
    private fun hashed(text: String, dims: Int): List<Float> {
        val v = FloatArray(dims)
        fun add(feature: String, weight: Float) {
            var h = feature.hashCode() * -0x61c88647; h = h xor (h ushr 15)
            v[Math.floorMod(h, dims)] += if (h and 0x10000 == 0) weight else -weight
        }
        for (w in words(text)) {
            add("w:" + stem(w), 1f)
            "#$w#".windowed(3).forEach { add("c:$it", 0.3f) }
        }
        return v.toList()
    }

    internal fun words(text: String): List<String> = Regex("[\\p{L}\\p{N}]+").findAll(text.lowercase()).map { it.value }.toList()

    // A crude stem so that a word's plain forms (plural, -ing, -ed) meet.
    internal fun stem(w: String): String = when {
        w.length > 4 && w.endsWith("ies") -> w.dropLast(3) + "y"
        w.length > 5 && w.endsWith("ing") -> w.dropLast(3).let { if (it.length > 3 && it.last() == it[it.length - 2]) it.dropLast(1) else it }
        w.length > 4 && w.endsWith("ed") -> w.dropLast(2)
        w.length > 4 && (w.endsWith("ses") || w.endsWith("xes") || w.endsWith("ches") || w.endsWith("shes")) -> w.dropLast(2)
        w.length > 3 && w.endsWith("s") && !w.endsWith("ss") -> w.dropLast(1)
        else -> w
    }

    internal fun llmModel(llm: JsonNode?): String =
        llm?.path("model")?.asText().takeUnless { it.isNullOrBlank() } ?: fail("llm config needs a model")

    // --- reranking ---
    fun rerank(query: String, documents: String, config: String): String {
        val docs = mapper.readValue(documents, Array<String>::class.java).toList()
        val cfg = if (config.isBlank()) mapper.createObjectNode() else mapper.readTree(config)
        val model = cfg.path("model")
        val scores = when (model.path("type").asText("preset")) {
            "preset" -> model.path("name").asText("bm25").let { if (it in rerankerPresets) bm25(query, docs) else fail("unknown reranker preset: $it") }
            "custom" -> bm25(query, docs)
            "llm" -> { llmModel(model["llm"]); bm25(query, docs) }
            "plugin" -> {
                val backend = Plugins.rerankerBackend(model.path("name").asText()) ?: fail("no reranker backend registered as ${model.path("name").asText()}")
                runBlocking { backend.rerank(query, docs) }.also { if (it.size != docs.size) fail("reranker backend ${backend.name()} returned ${it.size} scores for ${docs.size} documents") }
            }
            else -> fail("unknown reranker model: $model")
        }
        val ranked = docs.indices.sortedByDescending { scores[it] }.map { RerankedDocument(it.toLong(), scores[it], docs[it]) }
        val topK = cfg["top_k"]?.asInt()
        return mapper.writeValueAsString(if (topK != null) ranked.take(topK) else ranked)
    }

    // Belnetor.rerankAsync passes "" when the caller omits the config: then the default reranker.
    fun rerankAsync(query: String, documents: String, config: String): String = rerank(query, documents, config)

    fun getRerankerPreset(name: String): String? = rerankerPresets[name]?.let { mapper.writeValueAsString(it) }
    fun listRerankerPresets(): String = mapper.writeValueAsString(rerankerPresets.keys)

    private fun bm25(query: String, docs: List<String>): List<Float> {
        val terms = docs.map { d -> words(d).map(::stem) }
        val avg = terms.sumOf { it.size }.toDouble() / docs.size.coerceAtLeast(1)
        return terms.map { t ->
            words(query).map(::stem).distinct().sumOf { q ->
                val df = terms.count { q in it }
                val tf = t.count { it == q }.toDouble()
                ln(1 + (docs.size - df + 0.5) / (df + 0.5)) * tf * 2.2 / (tf + 1.2 * (0.25 + 0.75 * t.size / avg.coerceAtLeast(1.0)))
            }.toFloat()
        }
    }

    // --- classification ---
    fun classifyText(text: String, config: String): String = mapper.writeValueAsString(classify(text, mapper.readTree(config)))
    fun classifyDocument(pages: String, config: String): String =
        classifyText(mapper.readValue(pages, Array<String>::class.java).joinToString("\n"), config)

    // The library reads nothing back from this call; the pages are classified all the same.
    fun classifyPages(result: String, config: String) { pageClassifications(mapper.readTree(result), mapper.readTree(config)) }

    // Each label scored by how many of its words (by stem) occur in the text and how often.
    private fun classify(text: String, config: JsonNode): List<ClassificationLabel> {
        llmModel(config["llm"])
        val counts = words(text).groupingBy(::stem).eachCount()
        val scored = config.path("labels").map { it.asText() }.map { label ->
            val ws = words(label).map(::stem).ifEmpty { return@map ClassificationLabel(label, 0f) }
            val hits = ws.sumOf { counts[it] ?: 0 }.toFloat()
            ClassificationLabel(label, ws.count { it in counts }.toFloat() / ws.size * hits / (hits + 1))
        }.filter { it.confidence!! > 0f }.sortedByDescending { it.confidence }
        return if (config.path("multi_label").asBoolean()) scored else scored.take(1)
    }

    private fun pageClassifications(result: JsonNode, config: JsonNode): List<PageClassification> {
        val pages = result["pages"]?.takeIf { it.size() > 0 }?.map { it.path("page_number").asInt() to it.path("content").asText() }
            ?: listOf(1 to result.path("content").asText())
        return pages.map { (n, text) -> PageClassification(n, classify(text, config)) }
    }

    // --- models ---
    private fun models(): Map<String, Any> =
        embeddingPresets.values.associateBy { it.modelRepo } + rerankerPresets.values.associateBy { it["model_repo"] as String }

    fun knownModels(): String = mapper.writeValueAsString(models().keys)
    fun defaultModelName(): String = embeddingPresets.getValue("balanced").modelRepo

    // No model hub here: a known model's description is written into the cache folder.
    fun downloadModel(name: String, cacheDir: String): Long {
        val model = models()[name] ?: fail("unknown model: $name")
        val dir = File(cacheDir.ifEmpty { System.getProperty("user.home") + "/.cache/belnetor/models" }, name.replace('/', '-'))
        if (!dir.isDirectory && !dir.mkdirs()) fail("cannot create model folder $dir")
        val bytes = mapper.writerWithDefaultPrettyPrinter().writeValueAsBytes(model)
        File(dir, "model.json").writeBytes(bytes)
        return bytes.size.toLong()
    }

    // --- vision, translation and LLM entity detection ---
    fun translateResult(result: String, config: String) { ModelsVision.translation(mapper.readTree(result), mapper.readTree(config)) }
    fun extractRegionWithVlm(imageBytes: String, imageMime: String, regionKind: String, llmConfig: String, customPrompt: String): String =
        ModelsVision.region(imageBytes, mapper.readValue(regionKind, RegionKind::class.java), mapper.readTree(llmConfig), customPrompt)
    fun captionImage(imageBytes: String, llmConfig: String, customPrompt: String): String =
        ModelsVision.caption(java.util.Base64.getDecoder().decode(imageBytes), mapper.readTree(llmConfig), customPrompt)
    fun captionImageFile(path: String, llmConfig: String, customPrompt: String): String =
        ModelsVision.caption(File(path).takeIf { it.isFile }?.readBytes() ?: fail("no such file: $path"), mapper.readTree(llmConfig), customPrompt)
    fun llmBackendDetect(handle: Long, requestJson: String): String = ModelsEntities.detect(handle, mapper.readTree(requestJson))
    fun llmBackendDetectWithCustom(handle: Long, requestJson: String): String = ModelsEntities.detect(handle, mapper.readTree(requestJson))
    fun freeLlmBackend(handle: Long): Unit = ModelsEntities.free(handle)

    // Hook for the extraction: chunk embeddings, entities, structured output, page classification and translation as the config asks.
    fun enrich(result: ObjectNode, config: JsonNode) {
        config["chunking"]?.let { c -> (result["chunks"] as? ArrayNode)?.let { embedChunks(it, c) } }
        config["ner"]?.takeIf { it.isObject }?.let { result.set<JsonNode>("entities", mapper.valueToTree(ModelsEntities.find(result.path("content").asText(), it))) }
        config["structured_extraction"]?.takeIf { it.isObject }?.let { result.set<JsonNode>("structured_output", Presets.structuredOutput(result, it)) }
        config["page_classification"]?.takeIf { it.isObject }?.let { result.set<JsonNode>("page_classifications", mapper.valueToTree(pageClassifications(result, it))) }
        config["translation"]?.takeIf { it.isObject }?.let { result.set<JsonNode>("translation", mapper.valueToTree(ModelsVision.translation(result, it))) }
    }
}
