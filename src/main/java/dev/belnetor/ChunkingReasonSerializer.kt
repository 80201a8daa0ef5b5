/*
 * Serializes each ChunkingReason case as one flat JSON object by turning the value into a tree
 * with an ObjectMapper, adding a `type` field that names the case, and writing that tree to the
 * generator.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Polymorphic serializer for [ChunkingReason].
 *
 * Writes a flat JSON object whose `type` discriminator sits alongside the
 * case's variant fields.
 */
internal class ChunkingReasonSerializer : StdSerializer<ChunkingReason>(ChunkingReason::class.java) {
    override fun serialize(
        value: ChunkingReason,
        gen: JsonGenerator,
        provider: SerializerProvider,
    ) {
        // Uses the generator's ObjectMapper so its modules and settings apply; if the codec is not
        // an ObjectMapper, a new mapper with discovered modules is built on each call.
        val mapper: ObjectMapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // The when covers all four cases; each case must serialize to a JSON object for the cast
        // to hold, and put adds `type` (or replaces a field of that name), e.g. LargeFile yields
        // its fields plus "type":"LargeFile".
        val node: ObjectNode = when (value) {
            is ChunkingReason.LargeFile ->
                mapper.valueToTree<ObjectNode>(value).also { it.put("type", "LargeFile") }
            is ChunkingReason.ManyPages ->
                mapper.valueToTree<ObjectNode>(value).also { it.put("type", "ManyPages") }
            is ChunkingReason.OcrRequired ->
                mapper.valueToTree<ObjectNode>(value).also { it.put("type", "OcrRequired") }
            is ChunkingReason.LargeAndManyPages ->
                mapper.valueToTree<ObjectNode>(value).also { it.put("type", "LargeAndManyPages") }
        }
        mapper.writeTree(gen, node)
    }
}
