/*
 * Turns a tagged JSON object back into a ChunkingDecision, mirroring the flat layout that
 * ChunkingDecisionSerializer writes.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Discriminates ChunkingDecision by "type" (Chunk / UseOverrides / NoChunking)
 * and routes the remaining fields to the matching subclass data class.
 */
internal class ChunkingDecisionDeserializer : StdDeserializer<ChunkingDecision>(
    ChunkingDecision::class.java,
) {
    override fun deserialize(
        p: JsonParser,
        ctxt: DeserializationContext,
    ): ChunkingDecision {
        // The whole object is buffered as a tree first, so the tag can appear anywhere among the
        // fields, not only first.
        val tree = p.codec.readTree<ObjectNode>(p)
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
            else -> throw InvalidFormatException(
                p,
                "Unknown ChunkingDecision tag",
                type,
                ChunkingDecision::class.java,
            )
        }
    }
}
