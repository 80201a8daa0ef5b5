/*
 * Stand-in for the native core: Models calls (skeleton, filled in by its issue).
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.ArrayNode

internal object Models {
    fun classifyPages(result: String, config: String): Unit = throw BelnetorBridgeException("classifyPages is not in the stand-in yet")
    fun classifyText(text: String, config: String): String = throw BelnetorBridgeException("classifyText is not in the stand-in yet")
    fun classifyDocument(pages: String, config: String): String = throw BelnetorBridgeException("classifyDocument is not in the stand-in yet")
    fun downloadModel(name: String, cacheDir: String): Long = throw BelnetorBridgeException("downloadModel is not in the stand-in yet")
    fun defaultModelName(): String = throw BelnetorBridgeException("defaultModelName is not in the stand-in yet")
    fun knownModels(): String = throw BelnetorBridgeException("knownModels is not in the stand-in yet")
    fun translateResult(result: String, config: String): Unit = throw BelnetorBridgeException("translateResult is not in the stand-in yet")
    fun extractRegionWithVlm(imageBytes: String, imageMime: String, regionKind: String, llmConfig: String, customPrompt: String): String = throw BelnetorBridgeException("extractRegionWithVlm is not in the stand-in yet")
    fun rerankAsync(query: String, documents: String, config: String): String = throw BelnetorBridgeException("rerankAsync is not in the stand-in yet")
    fun captionImage(imageBytes: String, llmConfig: String, customPrompt: String): String = throw BelnetorBridgeException("captionImage is not in the stand-in yet")
    fun captionImageFile(path: String, llmConfig: String, customPrompt: String): String = throw BelnetorBridgeException("captionImageFile is not in the stand-in yet")
    fun embedTexts(texts: String, config: String): String = throw BelnetorBridgeException("embedTexts is not in the stand-in yet")
    fun getEmbeddingPreset(name: String): String? = throw BelnetorBridgeException("getEmbeddingPreset is not in the stand-in yet")
    fun listEmbeddingPresets(): String = throw BelnetorBridgeException("listEmbeddingPresets is not in the stand-in yet")
    fun rerank(query: String, documents: String, config: String): String = throw BelnetorBridgeException("rerank is not in the stand-in yet")
    fun getRerankerPreset(name: String): String? = throw BelnetorBridgeException("getRerankerPreset is not in the stand-in yet")
    fun listRerankerPresets(): String = throw BelnetorBridgeException("listRerankerPresets is not in the stand-in yet")
    fun llmBackendDetect(handle: Long, requestJson: String): String = throw BelnetorBridgeException("llmBackendDetect is not in the stand-in yet")
    fun llmBackendDetectWithCustom(handle: Long, requestJson: String): String = throw BelnetorBridgeException("llmBackendDetectWithCustom is not in the stand-in yet")
    fun freeLlmBackend(handle: Long): Unit = throw BelnetorBridgeException("freeLlmBackend is not in the stand-in yet")

    // Hook for the extraction: chunk embeddings, page classification and translation as the config asks.
    fun enrich(result: ObjectNode, config: JsonNode) {}
    // Shared with chunkForRag: fills each chunk's "embedding" when the chunking config names one.
    fun embedChunks(chunks: ArrayNode, chunkingConfig: JsonNode) {}
}
