/*
 * Says whether a document node sits in the body or in a page furniture layer.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Layer of the page a document node belongs to. */
enum class ContentLayer {
    @JsonProperty("body")
    BODY,
    @JsonProperty("header")
    HEADER,
    @JsonProperty("footer")
    FOOTER,
    @JsonProperty("footnote")
    FOOTNOTE;

    @JsonValue
    fun toWire(): String = when (this) {
        BODY -> "body"
        HEADER -> "header"
        FOOTER -> "footer"
        FOOTNOTE -> "footnote"
    }

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): ContentLayer = when (value) {
            "body" -> BODY
            "header" -> HEADER
            "footer" -> FOOTER
            "footnote" -> FOOTNOTE
            else -> throw IllegalArgumentException("Unknown ContentLayer value: $value")
        }
    }
}
