/*
 * Checks the small helpers on configuration and value types: listen address and size figures
 * derived from a server config, whether an extraction config needs image data, validate calls that
 * throw on bad patterns or ranges, page counts and weight normalization, collected structure node
 * types, and with-style copies of OCR settings.
 */
package dev.belnetor

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ValueHelpersTest {
    @Test
    fun serverConfig() {
        // The body limit is 5 MiB plus one byte, which reports as 5 whole megabytes, so the
        // megabyte figures round down.
        val c = ServerConfig("0.0.0.0", 8000, listOf("https://a.test"), 5L * 1024 * 1024 + 1, 1024 * 1024)
        assertEquals("0.0.0.0:8000", c.listenAddr())
        // An IPv6 host is wrapped in brackets before the port.
        assertEquals("[::1]:8080", c.copy(host = "::1", port = 8080).listenAddr())
        assertEquals(5, c.maxRequestBodyMb())
        assertEquals(1, c.maxMultipartFieldMb())
        assertFalse(c.corsAllowsAll())
        assertTrue(c.isOriginAllowed("https://a.test"))
        assertFalse(c.isOriginAllowed("https://b.test"))
        // A "*" entry allows any origin.
        assertTrue(c.copy(corsOrigins = listOf("*")).isOriginAllowed("https://b.test"))
    }

    @Test
    fun extractionConfigImageNeeds() {
        assertFalse(ExtractionConfig().needsImageData())
        assertFalse(ExtractionConfig().needsImageProcessing())
        val images = ExtractionConfig(images = ImageExtractionConfig())
        assertTrue(images.needsImageData())
        assertTrue(images.needsImageProcessing())
        // With disableOcr, images are still extracted but no longer processed.
        assertFalse(images.copy(disableOcr = true).needsImageProcessing())
    }

    @Test
    fun validateChecks() {
        RedactionConfig(customPatterns = listOf(RedactionPattern("id", "[A-Z]{2}\\d+", true))).validate()
        assertThrows<IllegalArgumentException> {
            RedactionConfig(customPatterns = listOf(RedactionPattern("bad", "([a-z", true))).validate()
        }
        HeuristicsConfig().validate()
        // A threshold of 1.5 is rejected, as is a target chunk size above the maximum.
        assertThrows<HeuristicsError.ConfigError> { HeuristicsConfig(textLayerThreshold = 1.5f).validate() }
        assertThrows<HeuristicsError.ConfigError> { HeuristicsConfig(targetPagesPerChunk = 30, maxPagesPerChunk = 20).validate() }
    }

    @Test
    fun pageCountsAndWeights() {
        // Ranges include both ends: pages 4 to 6 are 3 pages.
        assertEquals(3, PageRange(4, 6).pageCount())
        val plan = ChunkPlan(2, listOf(ChunkInfo(0, PageRange(1, 10), 1), ChunkInfo(1, PageRange(11, 12), 1)), reason = ChunkingReason.ManyPages(12, 10))
        // The chunks cover 10 and 2 pages, giving 12.
        assertEquals(12, plan.totalPages())
        assertTrue(ConfidenceWeights().isNormalized())
        // The default weights count as normalized, but changing one weight alone breaks it.
        assertFalse(ConfidenceWeights(textCoverage = 0.5f).isNormalized())
    }

    @Test
    fun documentStructure() {
        val s = DocumentStructure(listOf(
            DocumentNode(content = NodeContent.Title("T"), contentLayer = ContentLayer.BODY),
            DocumentNode(content = NodeContent.ListItem("a"), contentLayer = ContentLayer.BODY),
            DocumentNode(content = NodeContent.Title("U"), contentLayer = ContentLayer.BODY),
        ))
        assertFalse(s.isEmpty())
        assertTrue(DocumentStructure().isEmpty())
        s.finalizeNodeTypes()
        // Node types are collected in first-seen order without duplicates, so the two titles give
        // one "title".
        assertEquals(listOf("title", "list_item"), s.nodeTypes)
    }

    @Test
    fun withers() {
        assertFalse(FootnoteConfig().withParseCitations(false).parseCitations)
        val p = PaddleOcrConfig().withCacheDir("/c").withTableDetection(true).withAngleCls(true).withDetDbThresh(0.3f)
            .withDetDbBoxThresh(0.6f).withDetDbUnclipRatio(1.5f).withDetLimitSideLen(960).withRecBatchNum(6)
            .withDropScore(0.5f).withPadding(10).withModelTier("server")
        // In the constructor, padding (10) comes before dropScore (0.5), unlike the order of the
        // withers above. The first field stays empty.
        assertEquals(PaddleOcrConfig("", "/c", true, true, 0.3f, 0.6f, 1.5f, 960, 6, 10, 0.5f, "server"), p)
    }
}
