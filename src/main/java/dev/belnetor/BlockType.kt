/*
 * Lists the kinds of block in formatted (Djot) content.
 */
package dev.belnetor

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/** Kind of a formatted block. */
enum class BlockType {
    @JsonProperty("paragraph")
    PARAGRAPH,
    @JsonProperty("heading")
    HEADING,
    @JsonProperty("blockquote")
    BLOCKQUOTE,
    @JsonProperty("code_block")
    CODE_BLOCK,
    @JsonProperty("list")
    LIST,
    @JsonProperty("list_item")
    LIST_ITEM,
    @JsonProperty("table")
    TABLE,
    @JsonProperty("thematic_break")
    THEMATIC_BREAK,
    @JsonProperty("div")
    DIV;

    @JsonValue
    fun toWire(): String = when (this) {
        PARAGRAPH -> "paragraph"
        HEADING -> "heading"
        BLOCKQUOTE -> "blockquote"
        CODE_BLOCK -> "code_block"
        LIST -> "list"
        LIST_ITEM -> "list_item"
        TABLE -> "table"
        THEMATIC_BREAK -> "thematic_break"
        DIV -> "div"
    }

    companion object {
        /**
         * Matching is exact and case-sensitive: "Paragraph", "" or any string not listed throws
         * IllegalArgumentException, so reading JSON that holds one fails; a new constant needs its
         * string added here as well.
         */
        @JsonCreator
        @JvmStatic
        fun fromWire(value: String): BlockType = when (value) {
            "paragraph" -> PARAGRAPH
            "heading" -> HEADING
            "blockquote" -> BLOCKQUOTE
            "code_block" -> CODE_BLOCK
            "list" -> LIST
            "list_item" -> LIST_ITEM
            "table" -> TABLE
            "thematic_break" -> THEMATIC_BREAK
            "div" -> DIV
            else -> throw IllegalArgumentException("Unknown BlockType value: $value")
        }
    }
}
