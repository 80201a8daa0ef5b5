/*
 * Converts preset categories to and from their lowercase wire strings for Jackson. toWire supplies
 * the serialized value and fromWire rebuilds the constant, so both must stay in step with each
 * other and with the JsonProperty names.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Domain category assigned to a preset. */
enum class PresetCategory {
    @JsonProperty("finance")
    FINANCE,
    @JsonProperty("identity")
    IDENTITY,
    @JsonProperty("legal")
    LEGAL,
    @JsonProperty("logistics")
    LOGISTICS,
    @JsonProperty("medical")
    MEDICAL,
    @JsonProperty("hr")
    HR,
    @JsonProperty("other")
    OTHER,
    ;

    /**
     * Adding a constant needs a branch here too, because the when must stay exhaustive.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        FINANCE -> "finance"
        IDENTITY -> "identity"
        LEGAL -> "legal"
        LOGISTICS -> "logistics"
        MEDICAL -> "medical"
        HR -> "hr"
        OTHER -> "other"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Finance" or an empty string throws
         * IllegalArgumentException rather than falling back to OTHER.
         */
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): PresetCategory = when (value) {
            "finance" -> FINANCE
            "identity" -> IDENTITY
            "legal" -> LEGAL
            "logistics" -> LOGISTICS
            "medical" -> MEDICAL
            "hr" -> HR
            "other" -> OTHER
            else -> throw IllegalArgumentException("Unknown PresetCategory value: $value")
        }
    }
}
