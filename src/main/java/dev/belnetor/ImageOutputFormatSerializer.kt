/*
 * Writes each ImageOutputFormat as one JSON object, the shape ImageOutputFormatDeserializer reads
 * back. Singletons become an object holding only `type`. Quality-carrying variants are first
 * turned into a tree of their fields and then tagged.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal class ImageOutputFormatSerializer : StdSerializer<ImageOutputFormat>(ImageOutputFormat::class.java) {
    override fun serialize(value: ImageOutputFormat, gen: JsonGenerator, provider: SerializerProvider) {
        // Uses the generator's own mapper when it has one, so its configuration applies; otherwise
        // it builds a new mapper with discovered modules.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // For example Jpeg(80) becomes {"quality":80,"type":"jpeg"}, because the tag is added
        // after the fields.
        val node: ObjectNode = when (value) {
            is ImageOutputFormat.Native -> mapper.createObjectNode().put("type", "native")
            is ImageOutputFormat.Png -> mapper.createObjectNode().put("type", "png")
            is ImageOutputFormat.Jpeg -> mapper.valueToTree<ObjectNode>(value).put("type", "jpeg")
            is ImageOutputFormat.Webp -> mapper.valueToTree<ObjectNode>(value).put("type", "webp")
            is ImageOutputFormat.Heif -> mapper.valueToTree<ObjectNode>(value).put("type", "heif")
            is ImageOutputFormat.Svg -> mapper.createObjectNode().put("type", "svg")
        }
        mapper.writeTree(gen, node)
    }
}
