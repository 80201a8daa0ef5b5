/*
 * Reads a VlmFallbackPolicy from a JSON object whose mode field names the variant, returning
 * singleton objects directly and binding the remaining fields to OnLowQuality.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

internal class VlmFallbackPolicyDeserializer : StdDeserializer<VlmFallbackPolicy>(VlmFallbackPolicy::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): VlmFallbackPolicy {
        val node = parser.codec.readTree<ObjectNode>(parser)
        // A missing mode field yields a null tag, which falls through to the error branch.
        val tag = node.get("mode")?.asText()
        // Removes mode from a copy, so OnLowQuality is bound only from its own fields while node
        // stays untouched.
        val rest = node.deepCopy().apply { remove("mode") }
        // OnLowQuality carries JsonDeserializer.None, so reading rest uses default binding instead
        // of recursing into this class.
        return when (tag) {
            "disabled" -> VlmFallbackPolicy.Disabled
            "on_low_quality" -> ctx.readTreeAsValue(rest, VlmFallbackPolicy.OnLowQuality::class.java)
            "always" -> VlmFallbackPolicy.Always
            else -> throw InvalidFormatException(parser, "Unknown VlmFallbackPolicy tag", tag, VlmFallbackPolicy::class.java)
        }
    }
}
