/*
 * Serializes each NoChunkingReason case as one flat JSON object: the case's fields plus a `type`
 * field naming the case, the form NoChunkingReasonDeserializer reads.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/** Polymorphic serializer for [NoChunkingReason]. */
internal class NoChunkingReasonSerializer : StdSerializer<NoChunkingReason>(NoChunkingReason::class.java) {
    /**
     * Writes each case as one JSON object tagged by "type", so the reader can pick the case before
     * binding the fields.
     */
    override fun serialize(value: NoChunkingReason, gen: JsonGenerator, provider: SerializerProvider) {
        // Reuses the generator's ObjectMapper when there is one, so the caller's modules and
        // settings shape the case fields. Otherwise it builds a fresh mapper with every
        // discoverable module registered.
        val mapper: ObjectMapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // valueToTree turns a data case into its field object, and put adds the tag to that same
        // node. The when has no else branch, so a new case fails to compile until it is given a
        // tag.
        val node: ObjectNode = when (value) {
            is NoChunkingReason.SmallFile -> mapper.valueToTree<ObjectNode>(value).put("type", "SmallFile")
            is NoChunkingReason.FewPages -> mapper.valueToTree<ObjectNode>(value).put("type", "FewPages")
            is NoChunkingReason.TextLayerDetected ->
                mapper.valueToTree<ObjectNode>(value).put("type", "TextLayerDetected")
            is NoChunkingReason.FormatNotChunkable ->
                mapper.valueToTree<ObjectNode>(value).put("type", "FormatNotChunkable")
            // The two object cases have no fields, so each is written as an object holding only
            // its type tag.
            NoChunkingReason.ChunkingDisabled -> mapper.createObjectNode().put("type", "ChunkingDisabled")
            NoChunkingReason.FastTextExtraction -> mapper.createObjectNode().put("type", "FastTextExtraction")
        }
        // The finished tree is written through the generator that was passed in, so it lands at
        // the current position of the surrounding output.
        mapper.writeTree(gen, node)
    }
}
