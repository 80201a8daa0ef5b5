/*
 * Stand-in for the native core: Plugins calls (skeleton, filled in by its issue).
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.ArrayNode

internal object Plugins {
    fun clearEmbeddingBackends(): Unit = throw BelnetorBridgeException("clearEmbeddingBackends is not in the stand-in yet")
    fun listEmbeddingBackends(): String = throw BelnetorBridgeException("listEmbeddingBackends is not in the stand-in yet")
    fun listDocumentExtractors(): String = throw BelnetorBridgeException("listDocumentExtractors is not in the stand-in yet")
    fun clearDocumentExtractors(): Unit = throw BelnetorBridgeException("clearDocumentExtractors is not in the stand-in yet")
    fun listOcrBackends(): String = throw BelnetorBridgeException("listOcrBackends is not in the stand-in yet")
    fun clearOcrBackends(): Unit = throw BelnetorBridgeException("clearOcrBackends is not in the stand-in yet")
    fun registerBuiltin(): Unit = throw BelnetorBridgeException("registerBuiltin is not in the stand-in yet")
    fun listPostProcessors(): String = throw BelnetorBridgeException("listPostProcessors is not in the stand-in yet")
    fun clearPostProcessors(): Unit = throw BelnetorBridgeException("clearPostProcessors is not in the stand-in yet")
    fun listRenderers(): String = throw BelnetorBridgeException("listRenderers is not in the stand-in yet")
    fun clearRenderers(): Unit = throw BelnetorBridgeException("clearRenderers is not in the stand-in yet")
    fun clearRerankerBackends(): Unit = throw BelnetorBridgeException("clearRerankerBackends is not in the stand-in yet")
    fun listRerankerBackends(): String = throw BelnetorBridgeException("listRerankerBackends is not in the stand-in yet")
    fun listValidators(): String = throw BelnetorBridgeException("listValidators is not in the stand-in yet")
    fun clearValidators(): Unit = throw BelnetorBridgeException("clearValidators is not in the stand-in yet")
    fun registerOcrBackend(impl: IOcrBackend): Unit = throw BelnetorBridgeException("registerOcrBackend is not in the stand-in yet")
    fun unregisterOcrBackend(name: String): Unit = throw BelnetorBridgeException("unregisterOcrBackend is not in the stand-in yet")
    fun registerPostProcessor(impl: IPostProcessor): Unit = throw BelnetorBridgeException("registerPostProcessor is not in the stand-in yet")
    fun unregisterPostProcessor(name: String): Unit = throw BelnetorBridgeException("unregisterPostProcessor is not in the stand-in yet")
    fun registerValidator(impl: IValidator): Unit = throw BelnetorBridgeException("registerValidator is not in the stand-in yet")
    fun unregisterValidator(name: String): Unit = throw BelnetorBridgeException("unregisterValidator is not in the stand-in yet")
    fun registerEmbeddingBackend(impl: IEmbeddingBackend): Unit = throw BelnetorBridgeException("registerEmbeddingBackend is not in the stand-in yet")
    fun unregisterEmbeddingBackend(name: String): Unit = throw BelnetorBridgeException("unregisterEmbeddingBackend is not in the stand-in yet")
    fun registerDocumentExtractor(impl: IDocumentExtractor): Unit = throw BelnetorBridgeException("registerDocumentExtractor is not in the stand-in yet")
    fun unregisterDocumentExtractor(name: String): Unit = throw BelnetorBridgeException("unregisterDocumentExtractor is not in the stand-in yet")
    fun registerRenderer(impl: IRenderer): Unit = throw BelnetorBridgeException("registerRenderer is not in the stand-in yet")
    fun unregisterRenderer(name: String): Unit = throw BelnetorBridgeException("unregisterRenderer is not in the stand-in yet")
    fun registerRerankerBackend(impl: IRerankerBackend): Unit = throw BelnetorBridgeException("registerRerankerBackend is not in the stand-in yet")
    fun unregisterRerankerBackend(name: String): Unit = throw BelnetorBridgeException("unregisterRerankerBackend is not in the stand-in yet")

    // Hooks for the extraction: the text of an image from the OCR backend the config names (null: none named / Tesseract),
    // then validators and post-processors over the finished result.
    fun ocr(image: ByteArray, mime: String, config: JsonNode): String? = null
    fun afterExtraction(result: ObjectNode, config: JsonNode) {}
    // Hooks for the model calls.
    fun embeddingBackend(name: String): IEmbeddingBackend? = null
    fun rerankerBackend(name: String): IRerankerBackend? = null
}
