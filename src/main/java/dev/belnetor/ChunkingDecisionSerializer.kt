/*
 * Writes a ChunkingDecision as a single JSON object: each variant is first rendered to a tree and
 * then gets a "type" tag. Chunk is flattened to its plan's fields.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal class ChunkingDecisionSerializer : StdSerializer<ChunkingDecision>(
    ChunkingDecision::class.java,
) {
    override fun serialize(
        value: ChunkingDecision,
        gen: JsonGenerator,
        provider: SerializerProvider,
    ) {
        // The generator's mapper is reused when it is an ObjectMapper, so its modules and settings
        // apply. Otherwise a fresh mapper with discovered modules is built.
        val mapper = gen.codec as? ObjectMapper
            ?: ObjectMapper().findAndRegisterModules()
        val tree = when (value) {
            is ChunkingDecision.NoChunking -> mapper
                .valueToTree<ObjectNode>(
                    value,
                ).apply {
                    // The tag is put after the fields, so it replaces any field that is also named
                    // "type".
                    put("type", "NoChunking")
                }
            is ChunkingDecision.Chunk -> mapper
                .valueToTree<ObjectNode>(
                    value.plan,
                ).apply {
                    put("type", "Chunk")
                }
            is ChunkingDecision.UseOverrides -> mapper
                .valueToTree<ObjectNode>(
                    value,
                ).apply {
                    put("type", "UseOverrides")
                }
        }
        mapper.writeTree(gen, tree)
    }
}
