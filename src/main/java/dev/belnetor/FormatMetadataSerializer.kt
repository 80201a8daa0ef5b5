/*
 * Writes each FormatMetadata variant as one flat JSON object. The variant's inner metadata is
 * converted to a tree with an ObjectMapper, a format_type string naming the variant is set on that
 * tree, and the tree is written to the generator. serialize picks the mapper first, then a when
 * over the variant builds the ObjectNode, then writeTree emits it. As a result, the discriminator
 * sits beside the metadata fields rather than wrapping them, and no state is kept between calls.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Custom serializer for [FormatMetadata].
 *
 * Outputs metadata fields into the flat metadata object, adding a `format_type` discriminator
 * from the [FormatMetadata] variant.
 *
 * For Code variant, outputs only format_type (no extra fields).
 */
internal class FormatMetadataSerializer : StdSerializer<FormatMetadata>(FormatMetadata::class.java) {
    /**
     * Jackson calls this for each FormatMetadata value, and it writes exactly one JSON object
     * whatever the variant.
     */
    override fun serialize(
        value: FormatMetadata,
        gen: JsonGenerator,
        provider: SerializerProvider,
    ) {
        // Reuses the generator's ObjectMapper when it is one, so the caller's naming strategy,
        // modules and features shape the metadata fields. Otherwise it uses a new mapper with the
        // modules found on the classpath, and the caller's settings are not applied.
        val mapper = gen.codec as? ObjectMapper ?: ObjectMapper().findAndRegisterModules()

        // The when is an expression with no else branch, so a new FormatMetadata variant will not
        // compile until it gets a branch here.
        val tree: ObjectNode =
            when (value) {
                is FormatMetadata.Pdf -> {
                    // The inner metadata must convert to a JSON object, since the result is used
                    // as an ObjectNode that receives the discriminator.
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    // put replaces any existing format_type key, so the variant name always wins;
                    // for example, metadata {"title":"A"} becomes
                    // {"title":"A","format_type":"pdf"}.
                    node.put("format_type", "pdf")
                    node
                }
                is FormatMetadata.Docx -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "docx")
                    node
                }
                is FormatMetadata.Excel -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "excel")
                    node
                }
                is FormatMetadata.Email -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "email")
                    node
                }
                is FormatMetadata.Pptx -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "pptx")
                    node
                }
                is FormatMetadata.Archive -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "archive")
                    node
                }
                is FormatMetadata.Image -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "image")
                    node
                }
                is FormatMetadata.Xml -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "xml")
                    node
                }
                is FormatMetadata.Text -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "text")
                    node
                }
                is FormatMetadata.Html -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "html")
                    node
                }
                is FormatMetadata.Ocr -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "ocr")
                    node
                }
                is FormatMetadata.Csv -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "csv")
                    node
                }
                is FormatMetadata.Bibtex -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "bibtex")
                    node
                }
                is FormatMetadata.Citation -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "citation")
                    node
                }
                is FormatMetadata.FictionBook -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    // The discriminator is snake_case rather than the class name, so FictionBook
                    // is written as fiction_book.
                    node.put("format_type", "fiction_book")
                    node
                }
                is FormatMetadata.Dbf -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "dbf")
                    node
                }
                is FormatMetadata.Jats -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "jats")
                    node
                }
                is FormatMetadata.Epub -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "epub")
                    node
                }
                is FormatMetadata.Pst -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "pst")
                    node
                }
                is FormatMetadata.Audio -> {
                    val node = mapper.valueToTree<ObjectNode>(value.metadata)
                    node.put("format_type", "audio")
                    node
                }
                is FormatMetadata.Code -> {
                    // Code contributes no fields, so a fresh empty object gets only the
                    // discriminator, giving {"format_type":"code"}.
                    mapper.createObjectNode().apply { put("format_type", "code") }
                }
            }

        // The tree is emitted at the generator's current position, so the object lands wherever
        // the enclosing field or array expects this value.
        mapper.writeTree(gen, tree)
    }
}
