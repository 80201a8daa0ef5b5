/*
 * Reads a flat JSON object into the NodeContent case its `node_type` field names, binding the other
 * fields to that case. It reverses NodeContentSerializer.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/** Dispatches on the `node_type` discriminator to the matching [NodeContent] case. */
internal class NodeContentDeserializer : StdDeserializer<NodeContent>(NodeContent::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): NodeContent {
        val node = parser.codec.readTree<ObjectNode>(parser)
        val tag = node.get("node_type")?.asText()
        val case = NodeContent::class.sealedSubclasses.firstOrNull { NodeContentSerializer.nodeType(it.java) == tag }
            ?: throw InvalidFormatException(parser, "Unknown NodeContent tag", tag, NodeContent::class.java)
        return case.objectInstance ?: ctx.readTreeAsValue(node.deepCopy().apply { remove("node_type") }, case.java)
    }
}
