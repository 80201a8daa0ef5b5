/*
 * Writes each EntityCategory as the inverse of the deserializer's table. Standard objects become
 * bare lower-case strings, and Custom becomes a one-field object whose value an ObjectMapper
 * writes. The when over the sealed class is exhaustive, so a new variant needs a branch here and a
 * matching name in the deserializer for round trips to hold.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal class EntityCategorySerializer : StdSerializer<EntityCategory>(EntityCategory::class.java) {
    override fun serialize(value: EntityCategory, gen: JsonGenerator, provider: SerializerProvider) {
        // Reuses the generator's own mapper when there is one, keeping the caller's configuration;
        // otherwise a new mapper with discovered modules is built on every call.
        val mapper = (gen.codec as? ObjectMapper) ?: ObjectMapper().findAndRegisterModules()
        when (value) {
            is EntityCategory.Person -> gen.writeString("person")
            is EntityCategory.Organization -> gen.writeString("organization")
            is EntityCategory.Location -> gen.writeString("location")
            is EntityCategory.Date -> gen.writeString("date")
            is EntityCategory.Time -> gen.writeString("time")
            is EntityCategory.Money -> gen.writeString("money")
            is EntityCategory.Percent -> gen.writeString("percent")
            is EntityCategory.Email -> gen.writeString("email")
            is EntityCategory.Phone -> gen.writeString("phone")
            is EntityCategory.Url -> gen.writeString("url")
            is EntityCategory.Custom -> {
                // These four calls must stay in this order to emit {"custom":"Acme"} as one
                // well-formed object.
                gen.writeStartObject()
                gen.writeFieldName("custom")
                mapper.writeValue(gen, value.`value`)
                gen.writeEndObject()
            }
        }
    }
}
