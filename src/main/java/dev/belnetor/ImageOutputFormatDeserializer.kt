/*
 * Reads the whole JSON object into a tree, picks the variant from its `type` string, and either
 * returns the matching singleton or binds the remaining fields to the quality-carrying class.
 * Unknown or missing tags fail with InvalidFormatException.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

internal class ImageOutputFormatDeserializer : StdDeserializer<ImageOutputFormat>(ImageOutputFormat::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): ImageOutputFormat {
        // The input must be a JSON object; any other shape fails this cast.
        val node = parser.codec.readTree<ObjectNode>(parser)
        // A missing `type` field gives null, which reaches the else branch.
        val tag = node.get("type")?.asText()
        // Variant fields without the discriminator
        val payload = node.deepCopy().apply { remove("type") }
        // For example {"type":"jpeg","quality":80} leaves the payload {"quality":80}, which binds
        // to Jpeg(80).
        return when (tag) {
            "native" -> ImageOutputFormat.Native
            "png" -> ImageOutputFormat.Png
            "jpeg" -> ctx.readTreeAsValue(payload, ImageOutputFormat.Jpeg::class.java)
            "webp" -> ctx.readTreeAsValue(payload, ImageOutputFormat.Webp::class.java)
            "heif" -> ctx.readTreeAsValue(payload, ImageOutputFormat.Heif::class.java)
            "svg" -> ImageOutputFormat.Svg
            else -> throw InvalidFormatException(parser, "Unknown ImageOutputFormat tag", tag, ImageOutputFormat::class.java)
        }
    }
}
