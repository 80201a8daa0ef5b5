/*
 * Turns a tagged JSON object back into a ChunkingDecision, mirroring the flat layout that
 * ChunkingDecisionSerializer writes.
 */
package dev.belnetor

/**
 * Discriminates ChunkingDecision by "type" (Chunk / UseOverrides / NoChunking)
 * and routes the remaining fields to the matching subclass data class.
 */
internal class ChunkingDecisionDeserializer : com.fasterxml.jackson.databind.deser.std.StdDeserializer<ChunkingDecision>(
    ChunkingDecision::class.java,
) {
    override fun deserialize(
        p: com.fasterxml.jackson.core.JsonParser,
        ctxt: com.fasterxml.jackson.databind.DeserializationContext,
    ): ChunkingDecision {
        // The whole object is buffered as a tree first, so the tag can appear anywhere among the
        // fields, not only first.
        val tree = p.codec.readTree<com.fasterxml.jackson.databind.node.ObjectNode>(p)
        // If the key is absent, type is null and falls through to the error branch.
        val type = tree["type"]?.asText()
        val rest = tree.deepCopy()
        rest.remove("type")
        return when (type) {
            "NoChunking" -> ctxt.readTreeAsValue(
                rest,
                ChunkingDecision.NoChunking::class.java,
            )
            "Chunk" -> ChunkingDecision.Chunk(
                ctxt.readTreeAsValue(
                    rest,
                    ChunkPlan::class.java,
                ),
            )
            "UseOverrides" -> ctxt.readTreeAsValue(
                rest,
                ChunkingDecision.UseOverrides::class.java,
            )
            else -> throw com.fasterxml.jackson.databind.exc.InvalidFormatException(
                p,
                "Unknown ChunkingDecision tag",
                type,
                ChunkingDecision::class.java,
            )
        }
    }
}
