/*
 * Converts preset categories to and from their lowercase wire strings for Jackson. toWire supplies
 * the serialized value and fromWire rebuilds the constant, so both must stay in step with each
 * other and with the JsonProperty names.
 */
package dev.belnetor

import kotlin.jvm.JvmStatic

/** Domain category assigned to a preset. */
enum class PresetCategory {
    @com.fasterxml.jackson.annotation.JsonProperty("finance")
    FINANCE,
    @com.fasterxml.jackson.annotation.JsonProperty("identity")
    IDENTITY,
    @com.fasterxml.jackson.annotation.JsonProperty("legal")
    LEGAL,
    @com.fasterxml.jackson.annotation.JsonProperty("logistics")
    LOGISTICS,
    @com.fasterxml.jackson.annotation.JsonProperty("medical")
    MEDICAL,
    @com.fasterxml.jackson.annotation.JsonProperty("hr")
    HR,
    @com.fasterxml.jackson.annotation.JsonProperty("other")
    OTHER,
    ;

    /**
     * Adding a constant needs a branch here too, because the when must stay exhaustive.
     */
    @com.fasterxml.jackson.annotation.JsonValue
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
        @com.fasterxml.jackson.annotation.JsonCreator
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
