/*
 * Reads a tagged JSON object into one ChunkingReason variant. The tag picks the target class, and
 * the remaining fields are bound through the deserialization context, so each variant's default
 * handling applies.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Discriminates ChunkingReason by "type" (LargeFile / ManyPages / OcrRequired /
 * LargeAndManyPages) and routes the remaining fields to the matching subclass
 * data class. The tag is stripped from the payload before binding.
 */
internal class ChunkingReasonDeserializer : StdDeserializer<ChunkingReason>(
    ChunkingReason::class.java,
) {
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext,
    ): ChunkingReason {
        // The whole value is read as a tree before the tag is checked, so the tag's position among
        // the fields does not matter.
        val tree = p.codec.readTree<ObjectNode>(p)
        val type = tree["type"]?.asText()
        val rest = tree.deepCopy()
        rest.remove("type")
        // For example, {"type":"ManyPages","pageCount":40,"threshold":30} binds to
        // ManyPages(pageCount = 40, threshold = 30).
        return when (type) {
            "LargeFile" -> ctxt.readTreeAsValue(
                rest,
                ChunkingReason.LargeFile::class.java,
            )
            "ManyPages" -> ctxt.readTreeAsValue(
                rest,
                ChunkingReason.ManyPages::class.java,
            )
            "OcrRequired" -> ctxt.readTreeAsValue(
                rest,
                ChunkingReason.OcrRequired::class.java,
            )
            "LargeAndManyPages" -> ctxt.readTreeAsValue(
                rest,
                ChunkingReason.LargeAndManyPages::class.java,
            )
            else -> throw InvalidFormatException(
                p,
                "Unknown ChunkingReason tag",
                type,
                ChunkingReason::class.java,
            )
        }
    }
}
