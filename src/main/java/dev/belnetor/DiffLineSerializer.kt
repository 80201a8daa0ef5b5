/*
 * Writes a DiffLine as a JSON object holding the variant's wrapped value under "value", with a
 * "kind" field naming the variant. This is the same tag the deserializer reads to pick the variant.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal class DiffLineSerializer : StdSerializer<DiffLine>(DiffLine::class.java) {
    override fun serialize(value: DiffLine, gen: JsonGenerator, provider: SerializerProvider) {
        // Reuses the generator's codec when it is an ObjectMapper, so its settings apply.
        // Otherwise it builds a fresh mapper with discovered modules registered.
        val mapper = gen.codec as? ObjectMapper ?: ObjectMapper().findAndRegisterModules()
        val node = when (value) {
            is DiffLine.Context -> mapper.createObjectNode().put("value", value.value).apply { put("kind", "context") }
            is DiffLine.Added -> mapper.createObjectNode().put("value", value.value).apply { put("kind", "added") }
            is DiffLine.Removed -> mapper.createObjectNode().put("value", value.value).apply { put("kind", "removed") }
        }
        mapper.writeTree(gen, node)
    }
}
