/*
 * Reads a tagged JSON object into the matching RevisionAnchor subclass. The whole object is
 * buffered as a tree, its `type` value picks the target class, and the remaining fields are bound
 * through the context. It reverses RevisionAnchorSerializer, which writes the same tag strings.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Dispatches on the `type` discriminator to the matching subclass.
 */
class RevisionAnchorDeserializer :
    StdDeserializer<RevisionAnchor>(RevisionAnchor::class.java) {

    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): RevisionAnchor {
        val node = parser.codec.readTree<ObjectNode>(parser)
        // A missing `type` field gives a null tag, which falls to the else branch and throws.
        val tag = node.get("type")?.asText()
        // Strip the discriminator before delegating to the subclass deserializer so
        // unknown-property failures don't fire on the synthetic "type" field.
        val payload = node.deepCopy().apply { remove("type") }
        // Example: {"type":"page",...} is read as Page from the copy without `type`. Tags match
        // case-sensitively, so "Page" is rejected.
        return when (tag) {
            "paragraph" -> ctx.readTreeAsValue(payload, RevisionAnchor.Paragraph::class.java)
            "table_cell" -> ctx.readTreeAsValue(payload, RevisionAnchor.TableCell::class.java)
            "page" -> ctx.readTreeAsValue(payload, RevisionAnchor.Page::class.java)
            "slide" -> ctx.readTreeAsValue(payload, RevisionAnchor.Slide::class.java)
            "sheet" -> ctx.readTreeAsValue(payload, RevisionAnchor.Sheet::class.java)
            else -> throw InvalidFormatException(parser, "Unknown RevisionAnchor tag", tag, RevisionAnchor::class.java)
        }
    }
}
