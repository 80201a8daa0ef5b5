/*
 * Builds a JSON tree node for whichever policy variant it is given and then writes that tree
 * through the generator; only OnLowQuality brings its own fields along with the mode.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes a [VlmFallbackPolicy] as a sealed-variant object tagged by its `mode`
 * (`disabled`, `on_low_quality` or `always`).
 */
internal class VlmFallbackPolicySerializer : StdSerializer<VlmFallbackPolicy>(VlmFallbackPolicy::class.java) {
    override fun serialize(value: VlmFallbackPolicy, gen: JsonGenerator, provider: SerializerProvider) {
        // Reuses the generator's own mapper when it has one, so its settings apply; otherwise a
        // fresh mapper with discovered modules is used.
        val mapper = gen.codec as? ObjectMapper ?: ObjectMapper().findAndRegisterModules()
        val node = when (value) {
            is VlmFallbackPolicy.Disabled ->
                mapper.createObjectNode().put("mode", "disabled")
            is VlmFallbackPolicy.OnLowQuality ->
                mapper.valueToTree<ObjectNode>(value).put("mode", "on_low_quality")
            is VlmFallbackPolicy.Always ->
                mapper.createObjectNode().put("mode", "always")
        }
        mapper.writeTree(gen, node)
    }
}
