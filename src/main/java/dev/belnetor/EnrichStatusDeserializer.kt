/*
 * Reads an EnrichStatus from a JSON object by its "status" tag and binds the remaining fields to
 * Completed or Failed, mirroring EnrichStatusSerializer.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/** Internal Jackson deserializer for [EnrichStatus]. */
internal class EnrichStatusDeserializer :
    StdDeserializer<EnrichStatus>(EnrichStatus::class.java) {
    override fun deserialize(
        parser: JsonParser,
        ctx: DeserializationContext,
    ): EnrichStatus {
        val node = parser.codec.readTree<ObjectNode>(parser)
        // Null when "status" is absent, which falls to the else branch and throws
        // InvalidFormatException.
        val tag = node["status"]?.asText()
        // The tag is stripped from a copy so the subtype sees only its own fields, e.g.
        // {"status":"failed","error":"x"} binds as {"error":"x"}.
        val payload = node.deepCopy().apply { remove("status") }
        // Completed and Failed carry JsonDeserializer.None, so readTreeAsValue uses default
        // binding instead of re-entering this deserializer.
        return when (tag) {
            "pending" -> EnrichStatus.Pending
            "completed" -> ctx.readTreeAsValue(payload, EnrichStatus.Completed::class.java)
            "failed" -> ctx.readTreeAsValue(payload, EnrichStatus.Failed::class.java)
            else ->
                throw InvalidFormatException(
                    parser,
                    "Unknown EnrichStatus tag",
                    tag,
                    EnrichStatus::class.java,
                )
        }
    }
}
