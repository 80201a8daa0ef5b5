/*
 * Stand-in for the native core: Planning calls (chunked processing, format limits, confidence,
 * document boundaries, structured call mode). Inputs are bound to the library's data classes with
 * coreMapper and answers are written the same way. Pages are numbered from 1, ranges include
 * both ends. Rules chosen here where the data classes leave them open:
 * - analyzeDocument, in order: chunking off (or disableChunking) -> ChunkingDisabled; user page
 *   ranges -> UseOverrides (checked against the page count when known); only application/pdf is
 *   chunked, other text types -> FastTextExtraction, anything else -> FormatNotChunkable. The page count
 *   is metadata.pageCount, else the PDF's (PDFBox). With PDF bytes, heuristics on and no forceOcr,
 *   a page "has text" at >= minCharsPerPage non-blank characters; coverage >= textLayerThreshold ->
 *   TextLayerDetected, below it OCR is needed. Then it chunks when the file is over
 *   fileSizeThresholdBytes, has over pageCountThreshold pages, needs OCR on more pages than one chunk
 *   holds, or forceChunking is set (which also skips TextLayerDetected); else FewPages (page count
 *   known) or SmallFile.
 * - A plan's reason: OcrRequired when OCR is needed (forceOcr as given; calculateChunkPlan's needsOcr
 *   counts as forced), else LargeAndManyPages / LargeFile / ManyPages (also for a plan under both
 *   thresholds). Chunks of min(pagesPerChunk or targetPagesPerChunk, maxPagesPerChunk) pages,
 *   estimated at 100 ms a page, 1000 ms with OCR; useDiskProcessing when over the disk threshold.
 * - Override ranges must lie within 1..totalPages (start <= end); an empty list is an error.
 * - scoreConfidence: all_valid 1, partial_valid 0.5, all_invalid 0.
 * - Boundaries: density = non-blank characters of a page; a shift is |a-b| / max(a,b) (confidence =
 *   the shift); bigram overlap = shared word bigrams / bigrams of the smaller page (confidence =
 *   1 - overlap, pages without bigrams never split on it). An extraction result without pages
 *   counts as one page of its content.
 * - chooseCallMode: no pages -> skip; userForceVision -> vision only; DOCX: density >= min -> text
 *   only; else coverage <= scanMaxCoverage -> vision only, >= digitalMinCoverage -> text only, in
 *   between (and sparse DOCX) text with vision fallback when enabled, else text plus vision. The
 *   embedded image count is not used.
 */
package dev.belnetor.stub

import com.fasterxml.jackson.module.kotlin.readValue
import dev.belnetor.*
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import java.util.Base64
import kotlin.math.abs
import kotlin.math.max

internal object Planning {
    private const val PDF = "application/pdf"
    private const val XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    private const val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
    private const val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"

    fun analyzeDocument(metadata: String, config: String, documentBytes: String): String {
        val m = read<DocumentMetadata>(metadata)
        val c = config(config)
        val u = m.userChunkConfig ?: UserChunkConfig()
        if (m.sizeBytes < 0 || (m.pageCount ?: 0) < 0) fail("size and page count must not be negative")
        val decision: ChunkingDecision = when {
            !m.chunkingEnabled || u.disableChunking -> ChunkingDecision.NoChunking(NoChunkingReason.ChunkingDisabled)
            !u.pageRanges.isNullOrEmpty() -> ChunkingDecision.UseOverrides(
                checkRanges(u.pageRanges, m.pageCount ?: pdfPages(m.mimeType, documentBytes)?.size))
            m.mimeType != PDF -> ChunkingDecision.NoChunking(
                if (m.mimeType.startsWith("text/")) NoChunkingReason.FastTextExtraction
                else NoChunkingReason.FormatNotChunkable(m.mimeType))
            else -> analyzePdf(m, c, u, pdfPages(PDF, documentBytes))
        }
        return write(decision)
    }

