/*
 * Stand-in for the native core: TextAnalysis calls (skeleton, filled in by its issue).
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.ArrayNode

internal object TextAnalysis {
    fun redact(result: String, config: String): Unit = throw BelnetorBridgeException("redact is not in the stand-in yet")
    fun findAll(text: String): String = throw BelnetorBridgeException("findAll is not in the stand-in yet")
    fun scanText(text: String, categories: String): String = throw BelnetorBridgeException("scanText is not in the stand-in yet")
    fun summarize(text: String, language: String, maxTokens: Int): String? = throw BelnetorBridgeException("summarize is not in the stand-in yet")
    fun tokenCount(text: String): Int = throw BelnetorBridgeException("tokenCount is not in the stand-in yet")
    fun findFootnoteAnchors(markdown: String): String = throw BelnetorBridgeException("findFootnoteAnchors is not in the stand-in yet")
    fun parseFootnoteDefinitions(markdown: String): String = throw BelnetorBridgeException("parseFootnoteDefinitions is not in the stand-in yet")
    fun findInferenceMarkers(markdown: String): String = throw BelnetorBridgeException("findInferenceMarkers is not in the stand-in yet")
    fun findUnmarkedClaims(markdown: String): String = throw BelnetorBridgeException("findUnmarkedClaims is not in the stand-in yet")
    fun parseCitations(markdown: String): String = throw BelnetorBridgeException("parseCitations is not in the stand-in yet")
    fun verifyExcerpt(excerpt: String, sourceText: String): Boolean = throw BelnetorBridgeException("verifyExcerpt is not in the stand-in yet")
    fun chunkForRag(text: String, config: String): String = throw BelnetorBridgeException("chunkForRag is not in the stand-in yet")
    fun compare(a: String, b: String, opts: String): String = throw BelnetorBridgeException("compare is not in the stand-in yet")
    fun extractKeywords(text: String, config: String): String = throw BelnetorBridgeException("extractKeywords is not in the stand-in yet")
    fun freeTokenCounter(handle: Long): Unit = throw BelnetorBridgeException("freeTokenCounter is not in the stand-in yet")

    // Hook for the extraction: redaction, keywords, chunking and summary as the config asks.
    fun enrich(result: ObjectNode, config: JsonNode) {}
}
