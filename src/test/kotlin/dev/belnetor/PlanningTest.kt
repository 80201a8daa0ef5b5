/*
 * Tests of the planning calls through Belnetor and the stand-in core: chunked
 * processing, format limits, confidence, document boundaries and structured call mode.
 */
package dev.belnetor

import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.ByteArrayOutputStream

class PlanningTest {
    /**
     * Default heuristics shared by every test here; tests that need other limits use copy.
     */
    private val cfg = HeuristicsConfig()
    private val pdfMime = "application/pdf"
    private val xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    /**
     * MIME types used by the format-limit and call-mode checks.
     */
    private val pptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation"

    /** A PDF of [pages] pages, each holding [text] (blank pages when null). */
    private fun pdf(pages: Int, text: String?): ByteArray = PDDocument().use { d ->
        repeat(pages) {
            val page = PDPage().also(d::addPage)
            // With a null text no content stream is written, so the pages have no text layer; the
            // OCR case relies on this.
            if (text != null) PDPageContentStream(d, page).use {
                it.beginText(); it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
                it.newLineAtOffset(50f, 700f); it.showText(text); it.endText()
            }
        }
        ByteArrayOutputStream().also(d::save).toByteArray()
    }

    /**
     * Defaults describe a 1000-byte, 5-page PDF with chunking on and no OCR; the arguments are
     * passed to DocumentMetadata by position.
     */
    private fun meta(size: Long = 1000, pages: Int? = 5, mime: String = pdfMime, ocr: Boolean = false, on: Boolean = true, user: UserChunkConfig? = null) =
        DocumentMetadata(mime, size, pages, ocr, user, on)

    @Test
    fun plansChunkedProcessing(): Unit = runBlocking {
        // The page count is unknown, so the decision comes from the PDF bytes, where every page
        // has a text layer.
        val decision = AnalyzeDocumentAsync(meta(pages = null), cfg, pdf(2, "Plain text layer ".repeat(5)))(this)
        assertEquals(ChunkingDecision.NoChunking(NoChunkingReason.TextLayerDetected(1f, 70)), decision)
        // 60 shl 20 is 62,914,560 bytes (60 MiB).
        val big = 60L shl 20
        // maxPagesPerChunk = 10 overrides the target of 30, so 23 pages split 10, 10 and 3; at 100
        // ms per page that gives 1000, 1000 and 300, and a total of 2300.
        assertEquals(
            ChunkPlan(3, listOf(ChunkInfo(0, PageRange(1, 10), 1000), ChunkInfo(1, PageRange(11, 20), 1000), ChunkInfo(2, PageRange(21, 23), 300)),
                2300, true, ChunkingReason.LargeFile(big, cfg.fileSizeThresholdBytes)),
            CalculateChunkPlanAsync(23, big, false, cfg.copy(targetPagesPerChunk = 30, maxPagesPerChunk = 10))(this),
        )
        val ranges = listOf(PageRange(1, 2), PageRange(3, 5))
        assertEquals(ChunkingDecision.UseOverrides(ranges), Belnetor.analyzeWithUserChunks(ranges, 5, 100, cfg))
        // The 2-page and 3-page ranges are estimated at 200 and 300 ms, which is 100 per page.
        assertEquals(listOf(200L, 300L), Belnetor.calculatePlanFromOverrides(ranges, 5, 100, cfg).chunks.map { it.estimatedTimeMs })
        // checkFormatLimits returns null when a file is within the limits; otherwise the message's
        // last word names the limit in parentheses. The cases are 200 sheets and 5,000,000 cells
        // passing, 201 and 5,000,001 failing, 50 embedded pptx objects passing and 51 failing, and
        // a PDF passing even with large values.
        assertEquals(
            listOf(null, "(max_xlsx_sheet_count)", "(max_xlsx_workbook_cells)", "(max_pptx_embedded_count)", null, null),
            listOf(
                Belnetor.checkFormatLimits(xlsx, 200, 5_000_000, config = cfg), Belnetor.checkFormatLimits(xlsx, 201, config = cfg),
                Belnetor.checkFormatLimits(xlsx, workbookCells = 5_000_001, config = cfg), Belnetor.checkFormatLimits(pptx, embeddedCount = 51, config = cfg),
                Belnetor.checkFormatLimits(pptx, embeddedCount = 50, config = cfg), Belnetor.checkFormatLimits(pdfMime, 999, 9_999_999, 999, cfg),
            ).map { it?.substringAfterLast(' ') },
        )
    }