    private fun analyzePdf(m: DocumentMetadata, c: HeuristicsConfig, u: UserChunkConfig, texts: List<String>?): ChunkingDecision {
        val pages = m.pageCount ?: texts?.size ?: 0
        var needsOcr = m.forceOcr
        if (texts != null && c.enablePdfTextHeuristics && !m.forceOcr) {
            val counts = texts.map { t -> t.count { !it.isWhitespace() } }
            val coverage = if (counts.isEmpty()) 0f else counts.count { it >= c.minCharsPerPage }.toFloat() / counts.size
            if (coverage >= c.textLayerThreshold && !u.forceChunking)
                return ChunkingDecision.NoChunking(NoChunkingReason.TextLayerDetected(coverage, counts.sum() / max(1, counts.size)))
            needsOcr = coverage < c.textLayerThreshold
        }
        val per = perChunk(u.pagesPerChunk ?: c.targetPagesPerChunk, c)
        val chunk = u.forceChunking || m.sizeBytes > c.fileSizeThresholdBytes || pages > c.pageCountThreshold ||
            (needsOcr && pages > per)
        if (!chunk) return ChunkingDecision.NoChunking(
            if (pages > 0) NoChunkingReason.FewPages(pages, c.pageCountThreshold)
            else NoChunkingReason.SmallFile(m.sizeBytes, c.fileSizeThresholdBytes))
        return ChunkingDecision.Chunk(plan(pages, m.sizeBytes, needsOcr, m.forceOcr, per, c))
    }

    fun analyzeWithUserChunks(userRanges: String, totalPages: Int, sizeBytes: Long, config: String): String {
        config(config)
        return write(ChunkingDecision.UseOverrides(checkRanges(read(userRanges), totalPages)))
    }

    fun calculateChunkPlan(pageCount: Int, sizeBytes: Long, needsOcr: Boolean, config: String): String {
        val c = config(config)
        return coreMapper.writeValueAsString(plan(pageCount, sizeBytes, needsOcr, needsOcr, perChunk(c.targetPagesPerChunk, c), c))
    }

    fun calculatePlanFromOverrides(userChunks: String, totalPages: Int, sizeBytes: Long, config: String): String {
        val c = config(config)
        val chunks = checkRanges(read(userChunks), totalPages)
            .mapIndexed { i, r -> ChunkInfo(i, r, r.pageCount() * 100L) }
        return coreMapper.writeValueAsString(ChunkPlan(chunks.size, chunks, chunks.sumOf { it.estimatedTimeMs },
            sizeBytes > c.diskProcessingThresholdBytes, reason(totalPages, sizeBytes, false, false, c)))
    }

    fun checkFormatLimits(mimeType: String, sheetCount: Int, workbookCells: Long, embeddedCount: Int, config: String): String? {
        val c = config(config)
        return when {
            mimeType == XLSX && sheetCount > c.maxXlsxSheetCount ->
                "XLSX sheet count $sheetCount exceeds the limit of ${c.maxXlsxSheetCount} (max_xlsx_sheet_count)"
            mimeType == XLSX && workbookCells > c.maxXlsxWorkbookCells ->
                "XLSX workbook cells $workbookCells exceed the limit of ${c.maxXlsxWorkbookCells} (max_xlsx_workbook_cells)"
            mimeType == PPTX && embeddedCount > c.maxPptxEmbeddedCount ->
                "PPTX embedded object count $embeddedCount exceeds the limit of ${c.maxPptxEmbeddedCount} (max_pptx_embedded_count)"
            else -> null
        }
    }

