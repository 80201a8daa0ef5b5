/*
 * Turns a tagged JSON object into the matching NoChunkingReason. The whole object is read as a
 * tree, and its "type" text selects the variant. The remaining fields are then bound to that
 * variant's class through the context. Singleton reasons are returned as they are. An absent tag
 * gives null, and null or any unknown tag raises InvalidFormatException.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Internal Jackson deserializer for [NoChunkingReason]. Reads `{"type": "<Variant>", ...}` and
 * dispatches to the matching variant.
 */
internal class NoChunkingReasonDeserializer :
    StdDeserializer<NoChunkingReason>(NoChunkingReason::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): NoChunkingReason {
        val node = parser.codec.readTree<ObjectNode>(parser)
        val type = node.get("type")?.asText()
        // A copy without "type" is bound, so the data classes never see a field they don't
        // declare; for example, {"type":"FewPages","pageCount":3,"threshold":5} binds as
        // FewPages(3, 5).
        val sub = node.deepCopy().apply { remove("type") }
        return when (type) {
            "SmallFile" -> ctx.readTreeAsValue(sub, NoChunkingReason.SmallFile::class.java)
            "FewPages" -> ctx.readTreeAsValue(sub, NoChunkingReason.FewPages::class.java)
            "TextLayerDetected" -> ctx.readTreeAsValue(sub, NoChunkingReason.TextLayerDetected::class.java)
            "FormatNotChunkable" -> ctx.readTreeAsValue(sub, NoChunkingReason.FormatNotChunkable::class.java)
            "ChunkingDisabled" -> NoChunkingReason.ChunkingDisabled
            "FastTextExtraction" -> NoChunkingReason.FastTextExtraction
            else -> throw InvalidFormatException(parser, "Unknown NoChunkingReason tag", type, NoChunkingReason::class.java)
        }
    }
}
