/*
 * Maps each redaction strategy to its snake_case wire string and back, with the two directions
 * written as matching when branches.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * How a matched PII string is replaced in the output text.
 *
 * Wire form is snake_case — pinned via `@JsonProperty` + `@JsonValue` /
 * `@JsonCreator`.
 */
enum class RedactionStrategy {
    @JsonProperty("mask")
    MASK,
    @JsonProperty("hash")
    HASH,
    @JsonProperty("token_replace")
    TOKEN_REPLACE,
    @JsonProperty("drop")
    DROP,
    /**
     * The semicolon ends the entry list, which Kotlin requires before the enum declares members.
     */
    ;

    /**
     * Jackson writes the constant as this string instead of the enum name.
     */
    @JsonValue
    fun toWire(): String =
        when (this) {
            MASK -> "mask"
            HASH -> "hash"
            TOKEN_REPLACE -> "token_replace"
            DROP -> "drop"
        }

    companion object {
        /**
         * Jackson reads values through here; any unlisted string, such as "Mask", throws because
         * matching is exact.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): RedactionStrategy =
            when (value) {
                "mask" -> MASK
                "hash" -> HASH
                "token_replace" -> TOKEN_REPLACE
                "drop" -> DROP
                else -> throw IllegalArgumentException("Unknown RedactionStrategy value: $value")
            }
    }
}