    fun scoreConfidence(signals: String, weights: String): String {
        val s = read<ConfidenceSignals>(signals)
        val w = read<ConfidenceWeights>(weights)
        if (s.textCoverage !in 0f..1f || (s.ocrAggregate ?: 0f) !in 0f..1f) fail("confidence signals must lie in 0..1")
        if (minOf(w.textCoverage, w.ocrAggregate, w.schemaCompliance) < 0) fail("confidence weights must not be negative")
        val schema = when (s.schemaCompliance) {
            SchemaCompliance.ALL_VALID -> 1f
            SchemaCompliance.PARTIAL_VALID -> 0.5f
            SchemaCompliance.ALL_INVALID -> 0f
        }
        val ocrWeight = if (s.ocrAggregate == null) 0f else w.ocrAggregate
        val total = w.textCoverage + ocrWeight + w.schemaCompliance
        if (total <= 0f) fail("confidence weights of the given signals sum to 0")
        val combined = (w.textCoverage * s.textCoverage + ocrWeight * (s.ocrAggregate ?: 0f) + w.schemaCompliance * schema) / total
        return coreMapper.writeValueAsString(ExtractionConfidence(s.textCoverage, s.ocrAggregate, s.schemaCompliance, combined))
    }

    fun detectBoundaries(input: String, thresholds: String): String =
        boundaries(read<MultidocInput>(input).pages.mapIndexed { i, p -> i + 1 to p }, read(thresholds))

    fun boundariesFromExtractionResult(result: String, thresholds: String): String {
        val r = read<com.fasterxml.jackson.databind.JsonNode>(result)
        val pages = r.path("pages").map { it.path("page_number").asInt() to it.path("content").asText() }
            .ifEmpty { listOfNotNull(r.path("content").asText().takeIf { it.isNotEmpty() }?.let { 1 to it }) }
        return boundaries(pages, read(thresholds))
    }

    fun chooseCallMode(input: String, t: String): String {
        val i = read<StructuredInput>(input)
        val th = read<StructuredThresholds>(t)
        if (i.pageCount < 0 || i.avgCharsPerPage < 0 || i.textCoverage !in 0.0..1.0) fail("invalid structured input $i")
        if (th.scanMaxCoverage !in 0.0..th.digitalMinCoverage || th.digitalMinCoverage > 1.0)
            fail("invalid structured thresholds $th")
        val mixed = if (th.enableVisionFallback) StructuredCallMode.TEXT_ONLY_WITH_VISION_FALLBACK else StructuredCallMode.TEXT_PLUS_VISION
        val mode = when {
            i.pageCount == 0 -> StructuredCallMode.SKIP
            i.userForceVision -> StructuredCallMode.VISION_ONLY
            i.mimeType == DOCX -> if (i.avgCharsPerPage >= th.docxTextMinDensity) StructuredCallMode.TEXT_ONLY else mixed
            i.textCoverage <= th.scanMaxCoverage -> StructuredCallMode.VISION_ONLY
            i.textCoverage >= th.digitalMinCoverage -> StructuredCallMode.TEXT_ONLY
            else -> mixed
        }
        return coreMapper.writeValueAsString(mode)
    }

    private fun plan(pages: Int, size: Long, ocr: Boolean, forced: Boolean, per: Int, c: HeuristicsConfig): ChunkPlan {
        if (pages < 1 || size < 0) fail("a chunk plan needs a page count (got $pages) and a size (got $size)")
        val chunks = (1..pages step per).mapIndexed { i, s ->
            PageRange(s, minOf(pages, s + per - 1)).let { r -> ChunkInfo(i, r, r.pageCount() * if (ocr) 1000L else 100L) }
        }
        return ChunkPlan(chunks.size, chunks, chunks.sumOf { it.estimatedTimeMs }, size > c.diskProcessingThresholdBytes,
            reason(pages, size, ocr, forced, c))
    }

    private fun reason(pages: Int, size: Long, ocr: Boolean, forced: Boolean, c: HeuristicsConfig): ChunkingReason {
        val large = size > c.fileSizeThresholdBytes
        return when {
            ocr -> ChunkingReason.OcrRequired(pages, forced)
            large && pages > c.pageCountThreshold -> ChunkingReason.LargeAndManyPages(size, pages)
            large -> ChunkingReason.LargeFile(size, c.fileSizeThresholdBytes)
            else -> ChunkingReason.ManyPages(pages, c.pageCountThreshold)
        }
    }

