/*
 * Writes each EmbeddingModelType variant as its own bean-mapped JSON object plus a "type" field
 * naming the variant, so readers can tell preset, custom, llm and plugin apart.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/** Internal Jackson serializer for [EmbeddingModelType]. */
internal class EmbeddingModelTypeSerializer :
    StdSerializer<EmbeddingModelType>(EmbeddingModelType::class.java) {
    override fun serialize(
        value: EmbeddingModelType,
        gen: JsonGenerator,
        provider: SerializerProvider,
    ) {
        // Reuses the generator's ObjectMapper so its configuration applies; otherwise a fresh
        // mapper with discovered modules is built on each call.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // The tag is put after mapping, so it overwrites any "type" property the variant produced.
        val node: ObjectNode =
            when (value) {
                is EmbeddingModelType.Preset -> {
                    mapper.valueToTree<ObjectNode>(value).apply { put("type", "preset") }
                }
                is EmbeddingModelType.Custom -> {
                    mapper.valueToTree<ObjectNode>(value).apply { put("type", "custom") }
                }
                is EmbeddingModelType.Llm -> {
                    mapper.valueToTree<ObjectNode>(value).apply { put("type", "llm") }
                }
                is EmbeddingModelType.Plugin -> {
                    mapper.valueToTree<ObjectNode>(value).apply { put("type", "plugin") }
                }
            }
        mapper.writeTree(gen, node)
    }
}
