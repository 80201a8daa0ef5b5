/*
 * Models per-format document metadata as a closed set of variants, each wrapping exactly one
 * format-specific metadata object, and routes Jackson through dedicated serializer and
 * deserializer classes instead of its default bean handling.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * These annotations sit on the sealed base, so Jackson uses the custom classes whenever any
 * FormatMetadata is read or written, and a new variant only round-trips if those classes handle
 * it.
 */
@JsonSerialize(using = FormatMetadataSerializer::class)
@JsonDeserialize(using = FormatMetadataDeserializer::class)
sealed class FormatMetadata {
  data class Pdf(val metadata: PdfMetadata) : FormatMetadata()

  data class Docx(val metadata: DocxMetadata) : FormatMetadata()

  data class Excel(val metadata: ExcelMetadata) : FormatMetadata()

  data class Email(val metadata: EmailMetadata) : FormatMetadata()

  data class Pptx(val metadata: PptxMetadata) : FormatMetadata()

  data class Archive(val metadata: ArchiveMetadata) : FormatMetadata()

  data class Image(val metadata: ImageMetadata) : FormatMetadata()

  data class Xml(val metadata: XmlMetadata) : FormatMetadata()

  data class Text(val metadata: TextMetadata) : FormatMetadata()

  data class Html(val metadata: HtmlMetadata) : FormatMetadata()

  data class Ocr(val metadata: OcrMetadata) : FormatMetadata()

  data class Csv(val metadata: CsvMetadata) : FormatMetadata()

  data class Bibtex(val metadata: BibtexMetadata) : FormatMetadata()

  data class Citation(val metadata: CitationMetadata) : FormatMetadata()

  data class FictionBook(val metadata: FictionBookMetadata) : FormatMetadata()

  data class Dbf(val metadata: DbfMetadata) : FormatMetadata()

  data class Jats(val metadata: JatsMetadata) : FormatMetadata()

  data class Epub(val metadata: EpubMetadata) : FormatMetadata()

  data class Pst(val metadata: PstMetadata) : FormatMetadata()

  data class Audio(val metadata: AudioMetadata) : FormatMetadata()

  /**
   * Code carries no metadata, so it is a singleton object compared by identity rather than a data
   * class.
   */
  object Code : FormatMetadata()
}
