/*
 * Writes a PiiCategory as JSON as the inverse of the deserializer: fixed variants become their
 * snake_case name strings, and Custom becomes a single-field object keyed custom. These names must
 * match the deserializer's table for values to round-trip.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/** Hand-written Jackson serializer for [PiiCategory]. */
internal class PiiCategorySerializer : StdSerializer<PiiCategory>(PiiCategory::class.java) {

    override fun serialize(value: PiiCategory, gen: JsonGenerator, provider: SerializerProvider) {
        // Uses the generator's ObjectMapper when it has one, so the payload follows the caller's
        // configuration; otherwise a new mapper with discovered modules is built on every call.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        // Covers every variant of the sealed class; a new variant needs a branch here and a
        // matching deserializer entry.
        when (value) {
        is PiiCategory.Email -> gen.writeString("email")
        is PiiCategory.Phone -> gen.writeString("phone")
        is PiiCategory.Ssn -> gen.writeString("ssn")
        is PiiCategory.CreditCard -> gen.writeString("credit_card")
        is PiiCategory.PostalCode -> gen.writeString("postal_code")
        is PiiCategory.IpAddress -> gen.writeString("ip_address")
        is PiiCategory.Iban -> gen.writeString("iban")
        is PiiCategory.SwiftBic -> gen.writeString("swift_bic")
        is PiiCategory.DateOfBirth -> gen.writeString("date_of_birth")
        is PiiCategory.Person -> gen.writeString("person")
        is PiiCategory.Organization -> gen.writeString("organization")
        is PiiCategory.Location -> gen.writeString("location")
        is PiiCategory.Custom -> {
            gen.writeStartObject()
            gen.writeFieldName("custom")
            // The payload goes through the mapper and is written as an escaped JSON string, so
            // Custom("badge_id") yields {"custom":"badge_id"}.
            mapper.writeValue(gen, value.value)
            gen.writeEndObject()
        }
        }
    }
}