    @Test
    fun everyDecisionAndReason() {
        // Each decision is reduced to something comparable: the reason for NoChunking, the pair of
        // reason and chunk count for Chunk, and the whole decision for UseOverrides.
        fun check(expected: Any, m: DocumentMetadata, bytes: ByteArray? = null, c: HeuristicsConfig = cfg) =
            assertEquals(expected, when (val d = Belnetor.analyzeDocument(m, c, bytes)) {
                is ChunkingDecision.NoChunking -> d.reason
                is ChunkingDecision.Chunk -> d.plan.reason to d.plan.totalChunks
                is ChunkingDecision.UseOverrides -> d
            })
        // 20 MiB, enough to count as a large file here.
        val big = 20L shl 20
        check(NoChunkingReason.ChunkingDisabled, meta(on = false))
        // User config can turn chunking off even when the metadata has it on.
        check(NoChunkingReason.ChunkingDisabled, meta(user = UserChunkConfig(disableChunking = true)))
        check(ChunkingDecision.UseOverrides(listOf(PageRange(2, 5))), meta(user = UserChunkConfig(listOf(PageRange(2, 5)))))
        check(NoChunkingReason.FormatNotChunkable("image/png"), meta(mime = "image/png"))
        check(NoChunkingReason.FastTextExtraction, meta(mime = "text/plain"))
        // Five pages are under the limit of 50.
        check(NoChunkingReason.FewPages(5, 50), meta())
        // With no page count and no bytes, only the file size decides, and 1000 bytes is under the
        // threshold.
        check(NoChunkingReason.SmallFile(1000, cfg.fileSizeThresholdBytes), meta(pages = null))
        // With the PDF text heuristics off, the bytes still give a page count of 2.
        check(NoChunkingReason.FewPages(2, 50), meta(pages = null), pdf(2, "short"), cfg.copy(enablePdfTextHeuristics = false))
        check(ChunkingReason.LargeFile(big, cfg.fileSizeThresholdBytes) to 1, meta(size = big))
        // 60 pages give 6 chunks, which is 10 pages each.
        check(ChunkingReason.ManyPages(60, 50) to 6, meta(pages = 60))
        check(ChunkingReason.LargeAndManyPages(big, 60) to 6, meta(size = big, pages = 60))
        // OcrRequired's flag is true when the metadata asked for OCR and false when text-free PDF
        // pages led to it, as in the next case.
        check(ChunkingReason.OcrRequired(12, true) to 2, meta(pages = 12, ocr = true))
        check(ChunkingReason.OcrRequired(12, false) to 2, meta(pages = null), pdf(12, null))
        // forceChunking overrides the text-layer decision, and pagesPerChunk = 1 makes one chunk
        // per page, with ManyPages reported even though 2 is under 50.
        check(ChunkingReason.ManyPages(2, 50) to 2, meta(pages = null, user = UserChunkConfig(pagesPerChunk = 1, forceChunking = true)), pdf(2, "Plain text layer ".repeat(5)))
    }

    @Test
    fun badInputsFail() {
        // Pages 4-9 run past a 5-page document.
        val outside = listOf(PageRange(4, 9))
        listOf(
            { Belnetor.analyzeWithUserChunks(outside, 5, 1, cfg) },
            { Belnetor.calculatePlanFromOverrides(outside, 5, 1, cfg) },
            { Belnetor.analyzeDocument(meta(user = UserChunkConfig(outside)), cfg) },
        ).forEach {
            // All three entry points reject the range with the same message.
            assertEquals("Invalid heuristics configuration: page range 4-9 is outside the document's pages 1-5", assertThrows<BelnetorBridgeException> { it() }.message)
        }
        // Bytes that are not a PDF fail, and only the message's prefix is compared.
        assertEquals("PDF analysis failed", assertThrows<BelnetorBridgeException> { Belnetor.analyzeDocument(meta(), cfg, "no pdf".toByteArray()) }.message!!.substringBefore(':'))
        // A target of zero pages per chunk is rejected.
        assertThrows<BelnetorBridgeException> { Belnetor.calculateChunkPlan(10, 1, false, cfg.copy(targetPagesPerChunk = 0)) }
    }

