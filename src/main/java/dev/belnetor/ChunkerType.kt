/*
 * Names the chunking strategy and converts it to and from lowercase wire strings, with toWire and
 * fromWire mirroring the same four-entry mapping.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Chunker type.
 */
enum class ChunkerType {
    @JsonProperty("text")
    TEXT,
    @JsonProperty("markdown")
    MARKDOWN,
    @JsonProperty("yaml")
    YAML,
    @JsonProperty("semantic")
    SEMANTIC;

    @JsonValue
    fun toWire(): String = when (this) {
        TEXT -> "text"
        MARKDOWN -> "markdown"
        YAML -> "yaml"
        SEMANTIC -> "semantic"
    }

    /**
     * Any other string, including differently cased ones such as "Text", throws
     * IllegalArgumentException.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromWire(value: String): ChunkerType = when (value) {
            "text" -> TEXT
            "markdown" -> MARKDOWN
            "yaml" -> YAML
            "semantic" -> SEMANTIC
            else -> throw IllegalArgumentException("Unknown ChunkerType value: $value")
        }
    }
}
