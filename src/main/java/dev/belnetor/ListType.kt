/*
 * Classifies lists and converts each kind to and from a capitalized string for Jackson, writing
 * through toWire and reading through fromWire.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** List type classification. */
enum class ListType {
    @JsonProperty("Bullet")
    BULLET,
    @JsonProperty("Numbered")
    NUMBERED,
    @JsonProperty("Lettered")
    LETTERED,
    @JsonProperty("Indented")
    INDENTED;

    @JsonValue
    fun toWire(): String = when (this) {
        BULLET -> "Bullet"
        NUMBERED -> "Numbered"
        LETTERED -> "Lettered"
        INDENTED -> "Indented"
    }

    companion object {
        /**
         * Reading is more lenient than writing: both lowercase and capitalized spellings are
         * accepted, so "bullet" parses but is written back as "Bullet". Any other input throws
         * IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ListType = when (value) {
            "bullet", "Bullet" -> BULLET
            "numbered", "Numbered" -> NUMBERED
            "lettered", "Lettered" -> LETTERED
            "indented", "Indented" -> INDENTED
            else -> throw IllegalArgumentException("Unknown ListType value: $value")
        }
    }
}
