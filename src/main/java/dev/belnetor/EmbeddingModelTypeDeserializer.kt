/*
 * Turns a JSON object such as {"type":"custom","modelId":"m","dimensions":384} into the matching
 * EmbeddingModelType subclass. It reads the whole object as a tree, drops the type tag and binds
 * the remaining fields to the chosen subclass. The subclasses carry JsonDeserializer.None, so that
 * binding uses default mapping instead of recursing back into this class.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Reads an [EmbeddingModelType] from a JSON object tagged by its `type` field.
 */
internal class EmbeddingModelTypeDeserializer :
    StdDeserializer<EmbeddingModelType>(EmbeddingModelType::class.java) {

    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): EmbeddingModelType {
        val node = parser.codec.readTree<ObjectNode>(parser)
        // A missing type field gives null, which falls to the else branch and throws.
        val tag = node["type"]?.asText()
        // Works on a copy so the parsed node stays intact; the subclass then sees only its own
        // fields.
        val payload = node.deepCopy().apply { remove("type") }
        return when (tag) {
            "preset" -> ctx.readTreeAsValue(payload, EmbeddingModelType.Preset::class.java)
            "custom" -> ctx.readTreeAsValue(payload, EmbeddingModelType.Custom::class.java)
            "llm" -> ctx.readTreeAsValue(payload, EmbeddingModelType.Llm::class.java)
            "plugin" -> ctx.readTreeAsValue(payload, EmbeddingModelType.Plugin::class.java)
            else -> throw InvalidFormatException(parser, "Unknown EmbeddingModelType tag", tag, EmbeddingModelType::class.java)
        }
    }
}
