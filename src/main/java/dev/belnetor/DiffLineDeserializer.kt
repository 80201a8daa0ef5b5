/*
 * Reads a DiffLine from a JSON object whose "kind" field picks the variant: context, added or
 * removed. Its "value" field becomes the text handed to that variant's constructor.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

internal class DiffLineDeserializer : StdDeserializer<DiffLine>(DiffLine::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): DiffLine {
        val node = parser.codec.readTree<ObjectNode>(parser)
        val tag = node.get("kind")?.asText()
        // Works on a deep copy so removing "kind" leaves the tree that was read unchanged.
        val payload: ObjectNode = node.deepCopy().apply { remove("kind") }
        return when (tag) {
            "context" -> DiffLine.Context(ctx.readTreeAsValue(payload.get("value"), String::class.java))
            "added" -> DiffLine.Added(ctx.readTreeAsValue(payload.get("value"), String::class.java))
            "removed" -> DiffLine.Removed(ctx.readTreeAsValue(payload.get("value"), String::class.java))
            else -> throw InvalidFormatException(parser, "Unknown DiffLine tag", tag, DiffLine::class.java)
        }
    }
}
