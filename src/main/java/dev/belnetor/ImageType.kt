/*
 * Lists the kinds of image reference and maps each, both ways, to a lowercase hyphenated string
 * used in Jackson JSON.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class ImageType {
    @JsonProperty("data-uri")
    DATA_URI,
    @JsonProperty("inline-svg")
    INLINE_SVG,
    @JsonProperty("external")
    EXTERNAL,
    @JsonProperty("relative")
    RELATIVE,
    ;

    /**
     * Jackson writes each constant as this string, so INLINE_SVG becomes "inline-svg"; the
     * exhaustive when means a new constant needs a branch.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        DATA_URI -> "data-uri"
        INLINE_SVG -> "inline-svg"
        EXTERNAL -> "external"
        RELATIVE -> "relative"
    }

    companion object {
        /**
         * Jackson reads values through this factory; matching is exact and case-sensitive, so
         * "Data-URI" or an unknown string throws IllegalArgumentException.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ImageType = when (value) {
            "data-uri" -> DATA_URI
            "inline-svg" -> INLINE_SVG
            "external" -> EXTERNAL
            "relative" -> RELATIVE
            else -> throw IllegalArgumentException("Unknown ImageType value: $value")
        }
    }
}
