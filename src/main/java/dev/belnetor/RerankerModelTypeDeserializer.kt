/*
 * Reads a tagged JSON object and builds the matching RerankerModelType variant. It strips the
 * "type" field and hands the remaining fields to the variant's plain deserializer.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

internal class RerankerModelTypeDeserializer : StdDeserializer<RerankerModelType>(RerankerModelType::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): RerankerModelType {
        val node = parser.codec.readTree<ObjectNode>(parser)
        val tag = node.get("type")?.asText()
        // Removes the tag from a copy, so the variant's plain deserializer never sees "type" among
        // its fields.
        val payload = node.deepCopy()
        payload.remove("type")
        // For example, {"type":"plugin","name":"x"} becomes Plugin(name="x"). A missing tag
        // becomes null and, like any unknown tag, throws InvalidFormatException.
        return when (tag) {
            "custom" -> ctx.readTreeAsValue(payload, RerankerModelType.Custom::class.java)
            "plugin" -> ctx.readTreeAsValue(payload, RerankerModelType.Plugin::class.java)
            "preset" -> ctx.readTreeAsValue(payload, RerankerModelType.Preset::class.java)
            "llm" -> ctx.readTreeAsValue(payload, RerankerModelType.Llm::class.java)
            else -> throw InvalidFormatException(parser, "Unknown RerankerModelType tag", tag, RerankerModelType::class.java)
        }
    }
}
