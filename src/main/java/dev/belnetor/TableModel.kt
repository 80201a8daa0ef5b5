/*
 * Converts the table-structure model choices to and from the wire strings Jackson reads and
 * writes. toWire, fromWire and the @JsonProperty annotations must list the same six strings. A new
 * constant breaks the build until toWire's exhaustive when covers it, but fromWire would still
 * reject its string.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class TableModel {
    @JsonProperty("tatr") TATR,
    @JsonProperty("slanet_wired") SLANET_WIRED,
    @JsonProperty("slanet_wireless") SLANET_WIRELESS,
    @JsonProperty("slanet_plus") SLANET_PLUS,
    @JsonProperty("slanet_auto") SLANET_AUTO,
    @JsonProperty("disabled") DISABLED,
    ;

    @JsonValue
    fun toWire(): String =
        when (this) {
            TATR -> "tatr"
            SLANET_WIRED -> "slanet_wired"
            SLANET_WIRELESS -> "slanet_wireless"
            SLANET_PLUS -> "slanet_plus"
            SLANET_AUTO -> "slanet_auto"
            DISABLED -> "disabled"
        }

    companion object {
        /**
         * JvmStatic exposes fromWire as a static method to Java callers; differently cased input
         * such as "TATR" throws instead of defaulting.
         */
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): TableModel =
            when (value) {
                "tatr" -> TATR
                "slanet_wired" -> SLANET_WIRED
                "slanet_wireless" -> SLANET_WIRELESS
                "slanet_plus" -> SLANET_PLUS
                "slanet_auto" -> SLANET_AUTO
                "disabled" -> DISABLED
                else -> throw IllegalArgumentException("Unknown TableModel value: $value")
            }
    }
}
