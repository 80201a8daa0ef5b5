/*
 * Names the embedded structured-data syntaxes found in web documents.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Kind of structured data embedded in a document. */
enum class StructuredDataType {
    /**
     * JSON_LD becomes "json_ld" on the wire, while the other two are plain lowercase. The three
     * places must agree case for case.
     */
    @JsonProperty("json_ld")
    JSON_LD,
    @JsonProperty("microdata")
    MICRODATA,
    @JsonProperty("rdfa")
    RDFA;

    /**
     * Jackson writes this string in place of the constant name. The when has no else branch, so it
     * must cover every constant.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        JSON_LD -> "json_ld"
        MICRODATA -> "microdata"
        RDFA -> "rdfa"
    }

    companion object {
        /**
         * An unlisted string throws IllegalArgumentException rather than giving null, so unknown
         * input fails the whole deserialization.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): StructuredDataType = when (value) {
            "json_ld" -> JSON_LD
            "microdata" -> MICRODATA
            "rdfa" -> RDFA
            else -> throw IllegalArgumentException("Unknown StructuredDataType value: $value")
        }
    }
}
