/*
 * Writes an AnnotationKind as one flat JSON object tagged with annotation_type, the inverse of
 * AnnotationKindDeserializer. Tag-only variants become an object holding just the tag. Data
 * variants are first turned into a tree of their own fields, which their None serializer
 * annotation lets Jackson do without recursion. The tag is then added to that tree.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal class AnnotationKindSerializer : StdSerializer<AnnotationKind>(AnnotationKind::class.java) {
    override fun serialize(value: AnnotationKind, gen: JsonGenerator, provider: SerializerProvider) {
        // The generator's own mapper is used when it is an ObjectMapper, so its settings apply.
        // Otherwise a new mapper with discovered modules is built on every call.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // For example, Color("red") becomes {"value":"red","annotation_type":"color"}, because put
        // appends the tag after the fields already in the tree.
        val tree: ObjectNode = when (value) {
            is AnnotationKind.Bold -> mapper.createObjectNode().apply { put("annotation_type", "bold") }
            is AnnotationKind.Italic -> mapper.createObjectNode().apply { put("annotation_type", "italic") }
            is AnnotationKind.Underline -> mapper.createObjectNode().apply { put("annotation_type", "underline") }
            is AnnotationKind.Strikethrough -> mapper.createObjectNode().apply { put("annotation_type", "strikethrough") }
            is AnnotationKind.Code -> mapper.createObjectNode().apply { put("annotation_type", "code") }
            is AnnotationKind.Subscript -> mapper.createObjectNode().apply { put("annotation_type", "subscript") }
            is AnnotationKind.Superscript -> mapper.createObjectNode().apply { put("annotation_type", "superscript") }
            is AnnotationKind.Link -> mapper.valueToTree<ObjectNode>(value).apply { put("annotation_type", "link") }
            is AnnotationKind.Highlight -> mapper.createObjectNode().apply { put("annotation_type", "highlight") }
            is AnnotationKind.Color -> mapper.valueToTree<ObjectNode>(value).apply { put("annotation_type", "color") }
            is AnnotationKind.FontSize -> mapper.valueToTree<ObjectNode>(value).apply { put("annotation_type", "font_size") }
            is AnnotationKind.Custom -> mapper.valueToTree<ObjectNode>(value).apply { put("annotation_type", "custom") }
        }
        // The finished tree is emitted as the single value for this position in the output.
        mapper.writeTree(gen, tree)
    }
}
