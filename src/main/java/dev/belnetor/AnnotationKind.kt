/*
 * Models the kinds of inline text annotation as a closed set. Plain styles are singleton objects,
 * while Link, Color, FontSize and Custom carry data. JSON conversion goes through
 * AnnotationKindSerializer and AnnotationKindDeserializer, which store the variant in an
 * annotation_type tag field.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = AnnotationKindDeserializer::class)
@JsonSerialize(using = AnnotationKindSerializer::class)
sealed class AnnotationKind {
    object Bold : AnnotationKind()
    object Italic : AnnotationKind()
    object Underline : AnnotationKind()
    object Strikethrough : AnnotationKind()
    object Code : AnnotationKind()
    object Subscript : AnnotationKind()
    object Superscript : AnnotationKind()
    /**
     * The None serializer and deserializer on each data variant override the ones inherited from
     * the sealed parent. This lets the tagged codecs bind the variant's own fields with default
     * handling instead of calling back into themselves.
     */
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Link(
        val url: String,
        val title: String?,
    ) : AnnotationKind()
    object Highlight : AnnotationKind()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Color(
        val value: String,
    ) : AnnotationKind()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class FontSize(
        val value: String,
    ) : AnnotationKind()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Custom(
        val name: String,
        val value: String?,
    ) : AnnotationKind()
}
