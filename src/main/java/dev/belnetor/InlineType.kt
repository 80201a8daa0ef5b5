/*
 * Lists the kinds of inline element in formatted (Djot) content.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Kind of an inline element. */
enum class InlineType {
    /**
     * Wire names here, in toWire and in fromWire must match case for case, or a value written to
     * JSON cannot be read back.
     */
    @JsonProperty("text")
    TEXT,
    @JsonProperty("strong")
    STRONG,
    @JsonProperty("emphasis")
    EMPHASIS,
    @JsonProperty("code")
    CODE,
    @JsonProperty("link")
    LINK,
    @JsonProperty("image")
    IMAGE,
    @JsonProperty("math")
    MATH,
    /**
     * The wire name gains an underscore between the two words, so "footnote_reference" is what
     * JSON carries, not the constant name.
     */
    @JsonProperty("footnote_reference")
    FOOTNOTE_REFERENCE;

    /**
     * The when has no else branch, so adding a constant without a wire name here stops
     * compilation, while fromWire only fails at run time.
     */
    @JsonValue
    fun toWire(): String = when (this) {
        TEXT -> "text"
        STRONG -> "strong"
        EMPHASIS -> "emphasis"
        CODE -> "code"
        LINK -> "link"
        IMAGE -> "image"
        MATH -> "math"
        FOOTNOTE_REFERENCE -> "footnote_reference"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): InlineType = when (value) {
            "text" -> TEXT
            "strong" -> STRONG
            "emphasis" -> EMPHASIS
            "code" -> CODE
            "link" -> LINK
            "image" -> IMAGE
            "math" -> MATH
            "footnote_reference" -> FOOTNOTE_REFERENCE
            else -> throw IllegalArgumentException("Unknown InlineType value: $value")
        }
    }
}
