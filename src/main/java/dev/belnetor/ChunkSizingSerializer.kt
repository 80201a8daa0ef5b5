/*
 * Builds a JSON tree for each ChunkSizing case, adds the type tag to it, then writes the finished
 * tree through the generator.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes the on-wire form `{"type": "characters"} | {"type": "tokenizer", ...}`.
 */
class ChunkSizingSerializer : StdSerializer<ChunkSizing>(ChunkSizing::class.java) {
    override fun serialize(value: ChunkSizing, gen: JsonGenerator, provider: SerializerProvider) {
        // Falls back to a fresh mapper with discovered modules when the generator's codec is not
        // an ObjectMapper.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        val node: ObjectNode = when (value) {
            is ChunkSizing.Characters -> mapper.createObjectNode().apply {
                put("type", "characters")
            }
            is ChunkSizing.Tokenizer -> mapper.valueToTree<ObjectNode>(value).apply {
                // valueToTree runs Tokenizer's default bean serializer, so its fields are written
                // first and type is appended after them as the last key.
                put("type", "tokenizer")
            }
        }
        mapper.writeTree(gen, node)
    }
}
