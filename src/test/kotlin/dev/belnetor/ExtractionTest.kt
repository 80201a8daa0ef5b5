/*
 * Tests of the extraction family through Belnetor on the stand-in core: documents in memory and on
 * disk, batches, format recognition, QR codes, PDF pages and fingerprints, with their error paths.
 */
package dev.belnetor

import com.google.zxing.BarcodeFormat
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.QRCodeWriter
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.file.Files
import java.nio.file.Path
import javax.imageio.ImageIO

class ExtractionTest {
    /**
     * With the default per-method lifecycle JUnit injects a fresh temporary directory for each
     * test and deletes it afterwards. Tests write their files here so extractFile reads real
     * paths.
     */
    @TempDir lateinit var dir: Path

    /**
     * Builds a PDF in memory with one page per string, each drawn as a single line of text. For
     * example, pdf("One", "Two") gives a two-page document whose text layer reads One, then Two.
     */
    private fun pdf(vararg pages: String, password: String? = null): ByteArray = PDDocument().use { doc ->
        for (text in pages) PDPage().also { doc.addPage(it) }.let { page ->
            PDPageContentStream(doc, page).use {
                it.beginText(); it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 24f)
                // The text starts 72 points in from the left edge and 700 points up from the
                // bottom edge of a default page.
                it.newLineAtOffset(72f, 700f); it.showText(text); it.endText()
            }
        }
        // Every generated PDF carries the title Report, which the tests check as metadata.title.
        doc.documentInformation.title = "Report"
        // With a password, the document is encrypted with it as the user password and a fixed
        // owner password. protect must run before save for the encryption to reach the bytes.
        password?.let { doc.protect(StandardProtectionPolicy("owner", it, AccessPermission())) }
        // save writes into the stream, and use closes the document once the bytes are taken.
        ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
    }

    /**
     * Encodes an image as PNG bytes in memory, the form that image extraction and QR detection
     * take here.
     */
    private fun png(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    /**
     * The title element becomes metadata.title, while content keeps only the body text, without
     * markup.
     */
    @Test fun `extractBytes reads HTML text and title`() {
        val html = "<html><head><title>Notes</title></head><body><p>Hello world</p></body></html>"
        val r = Belnetor.extractBytes(html.toByteArray(), "text/html", ExtractionConfig())
        assertEquals("text/html", r.mimeType)
        assertEquals("Notes", r.metadata.title)
        assertEquals("Hello world", r.content)
    }

    @Test fun `PDF gives pages, page markers and its metadata`() {
        // The {page_num} placeholder becomes each page number, and each marker sits directly
        // before its page's text, so the two pages give "[p1]First page[p2]Second page".
        val config = ExtractionConfig(pages = PageConfig(extractPages = true, insertPageMarkers = true, markerFormat = "[p{page_num}]"))
        val r = Belnetor.extractBytesSync(pdf("First page", "Second page"), "application/pdf", config)
        assertEquals("Report", r.metadata.title)
        assertEquals(2, r.metadata.pages?.totalCount)
        // The cast throws ClassCastException, and so fails the test, if the format block is not
        // the PDF case.
        assertEquals(2, (r.metadata.format as FormatMetadata.Pdf).metadata.pageCount)
        assertEquals(listOf("First page", "Second page"), r.pages?.map { it.content })
        assertEquals("[p1]First page[p2]Second page", r.content)
    }

    @Test fun `OCR reads an image and a forced PDF, unless disabled`() {
        val image = BufferedImage(640, 140, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run { color = Color.WHITE; fillRect(0, 0, 640, 140); color = Color.BLACK
                // The image is black bold 56-point text on white, sized so OCR can be expected to
                // return the exact words.
                font = Font(Font.SANS_SERIF, Font.BOLD, 56); drawString("HELLO OCR", 30, 95) }
        }
        assertEquals("HELLO OCR", Belnetor.extractBytes(png(image), "image/png", ExtractionConfig()).content)
        // With disableOcr, an image has no text to fall back on, so content is empty rather than
        // an error.
        assertEquals("", Belnetor.extractBytes(png(image), "image/png", ExtractionConfig(disableOcr = true)).content)
        // forceOcr sends a PDF that already has a text layer through OCR. The check is
        // containment, not equality, since OCR output may add characters around the words.
        val forced = Belnetor.extractBytes(pdf("Scanned words"), "application/pdf", ExtractionConfig(forceOcr = true))
        assertEquals(ExtractionMethod.OCR, forced.extractionMethod)
        assertTrue("Scanned words" in forced.content, forced.content)
    }

    @Test fun `extractFile detects the type, a missing file is an error`() {
        // The file name ends in .pdf and the MIME argument is null, so the type must come from
        // detection.
        val file = dir.resolve("a.pdf").also { Files.write(it, pdf("On disk")) }
        val r = Belnetor.extractFile(file.toString(), null, ExtractionConfig())
        assertEquals("application/pdf", r.mimeType)
        assertEquals("On disk", r.content)
        // A missing file throws BelnetorBridgeException instead of returning a result.
        assertThrows<BelnetorBridgeException> { Belnetor.extractFileSync(dir.resolve("none.pdf").toString(), null, ExtractionConfig()) }
    }

    @Test fun `batch keeps order, lays item config over the batch's and reports a bad item`() {
        val doc = pdf("One", "Two")
        val items = listOf(
            BatchBytesItem(doc, "application/pdf", FileExtractionConfig(pages = PageConfig(extractPages = true))),
            BatchBytesItem("junk".toByteArray(), "application/pdf"),
            BatchBytesItem(doc, "application/pdf"),
        )
        // Item 0's PageConfig replaces the batch's whole pages setting, so filtering to letters
        // keeps the check independent of any markers. Item 2 inherits the bare "|" marker but not
        // extractPages, giving "|One|Two" with null pages. The bad item 1 reports its error in
        // metadata instead of failing the batch, and results keep input order.
        val r = Belnetor.batchExtractBytes(items, ExtractionConfig(pages = PageConfig(insertPageMarkers = true, markerFormat = "|")))
        assertEquals("OneTwo", r[0].content.filter { it.isLetter() })
        assertEquals(2, r[0].pages?.size)
        assertNotNull(r[1].metadata.error)
        assertEquals("|One|Two", r[2].content)
        assertNull(r[2].pages)
        // A missing file in a file batch lands in that item's metadata.error, unlike
        // extractFileSync, which throws.
        assertNotNull(Belnetor.batchExtractFilesSync(listOf(BatchFileItem(dir.resolve("none").toString())), ExtractionConfig()).single().metadata.error)
    }

    @Test fun `formats are recognised`() {
        assertEquals("application/pdf", Belnetor.detectMimeTypeFromBytes(pdf("x")))
        // With false, the type comes from the .html name even though the path does not exist. With
        // true, the same missing path throws.
        assertEquals("text/html", Belnetor.detectMimeType("/nowhere/page.html", false))
        assertThrows<BelnetorBridgeException> { Belnetor.detectMimeType("/nowhere/page.html", true) }
        assertTrue("pdf" in Belnetor.getExtensionsForMime("application/pdf"))
        assertTrue(SupportedFormat("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document") in Belnetor.listSupportedFormats())
    }

    @Test fun `detectQrCodes reads the code and its box, an unreadable image is an error`() {
        val matrix = QRCodeWriter().encode("https://example.org/q", BarcodeFormat.QR_CODE, 200, 200)
        val code = Belnetor.detectQrCodes(png(MatrixToImageWriter.toBufferedImage(matrix))).single()
        assertEquals("https://example.org/q", code.payload)
        // The code is drawn at 200 by 200 pixels, so requiring more than 50 each way shows a
        // measured box without relying on exact margins.
        assertTrue(code.bbox!!.width > 50 && code.bbox!!.height > 50)
        assertThrows<BelnetorBridgeException> { Belnetor.detectQrCodes("not an image".toByteArray()) }
    }

    @Test fun `PDF pages count and render with the password, a wrong password or page is an error`() {
        val locked = pdf("Secret", "More", password = "pw")
        // Counting and rendering both need the user password given to pdf(). The document has two
        // pages, and since index 1 renders while 2 is rejected, page indexes count from zero.
        assertEquals(2, Belnetor.pdfPageCount(locked, "pw"))
        assertNotNull(ImageIO.read(ByteArrayInputStream(Belnetor.renderPdfPageToPng(locked, 1, 0, "pw"))))
        assertThrows<BelnetorBridgeException> { Belnetor.pdfPageCount(locked, "wrong") }
        assertThrows<BelnetorBridgeException> { Belnetor.renderPdfPageToPng(locked, 2, 72, "pw") }
    }

    @Test fun `structuredExtraction fills structuredOutput from the document, strict needs the required`() {
        val schema = mapOf("type" to "object", "required" to listOf("total"),
            "properties" to mapOf("invoice_number" to mapOf("type" to "string"), "total" to mapOf("type" to "number")))
        val config = ExtractionConfig(structuredExtraction = StructuredExtractionConfig(schema, "invoice", strict = true, llm = LlmConfig("m")))
        val file = dir.resolve("invoice.txt").also { Files.writeString(it, "Invoice number: INV-7\nTotal: 1,234.50") }
        // The text's 1,234.50 must come back as the number 1234.5 under the schema's number type.
        // The second call's text has no total, and strict mode makes that missing required field
        // an error.
        assertEquals(mapOf("invoice_number" to "INV-7", "total" to 1234.5), Belnetor.extractFile(file.toString(), null, config).structuredOutput)
        assertThrows<BelnetorBridgeException> { Belnetor.extractBytes("Invoice number: 8".toByteArray(), "text/plain", config) }
    }

    @Test fun `a PDF's pages are redacted, classified each and carried by chunks`() {
        val config = ExtractionConfig(redaction = RedactionConfig(listOf(PiiCategory.Email)),
            chunking = ChunkingConfig(maxCharacters = 30, overlap = 0, sizing = ChunkSizing.Characters),
            pageClassification = PageClassificationConfig(labels = listOf("invoice", "contract"), multiLabel = false, llm = LlmConfig("m")))
        val doc = pdf("Invoice to ann@example.com", "Contract terms")
        val r = Belnetor.extractBytes(doc, "application/pdf", config)
        // multiLabel = false gives each page exactly one label. With a 30-character limit and no
        // overlap, each chunk stays within one page, so its first and last page are equal.
        assertEquals(listOf(1 to "invoice", 2 to "contract"), r.pageClassifications!!.map { it.pageNumber to it.labels.single().label })
        assertEquals(listOf(1 to 1, 2 to 2), r.chunks!!.map { it.metadata.firstPage to it.metadata.lastPage })
        // pages stays null while extractPages is off. The copy that turns it on shows the page
        // text with the email address replaced by asterisks.
        assertNull(r.pages)
        assertEquals("Invoice to ***************", Belnetor.extractBytes(doc, "application/pdf", config.copy(pages = PageConfig(extractPages = true))).pages!![0].content)
    }

    @Test fun `fingerprint is the SHA-256 of the bytes`() {
        // The expected value is the standard lowercase hex SHA-256 digest of the three bytes of
        // "abc".
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Belnetor.fingerprint("abc".toByteArray()))
    }
}
