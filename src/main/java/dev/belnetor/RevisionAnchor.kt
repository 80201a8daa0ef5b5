/*
 * Models where a document revision applies as a closed set of variants, each written to JSON as
 * its own fields plus a "type" tag by the paired serializer and deserializer.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonDeserialize(using = RevisionAnchorDeserializer::class)
@JsonSerialize(using = RevisionAnchorSerializer::class)
sealed class RevisionAnchor {
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Paragraph(val index: Int) : RevisionAnchor()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class TableCell(val tableIndex: Int, val row: Int, val column: Int) : RevisionAnchor()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Page(val number: Int) : RevisionAnchor()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Slide(val number: Int) : RevisionAnchor()
    @JsonDeserialize(using = JsonDeserializer.None::class)
    @JsonSerialize(using = JsonSerializer.None::class)
    data class Sheet(val name: String, val cell: String? = null) : RevisionAnchor()
}
