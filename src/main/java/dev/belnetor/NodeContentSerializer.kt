/*
 * Serializes each NodeContent case as one flat JSON object: the case's fields plus a `node_type`
 * field naming the case in snake_case (Title as "title", ListItem as "list_item"), the form
 * NodeContentDeserializer reads.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/** Polymorphic serializer for [NodeContent]. */
internal class NodeContentSerializer : StdSerializer<NodeContent>(NodeContent::class.java) {
    override fun serialize(value: NodeContent, gen: JsonGenerator, provider: SerializerProvider) {
        val mapper: ObjectMapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // The singleton cases (Quote, PageBreak, DefinitionList) carry no fields.
        val node: ObjectNode = if (value::class.objectInstance != null) mapper.createObjectNode() else mapper.valueToTree(value)
        mapper.writeTree(gen, node.put("node_type", nodeType(value::class.java)))
    }

    companion object {
        /** The snake_case wire name of a NodeContent case. */
        fun nodeType(case: Class<*>): String = case.simpleName.replace(Regex("(?<=[a-z])(?=[A-Z])"), "_").lowercase()
    }
}
