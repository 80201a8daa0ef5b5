package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/** Content of a document node. Each variant is one kind of node. */
@JsonDeserialize(using = NodeContentDeserializer::class)
@JsonSerialize(using = NodeContentSerializer::class)
sealed class NodeContent {

    /** Title. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Title(
        /** The title text. */
        val text: String,
    ) : NodeContent()

    /** Heading with level and text. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Heading(
        /** Heading level. */
        val level: Byte,
        /** The heading text. */
        val text: String,
    ) : NodeContent()

    /** Paragraph. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Paragraph(
        /** The paragraph text. */
        val text: String,
    ) : NodeContent()

    /** List container. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class List(
        /** Whether this is an ordered list. */
        val ordered: Boolean,
    ) : NodeContent()

    /** A single list item. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class ListItem(
        /** The list item text. */
        val text: String,
    ) : NodeContent()

    /** Table with a cell grid. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Table(
        /** The table grid. */
        val grid: TableGrid,
    ) : NodeContent()

    /** Image. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Image(
        /** Image description. */
        val description: String?,
        /** Index of the image in the document's image collection. */
        val imageIndex: Int?,
        /** Image `src`. */
        val src: String?,
    ) : NodeContent()

    /** Source-code block. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Code(
        /** The source code text. */
        val text: String,
        /** Programming language identifier. */
        val language: String?,
    ) : NodeContent()

    /** Block quotation. */
    object Quote : NodeContent()

    /** Mathematical formula. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Formula(
        /** The formula text. */
        val text: String,
    ) : NodeContent()

    /** Footnote. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Footnote(
        /** The footnote text. */
        val text: String,
    ) : NodeContent()

    /** Grouping container. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Group(
        /** Optional label. */
        val label: String?,
        /** Optional heading level. */
        val headingLevel: Byte?,
        /** Optional heading text. */
        val headingText: String?,
    ) : NodeContent()

    /** Page break marker. */
    object PageBreak : NodeContent()

    /** Presentation slide. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Slide(
        /** Slide number. */
        val number: Int,
        /** Slide title, if any. */
        val title: String?,
    ) : NodeContent()

    /** Definition list container. */
    object DefinitionList : NodeContent()

    /** Definition list entry with term and definition. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class DefinitionItem(
        /** The term being defined. */
        val term: String,
        /** The definition text. */
        val definition: String,
    ) : NodeContent()

    /** Citation or bibliographic reference. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Citation(
        /** Citation key. */
        val key: String,
        /** The citation text. */
        val text: String,
    ) : NodeContent()

    /** Admonition. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Admonition(
        /** Admonition kind. */
        val kind: String,
        /** Optional title. */
        val title: String?,
    ) : NodeContent()

    /** Raw block kept verbatim from the source format. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class RawBlock(
        /** Source format identifier. */
        val format: String,
        /** Raw content string. */
        val content: String,
    ) : NodeContent()

    /** Metadata block. */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class MetadataBlock(
        /** Metadata entries. */
        val entries: kotlin.collections.List<kotlin.collections.List<String>>,
    ) : NodeContent()
}
