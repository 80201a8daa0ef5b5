/*
 * Reads an AnnotationKind from a JSON object whose annotation_type string picks the variant. The
 * whole object is read as a tree, and the tag is stripped from a copy. Data variants are bound
 * from that copy, while tag-only variants return their singleton and ignore any other fields.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

internal class AnnotationKindDeserializer : StdDeserializer<AnnotationKind>(AnnotationKind::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): AnnotationKind {
        val node: ObjectNode = parser.codec.readTree(parser)
        // A missing annotation_type gives null here, which falls to the else branch and throws.
        val discriminator = node.get("annotation_type")?.asText()
        // The variant payload is read without the tag field
        val payload = node.deepCopy()
        // The tag is removed because the data variant classes have no field for it. Removing it
        // from the deep copy leaves node itself unchanged.
        payload.remove("annotation_type")
        // For example, {"annotation_type":"color","value":"red"} yields Color("red"), and
        // {"annotation_type":"blink"} throws InvalidFormatException naming "blink" as the bad
        // value.
        return when (discriminator) {
            "bold" -> AnnotationKind.Bold
            "italic" -> AnnotationKind.Italic
            "underline" -> AnnotationKind.Underline
            "strikethrough" -> AnnotationKind.Strikethrough
            "code" -> AnnotationKind.Code
            "subscript" -> AnnotationKind.Subscript
            "superscript" -> AnnotationKind.Superscript
            "link" -> ctx.readTreeAsValue(payload, AnnotationKind.Link::class.java)
            "highlight" -> AnnotationKind.Highlight
            "color" -> ctx.readTreeAsValue(payload, AnnotationKind.Color::class.java)
            "font_size" -> ctx.readTreeAsValue(payload, AnnotationKind.FontSize::class.java)
            "custom" -> ctx.readTreeAsValue(payload, AnnotationKind.Custom::class.java)
            else -> throw InvalidFormatException(parser, "Unknown AnnotationKind tag", discriminator, AnnotationKind::class.java)
        }
    }
}
