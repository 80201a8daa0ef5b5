/*
 * Turns JSON into a PiiCategory by reading the whole value as a tree, then branching on its shape.
 * A string picks one of the twelve fixed variants by its snake_case name. An object whose only
 * field is custom becomes Custom with that field's value. Every other shape raises
 * InvalidFormatException.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/** Hand-written Jackson deserializer for [PiiCategory]. */
internal class PiiCategoryDeserializer : StdDeserializer<PiiCategory>(PiiCategory::class.java) {

    override fun deserialize(parser: JsonParser, ctx: DeserializationContext): PiiCategory {
        // Reading the full tree consumes the value from the parser, so the later checks inspect
        // the node and not tokens.
        val node: JsonNode = parser.codec.readTree(parser)
        if (node.isTextual) {
            // Matching is exact and case-sensitive; for example, "Email" or "e-mail" falls to the
            // else branch and throws.
            return when (node.asText()) {
                "email" -> PiiCategory.Email
                "phone" -> PiiCategory.Phone
                "ssn" -> PiiCategory.Ssn
                "credit_card" -> PiiCategory.CreditCard
                "postal_code" -> PiiCategory.PostalCode
                "ip_address" -> PiiCategory.IpAddress
                "iban" -> PiiCategory.Iban
                "swift_bic" -> PiiCategory.SwiftBic
                "date_of_birth" -> PiiCategory.DateOfBirth
                "person" -> PiiCategory.Person
                "organization" -> PiiCategory.Organization
                "location" -> PiiCategory.Location
                else -> throw InvalidFormatException(
                    parser,
                    "Unknown PiiCategory unit variant",
                    node.asText(),
                    PiiCategory::class.java,
                )
            }
        }
        if (node.isObject) {
            val obj = node as ObjectNode
            val fields = obj.fields()
            // An empty object {} skips this branch and reaches the final throw.
            if (fields.hasNext()) {
                val entry = fields.next()
                // Data variants are encoded as an object with exactly one field
                if (!fields.hasNext()) {
                    val payload = entry.value
                    // Only the key custom is accepted and its payload is read as a String, so
                    // {"custom": "badge_id"} gives Custom("badge_id").
                    return when (entry.key) {
                        "custom" -> PiiCategory.Custom(ctx.readTreeAsValue(payload, String::class.java))
                        else -> throw InvalidFormatException(
                            parser,
                            "Unknown PiiCategory data variant",
                            entry.key,
                            PiiCategory::class.java,
                        )
                    }
                }
            }
        }
        // Reached for numbers, booleans, arrays, empty objects and objects with more than one
        // field; no single offending text applies, so the value argument is null.
        throw InvalidFormatException(
            parser,
            "Cannot deserialize PiiCategory: expected string or single-field object",
            null,
            PiiCategory::class.java,
        )
    }
}
