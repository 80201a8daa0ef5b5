/*
 * Writes a RerankerModelType as the variant's own fields plus a "type" tag, the shape the
 * deserializer expects. It turns the variant into a tree, adds the tag, and writes the tree out.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal class RerankerModelTypeSerializer : StdSerializer<RerankerModelType>(RerankerModelType::class.java) {
    override fun serialize(value: RerankerModelType, gen: JsonGenerator, provider: SerializerProvider) {
        // Reuses the generator's own mapper when possible, so its configured modules apply.
        // Otherwise it builds a fresh one with discovered modules.
        val mapper = gen.codec as? ObjectMapper
            ?: ObjectMapper().findAndRegisterModules()
        // Plugin("x") yields {"name":"x","type":"plugin"}. The variant's None annotation keeps
        // valueToTree from recursing here.
        val node = when (value) {
            is RerankerModelType.Preset -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "preset") }
            is RerankerModelType.Custom -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "custom") }
            is RerankerModelType.Llm -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "llm") }
            is RerankerModelType.Plugin -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "plugin") }
        }
        mapper.writeTree(gen, node)
    }
}
