/*
 * Stand-in for the native core: the extraction calls. Apache Tika parses documents and recognises
 * formats (OCR through Tika's Tesseract parser, after the OCR plugin hook), PDFBox counts and
 * renders PDF pages, ZXing reads QR codes and barcodes. Answers are the JSON the library reads.
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.client.j2se.BufferedImageLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.tika.Tika
import org.apache.tika.metadata.HttpHeaders
import org.apache.tika.metadata.PDF
import org.apache.tika.metadata.PagedText
import org.apache.tika.metadata.TikaCoreProperties
import org.apache.tika.mime.MimeTypes
import org.apache.tika.io.TikaInputStream
import org.apache.tika.parser.DefaultParser
import org.apache.tika.parser.ParseContext
import org.apache.tika.parser.ocr.TesseractOCRConfig
import org.apache.tika.parser.ocr.TesseractOCRParser
import org.apache.tika.parser.pdf.PDFParserConfig
import org.apache.tika.sax.BodyContentHandler
import org.apache.tika.sax.ToTextContentHandler
import org.xml.sax.Attributes
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.util.Base64
import java.util.HexFormat
import javax.imageio.ImageIO
import org.apache.tika.metadata.Metadata as TikaMetadata

internal object Extraction {
    private val mapper = coreMapper
    private val tika by lazy { Tika() }
    private val parser by lazy { DefaultParser() }
    private val tesseract by lazy { TesseractOCRParser().apply { initialize(emptyMap()) } }
    private val registry = MimeTypes.getDefaultMimeTypes()
    /** The MIME types Tika's parsers take; shared with the builtin document extractor. */
    val tikaTypes by lazy { parser.getSupportedTypes(ParseContext()).map { it.baseType.toString() }.distinct().sorted() }

    fun extractBytes(content: String, mimeType: String, config: String): String =
        json(extractToNode(decode(content), mimeType, mapper.readTree(config)))
    fun extractFile(path: String, mimeType: String, config: String): String = json(fromFile(path, mimeType, mapper.readTree(config)))
    fun extractFileSync(path: String, mimeType: String, config: String): String = extractFile(path, mimeType, config)
    fun extractBytesSync(content: String, mimeType: String, config: String): String = extractBytes(content, mimeType, config)
    fun batchExtractFilesSync(items: String, config: String): String = batch(items, config) { item, cfg -> fromFile(item.path("path").asText(), "", cfg) }
    fun batchExtractBytesSync(items: String, config: String): String = batch(items, config) { item, cfg ->
        extractToNode(mapper.convertValue(item.path("content"), ByteArray::class.java), item.path("mime_type").asText(), cfg)
    }
    fun batchExtractFiles(items: String, config: String): String = batchExtractFilesSync(items, config)
    fun batchExtractBytes(items: String, config: String): String = batchExtractBytesSync(items, config)
    fun detectMimeTypeFromBytes(content: String): String = tika.detect(decode(content))
    fun getExtensionsForMime(mimeType: String): String = json(extensions(mimeType))
    fun listSupportedFormats(): String {
        val tika = tikaTypes.flatMap { t -> extensions(t).map { SupportedFormat(it, t) } }
        // A registered extractor's type is listed even when no extension is known for it.
        val plugins = Plugins.documentExtractorMimeTypes().flatMap { t -> extensions(t).ifEmpty { listOf("") }.map { SupportedFormat(it, t) } }
        return json((tika + plugins).distinct().sortedBy { it.extension })
    }
    fun detectQrCodes(imageBytes: String, formatHint: String): String {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(decode(imageBytes))) }.getOrNull()
            ?: throw BelnetorBridgeException("Unreadable image")
        val bitmap = BinaryBitmap(HybridBinarizer(BufferedImageLuminanceSource(image)))
        val found = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: NotFoundException) { emptyArray() }
        return json(found.map { r ->
            val box = r.resultPoints?.takeIf { it.isNotEmpty() }?.let { p ->
                val xs = p.map { it.x.toInt() }; val ys = p.map { it.y.toInt() }
                QrBoundingBox(xs.min(), ys.min(), xs.max() - xs.min(), ys.max() - ys.min())
            }
            QrCode(r.text, bbox = box)
        })
    }
    fun fingerprint(raw: String): String = sha256(decode(raw))
    /** SHA-256 of [bytes] in hex; shared with preset fingerprints and hashed redactions. */
    fun sha256(bytes: ByteArray): String = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes))
    fun renderPdfPageToPng(pdfBytes: String, pageIndex: Long, dpi: Int, password: String): ByteArray =
        pdf(decode(pdfBytes), password) { renderPage(it, pageIndex, dpi) }
    fun pdfPageCount(pdfBytes: String, password: String): Long = pdf(decode(pdfBytes), password) { it.numberOfPages.toLong() }
    fun detectMimeType(path: String, checkExists: Boolean): String {
        val p = Path.of(path)
        return when {
            Files.exists(p) -> tika.detect(p)
            checkExists -> throw BelnetorBridgeException("File not found: $path")
            else -> tika.detect(p.fileName?.toString() ?: path)
        }
    }

    // Shared with the other areas: the whole extraction of [bytes] as the ExtractionResult JSON
    // (snake_case) the library reads, after the enrichment hooks ran.
    fun extractToNode(bytes: ByteArray, mime: String, config: JsonNode): ObjectNode {
        val type = mime.ifEmpty { tika.detect(bytes) }
        val meta = TikaMetadata().apply { set(HttpHeaders.CONTENT_TYPE, type) }
        val text = PageText()
        // Tika parses by the given type and gives the native text only; OCR runs below, so the plugin hook comes first.
        val ctx = ParseContext().apply {
            set(TesseractOCRConfig::class.java, TesseractOCRConfig().apply { isSkipOcr = true })
            set(PDFParserConfig::class.java, PDFParserConfig().apply { ocrStrategy = PDFParserConfig.OCR_STRATEGY.NO_OCR })
        }
        try {
            TikaInputStream.get(bytes).use { parser.parse(it, BodyContentHandler(text), meta, ctx) }
        } catch (e: Exception) {
            throw BelnetorBridgeException("Cannot extract $type: ${e.message}", e)
        }
        if (meta.getValues(TikaCoreProperties.TIKA_PARSED_BY).all { it.endsWith(".DefaultParser") || it.endsWith(".EmptyParser") })
            throw BelnetorBridgeException("Unsupported format: $type")
        var pages = text.pages()
        var method = ExtractionMethod.NATIVE
        if (!config.path("disable_ocr").asBoolean() && (type.startsWith("image/") || config.path("force_ocr").asBoolean())) {
            val images = when {
                type.startsWith("image/") -> listOf(bytes)
                type == "application/pdf" -> pdf(bytes, "") { doc -> (0L until doc.numberOfPages).map { renderPage(doc, it, 0) } }
                else -> emptyList()
            }
            val language = config.path("ocr").path("language").asText("eng")
            if (images.isNotEmpty()) {
                pages = images.map { (Plugins.ocr(it, if (it === bytes) type else "image/png", config) ?: ocr(it, language)).trim() }
                method = ExtractionMethod.OCR
            }
        }
        val paged = text.starts.isNotEmpty()
        val pc = config.path("pages")
        val content = if (paged && pc.path("insert_page_markers").asBoolean()) {
            val marker = pc.path("marker_format").asText(PageConfig().markerFormat)
            pages.withIndex().joinToString("") { (i, p) -> marker.replace("{page_num}", "${i + 1}") + p }
        } else pages.joinToString("\n\n")
        val count = meta.getInt(PagedText.N_PAGES)
        val metadata = Metadata(
            title = meta[TikaCoreProperties.TITLE]?.ifBlank { null },
            authors = meta.getValues(TikaCoreProperties.CREATOR).toList().ifEmpty { null },
            createdAt = meta[TikaCoreProperties.CREATED],
            modifiedAt = meta[TikaCoreProperties.MODIFIED],
            pages = count?.let { PageStructure(it, PageUnitType.PAGE) },
            format = if (type == "application/pdf") FormatMetadata.Pdf(
                PdfMetadata(meta[PDF.PDF_VERSION], meta[PDF.PRODUCER], meta[PDF.IS_ENCRYPTED]?.toBoolean(), pageCount = count)
            ) else null,
        )
        // The enrichment hooks work on a paged document's pages; the caller gets them when asked.
        val pageList = if (paged) pages.mapIndexed { i, p -> PageContent(i + 1, p) } else null
        val result = mapper.valueToTree<ObjectNode>(ExtractionResult(content, type, metadata, method, pages = pageList))
        TextAnalysis.enrich(result, config)
        Models.enrich(result, config)
        if (!pc.path("extract_pages").asBoolean()) result.remove("pages")
        Plugins.afterExtraction(result, config)
        return result
    }
    // Shared: the text Tesseract reads in an image.
    fun ocrText(image: ByteArray): String = ocr(image, "eng")

    private fun ocr(image: ByteArray, language: String): String {
        if (!tesseract.hasTesseract()) throw BelnetorBridgeException("Tesseract is not installed")
        val out = BodyContentHandler(-1)
        val ctx = ParseContext().apply { set(TesseractOCRConfig::class.java, TesseractOCRConfig().apply { this.language = language }) }
        try {
            tesseract.parse(ByteArrayInputStream(image), out, TikaMetadata(), ctx)
        } catch (e: Exception) {
            throw BelnetorBridgeException("OCR failed: ${e.message}", e)
        }
        return out.toString().trim()
    }

    private fun fromFile(path: String, mime: String, config: JsonNode): ObjectNode {
        val p = Path.of(path)
        if (!Files.isRegularFile(p)) throw BelnetorBridgeException("File not found: $path")
        return extractToNode(Files.readAllBytes(p), mime.ifEmpty { tika.detect(p) }, config)
    }

    // Items in order, each item's config laid over the batch config; a failed item becomes a result
    // whose metadata carries the error, and the batch goes on.
    private fun batch(items: String, config: String, one: (JsonNode, JsonNode) -> ObjectNode): String {
        val base = mapper.readTree(config) as ObjectNode
        return json(mapper.readTree(items).map { item ->
            val cfg = base.deepCopy().setAll<ObjectNode>(item.path("config") as? ObjectNode ?: mapper.createObjectNode())
            try {
                one(item, cfg)
            } catch (e: Exception) {
                val cause = if (e is BelnetorBridgeException) e.cause ?: e else e
                mapper.valueToTree(ExtractionResult(mimeType = item.path("mime_type").asText(),
                    metadata = Metadata(error = ErrorMetadata(cause.javaClass.simpleName, e.message ?: ""))))
            }
        })
    }

    private fun <T> pdf(bytes: ByteArray, password: String, use: (PDDocument) -> T): T = try {
        Loader.loadPDF(bytes, password).use(use)
    } catch (e: IOException) {
        throw BelnetorBridgeException("Cannot open PDF: ${e.message}", e)
    }

    private fun renderPage(doc: PDDocument, index: Long, dpi: Int): ByteArray {
        if (index !in 0 until doc.numberOfPages) throw BelnetorBridgeException("Page $index is out of range (the PDF has ${doc.numberOfPages})")
        val image = PDFRenderer(doc).renderImageWithDPI(index.toInt(), if (dpi > 0) dpi.toFloat() else 150f)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun extensions(mime: String): List<String> = try {
        registry.getRegisteredMimeType(mime)?.extensions.orEmpty().map { it.removePrefix(".") }
    } catch (e: Exception) {
        throw BelnetorBridgeException("Invalid MIME type: $mime", e)
    }

    private fun decode(b64: String): ByteArray = Base64.getDecoder().decode(b64)
    private fun json(value: Any): String = mapper.writeValueAsString(value)

    /** Plain text of Tika's XHTML, remembering where each page (`<div class="page">`) starts. */
    private class PageText(private val out: StringWriter = StringWriter()) : ToTextContentHandler(out) {
        val starts = mutableListOf<Int>()
        override fun startElement(uri: String?, localName: String?, qName: String?, atts: Attributes?) {
            if (localName == "div" && atts?.getValue("class") == "page") starts += out.buffer.length
            super.startElement(uri, localName, qName, atts)
        }
        fun pages(): List<String> {
            val s = out.toString()
            val b = starts.ifEmpty { listOf(0) }
            return b.indices.map { s.substring(b[it], b.getOrElse(it + 1) { s.length }).trim() }
        }
    }
}
