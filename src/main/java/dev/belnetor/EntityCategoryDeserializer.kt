/*
 * Turns a JSON value into an EntityCategory by reading it as a tree and then choosing by shape. A
 * text node maps through a fixed table of lower-case names. An object must hold exactly one field,
 * keyed custom. Any other shape, unknown name or extra field ends in InvalidFormatException.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException

internal class EntityCategoryDeserializer : StdDeserializer<EntityCategory>(EntityCategory::class.java) {
    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): EntityCategory {
        // Buffers the whole value as a tree so its shape can be tested before a branch is chosen.
        val node = parser.codec.readTree<JsonNode>(parser)
        if (node.isTextual) {
            // Matching is exact and case-sensitive, so "Person" or "PERSON" falls to the else
            // branch and throws.
            return when (node.asText()) {
                "person" -> EntityCategory.Person
                "organization" -> EntityCategory.Organization
                "location" -> EntityCategory.Location
                "date" -> EntityCategory.Date
                "time" -> EntityCategory.Time
                "money" -> EntityCategory.Money
                "percent" -> EntityCategory.Percent
                "email" -> EntityCategory.Email
                "phone" -> EntityCategory.Phone
                "url" -> EntityCategory.Url
                else -> throw InvalidFormatException(parser, "Unknown EntityCategory unit variant", node.asText(), EntityCategory::class.java)
            }
        }
        if (node.isObject) {
            val fields = node.fields()
            if (fields.hasNext()) {
                val (key, value) = fields.next()
                // A second field rejects the whole object: {"custom":"x","y":1} skips both returns
                // and reaches the final throw.
                if (!fields.hasNext()) {
                    if (key == "custom") {
                        // Conversion follows Jackson's String deserialization rules rather than
                        // requiring a text node.
                        return EntityCategory.Custom(value = ctx.readTreeAsValue(value, String::class.java))
                    }
                    // A single field with any other key, such as {"person":1}, is reported by its
                    // key as an unknown data variant.
                    throw InvalidFormatException(parser, "Unknown EntityCategory data variant", key, EntityCategory::class.java)
                }
            }
        }
        // Reached by arrays, numbers, booleans, an empty object and objects with more than one
        // field.
        throw InvalidFormatException(parser, "Cannot deserialize EntityCategory: expected string or single-field object", null, EntityCategory::class.java)
    }
}
