/*
 * Turns a JSON object into one FormatMetadata variant, chosen by its format_type field. The whole
 * object is read as a tree and the tag is pulled out. The remaining fields are then bound through
 * the DeserializationContext to that variant's metadata class, and the result is wrapped in the
 * matching FormatMetadata case.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.exc.InvalidFormatException
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Discriminates `FormatMetadata` by the `format_type` discriminator and routes
 * to the matching variant.
 */
internal class FormatMetadataDeserializer : StdDeserializer<FormatMetadata>(FormatMetadata::class.java) {
    override fun deserialize(
        parser: JsonParser,
        ctx: DeserializationContext,
    ): FormatMetadata {
        // The input must be a JSON object, since the tree is typed as ObjectNode. An array or
        // scalar at this position does not fit that type.
        val node: ObjectNode = parser.codec.readTree(parser)
        // A missing format_type gives a null tag, which falls to the else branch. A non-text value
        // is turned into text by asText, so the number 5 is matched as "5".
        val tag = node["format_type"]?.asText()
        // Removing the tag from a copy leaves the parsed tree unchanged, and the variant class is
        // bound only from its own fields.
        val payload = node.deepCopy()
        payload.remove("format_type")
        // For example, {"format_type":"csv", ...} binds the other fields to CsvMetadata and
        // returns FormatMetadata.Csv. The tag "code" returns the Code object and ignores the
        // payload. Any other tag, or none, raises InvalidFormatException carrying that tag.
        return when (tag) {
            "pdf" -> FormatMetadata.Pdf(ctx.readTreeAsValue(payload, PdfMetadata::class.java))
            "text" -> FormatMetadata.Text(ctx.readTreeAsValue(payload, TextMetadata::class.java))
            "excel" -> FormatMetadata.Excel(ctx.readTreeAsValue(payload, ExcelMetadata::class.java))
            "email" -> FormatMetadata.Email(ctx.readTreeAsValue(payload, EmailMetadata::class.java))
            "pst" -> FormatMetadata.Pst(ctx.readTreeAsValue(payload, PstMetadata::class.java))
            "html" -> FormatMetadata.Html(ctx.readTreeAsValue(payload, HtmlMetadata::class.java))
            "ocr" -> FormatMetadata.Ocr(ctx.readTreeAsValue(payload, OcrMetadata::class.java))
            "image" -> FormatMetadata.Image(ctx.readTreeAsValue(payload, ImageMetadata::class.java))
            "xml" -> FormatMetadata.Xml(ctx.readTreeAsValue(payload, XmlMetadata::class.java))
            "pptx" -> FormatMetadata.Pptx(ctx.readTreeAsValue(payload, PptxMetadata::class.java))
            "docx" -> FormatMetadata.Docx(ctx.readTreeAsValue(payload, DocxMetadata::class.java))
            "archive" -> FormatMetadata.Archive(ctx.readTreeAsValue(payload, ArchiveMetadata::class.java))
            "csv" -> FormatMetadata.Csv(ctx.readTreeAsValue(payload, CsvMetadata::class.java))
            "dbf" -> FormatMetadata.Dbf(ctx.readTreeAsValue(payload, DbfMetadata::class.java))
            "fiction_book" -> FormatMetadata.FictionBook(ctx.readTreeAsValue(payload, FictionBookMetadata::class.java))
            "bibtex" -> FormatMetadata.Bibtex(ctx.readTreeAsValue(payload, BibtexMetadata::class.java))
            "citation" -> FormatMetadata.Citation(ctx.readTreeAsValue(payload, CitationMetadata::class.java))
            "epub" -> FormatMetadata.Epub(ctx.readTreeAsValue(payload, EpubMetadata::class.java))
            "jats" -> FormatMetadata.Jats(ctx.readTreeAsValue(payload, JatsMetadata::class.java))
            "audio" -> FormatMetadata.Audio(ctx.readTreeAsValue(payload, AudioMetadata::class.java))
            "code" -> FormatMetadata.Code
            else -> throw InvalidFormatException(parser, "Unknown FormatMetadata tag", tag, FormatMetadata::class.java)
        }
    }
}