    private fun boundaries(pages: List<Pair<Int, String>>, t: MultidocThresholds): String {
        if (t.densityShiftThreshold !in 0f..1f || t.bigramOverlapMin !in 0f..1f) fail("multidoc thresholds must lie in 0..1")
        val density = pages.map { p -> p.second.count { !it.isWhitespace() } }
        val bigrams = pages.map { p -> Regex("\\w+").findAll(p.second.lowercase()).map { it.value }.zipWithNext().toSet() }
        val starts = mutableListOf(Triple(0, 1f, BoundaryReason.DOCUMENT_START))
        for (i in 1 until pages.size) {
            val shift = abs(density[i] - density[i - 1]).toFloat() / max(1, max(density[i], density[i - 1]))
            val (a, b) = bigrams[i - 1] to bigrams[i]
            val overlap = if (a.isEmpty() || b.isEmpty()) 1f else a.intersect(b).size.toFloat() / minOf(a.size, b.size)
            if (shift > t.densityShiftThreshold) starts += Triple(i, shift, BoundaryReason.DENSITY_SHIFT)
            else if (overlap < t.bigramOverlapMin) starts += Triple(i, 1 - overlap, BoundaryReason.LOW_BIGRAM_OVERLAP)
        }
        val out = if (pages.isEmpty()) emptyList() else starts.mapIndexed { k, (i, conf, why) ->
            DocumentBoundary(pages[i].first, pages[(starts.getOrNull(k + 1)?.first ?: pages.size) - 1].first, conf, why)
        }
        return coreMapper.writeValueAsString(out)
    }

    /** The tagged wire form of a decision. */
    private fun write(d: ChunkingDecision): String = coreMapper.writerFor(ChunkingDecision::class.java).writeValueAsString(d)

    private fun checkRanges(ranges: List<PageRange>, totalPages: Int?): List<PageRange> {
        if (ranges.isEmpty()) configError("no page ranges given")
        for (r in ranges) if (r.start < 1 || r.end < r.start || (totalPages != null && r.end > totalPages))
            configError("page range ${r.start}-${r.end} is outside the document's pages 1-${totalPages ?: "?"}")
        return ranges
    }

    private fun perChunk(wanted: Int, c: HeuristicsConfig): Int {
        if (wanted < 1) configError("pages per chunk must be at least 1, got $wanted")
        return minOf(wanted, c.maxPagesPerChunk)
    }

    private fun config(json: String): HeuristicsConfig = read<HeuristicsConfig>(json).also {
        if (it.textLayerThreshold !in 0f..1f) configError("text_layer_threshold must lie in 0..1")
        if (it.targetPagesPerChunk < 1 || it.maxPagesPerChunk < 1) configError("pages per chunk must be at least 1")
        if (it.minCharsPerPage < 0) configError("min_chars_per_page must not be negative")
    }

    /** The text of each page of a PDF given as Base64 bytes; null without bytes or for another format. */
    private fun pdfPages(mime: String, base64: String): List<String>? {
        if (base64.isEmpty() || mime != PDF) return null
        return try {
            Loader.loadPDF(Base64.getDecoder().decode(base64)).use { doc ->
                val strip = PDFTextStripper()
                (1..doc.numberOfPages).map { strip.startPage = it; strip.endPage = it; strip.getText(doc) }
            }
        } catch (e: Exception) {
            throw BelnetorBridgeException(HeuristicsError.PdfAnalysisError(e.message ?: e.toString()).message, e)
        }
    }

    private inline fun <reified T> read(json: String): T = try {
        coreMapper.readValue<T>(json)
    } catch (e: Exception) {
        throw BelnetorBridgeException("invalid ${T::class.simpleName} JSON: ${e.message?.lineSequence()?.first()}", e)
    }

    private fun configError(msg: String): Nothing = throw BelnetorBridgeException(HeuristicsError.ConfigError(msg).message)
    private fun fail(msg: String): Nothing = throw BelnetorBridgeException(msg)
}
