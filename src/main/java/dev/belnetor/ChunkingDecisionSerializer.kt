/*
 * Writes a ChunkingDecision as a single JSON object: each variant is first rendered to a tree and
 * then gets a "type" tag. Chunk is flattened to its plan's fields.
 */
package dev.belnetor

internal class ChunkingDecisionSerializer : com.fasterxml.jackson.databind.ser.std.StdSerializer<ChunkingDecision>(
    ChunkingDecision::class.java,
) {
    override fun serialize(
        value: ChunkingDecision,
        gen: com.fasterxml.jackson.core.JsonGenerator,
        provider: com.fasterxml.jackson.databind.SerializerProvider,
    ) {
        // The generator's mapper is reused when it is an ObjectMapper, so its modules and settings
        // apply. Otherwise a fresh mapper with discovered modules is built.
        val mapper = gen.codec as? com.fasterxml.jackson.databind.ObjectMapper
            ?: com.fasterxml.jackson.databind.ObjectMapper().findAndRegisterModules()
        val tree = when (value) {
            is ChunkingDecision.NoChunking -> mapper
                .valueToTree<com.fasterxml.jackson.databind.node.ObjectNode>(
                    value,
                ).apply {
                    // The tag is put after the fields, so it replaces any field that is also named
                    // "type".
                    put("type", "NoChunking")
                }
            is ChunkingDecision.Chunk -> mapper
                .valueToTree<com.fasterxml.jackson.databind.node.ObjectNode>(
                    value.plan,
                ).apply {
                    put("type", "Chunk")
                }
            is ChunkingDecision.UseOverrides -> mapper
                .valueToTree<com.fasterxml.jackson.databind.node.ObjectNode>(
                    value,
                ).apply {
                    put("type", "UseOverrides")
                }
        }
        mapper.writeTree(gen, tree)
    }
}
