/*
 * Turns a type-tagged JSON object into a ChunkSizing. It reads the whole object as a tree and
 * looks at its type tag, then either returns the shared Characters instance or binds the remaining
 * fields to Tokenizer.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Reads the on-wire form `{"type": "characters"} | {"type": "tokenizer", ...}`
 * and produces the matching [ChunkSizing] subtype.
 */
class ChunkSizingDeserializer : StdDeserializer<ChunkSizing>(ChunkSizing::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): ChunkSizing {
        val node = parser.codec.readTree<ObjectNode>(parser)
        // A missing type field yields null, which falls through to the else branch and fails.
        val tag = node.get("type")?.asText()
        // The tag is removed from a copy so that binding Tokenizer sees only its own fields, not
        // the discriminator.
        val payload = node.deepCopy()
        payload.remove("type")
        return when (tag) {
            "characters" -> ChunkSizing.Characters
            "tokenizer" -> ctx.readTreeAsValue(payload, ChunkSizing.Tokenizer::class.java)
            else -> throw InvalidFormatException(parser, "Unknown ChunkSizing tag", tag, ChunkSizing::class.java)
        }
    }
}