    @Test
    fun scoresConfidence(): Unit = runBlocking {
        val signals = ConfidenceSignals(0.8f, 0.6f, SchemaCompliance.PARTIAL_VALID)
        val c = Belnetor.scoreConfidenceAsync(signals, ConfidenceWeights())
        assertEquals(signals, ConfidenceSignals(c.textCoverage, c.ocrAggregate, c.schemaCompliance))
        // With OCR weighted at 0.3 and PARTIAL_VALID counting as 0.5: 0.3·0.8 + 0.3·0.6 + 0.4·0.5
        // = 0.24 + 0.18 + 0.20 = 0.62.
        assertEquals(0.62f, c.combined, 1e-6f)
    }

    @Test
    fun schemaComplianceWeighsWithoutAbsentOcr() = listOf(1f, 0.5f, 0f).zip(SchemaCompliance.entries).forEach { (s, sc) ->
        assertEquals((0.3f * 0.8f + 0.4f * s) / 0.7f, Belnetor.scoreConfidence(ConfidenceSignals(0.8f, null, sc), ConfidenceWeights()).combined, 1e-6f)
    }

    @Test
    fun splitsMultiDocumentInputs(): Unit = runBlocking {
        val nums = "one two three four five six seven eight nine"
        // Pages 1 and 2 repeat the same colour words, page 3 switches to number words, and page 4
        // repeats page 3's words three times.
        val pages = listOf("red green blue red green blue red green blue", "red green blue red green blue red green yellow", nums, "$nums $nums $nums")
        val expected = listOf(
            DocumentBoundary(1, 2, 1f, BoundaryReason.DOCUMENT_START), DocumentBoundary(3, 3, 1f, BoundaryReason.LOW_BIGRAM_OVERLAP),
            DocumentBoundary(4, 4, 72f / 108, BoundaryReason.DENSITY_SHIFT),
        )
        // Page numbers start at 1.
        val result = ExtractionResult(pages = pages.mapIndexed { i, p -> PageContent(i + 1, p) })
        assertEquals(expected, BoundariesFromExtractionResultAsync(result, MultidocThresholds())(this))
        assertEquals(expected, Belnetor.detectBoundaries(MultidocInput(pages), MultidocThresholds()))
        // A result with content but no pages yields a single boundary at page 1.
        assertEquals(listOf(DocumentBoundary(1, 1, 1f, BoundaryReason.DOCUMENT_START)), Belnetor.boundariesFromExtractionResult(ExtractionResult(content = "x"), MultidocThresholds()))
    }

    @Test
    fun choosesEveryCallMode(): Unit = runBlocking {
        // Builds a StructuredInput from MIME type, page count, text coverage and character count,
        // plus the force flag.
        fun inp(cov: Double, pages: Int = 3, mime: String = pdfMime, chars: Double = 500.0, force: Boolean = false) = StructuredInput(mime, pages, cov, chars, 0, force)
        val t = StructuredThresholds()
        assertEquals(StructuredCallMode.TEXT_ONLY, ChooseCallModeAsync(inp(0.95), t)(this))
        val docx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        // Zero pages skips the call, and force selects vision even at 0.95 coverage. Coverage of
        // 0.05 means vision only, and 0.5 means text plus vision. For docx with zero coverage the
        // character count decides: 300 characters give text only, 50 give text plus vision.
        listOf(
            inp(0.5, pages = 0) to StructuredCallMode.SKIP, inp(0.95, force = true) to StructuredCallMode.VISION_ONLY,
            inp(0.05) to StructuredCallMode.VISION_ONLY, inp(0.5) to StructuredCallMode.TEXT_PLUS_VISION,
            inp(0.0, mime = docx, chars = 300.0) to StructuredCallMode.TEXT_ONLY, inp(0.0, mime = docx, chars = 50.0) to StructuredCallMode.TEXT_PLUS_VISION,
        ).forEach { (i, mode) -> assertEquals(mode, Belnetor.chooseCallMode(i, t), "$i") }
        // Enabling vision fallback turns the mid-coverage case into text first, with vision as a
        // fallback.
        assertEquals(StructuredCallMode.TEXT_ONLY_WITH_VISION_FALLBACK, Belnetor.chooseCallMode(inp(0.5), t.copy(enableVisionFallback = true)))
    }
}
