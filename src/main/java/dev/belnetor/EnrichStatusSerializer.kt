/*
 * Writes an EnrichStatus as a JSON object tagged by "status", producing the shapes
 * EnrichStatusDeserializer reads back.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/** Internal Jackson serializer for [EnrichStatus]. */
internal class EnrichStatusSerializer : StdSerializer<EnrichStatus>(EnrichStatus::class.java) {
    override fun serialize(
        value: EnrichStatus,
        gen: JsonGenerator,
        provider: SerializerProvider,
    ) {
        // Uses the generator's mapper when it is an ObjectMapper, otherwise a fresh one with
        // discovered modules.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // Pending has no fields, so it starts from an empty node; Completed and Failed are
        // bean-mapped without recursion because they opt out of this serializer via
        // JsonSerializer.None.
        val node: ObjectNode =
            when (value) {
                is EnrichStatus.Pending -> mapper.createObjectNode().apply { put("status", "pending") }
                is EnrichStatus.Completed ->
                    mapper.valueToTree<ObjectNode>(value).apply { put("status", "completed") }
                is EnrichStatus.Failed ->
                    mapper.valueToTree<ObjectNode>(value).apply { put("status", "failed") }
            }
        mapper.writeTree(gen, node)
    }
}
