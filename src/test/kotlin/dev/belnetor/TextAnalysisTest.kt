/*
 * Tests of the text analysis calls of Belnetor on the stand-in core: personal data, footnotes and
 * citations, keywords, chunking, tokens and summaries, and compare.
 */
package dev.belnetor

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TextAnalysisTest {
    /**
     * The email starts after the 9 characters of "Write to " and is 20 characters long, so it
     * spans offsets 9 to 29. The extractBytes test expects these offsets in its redaction report
     * because this text comes first in that input.
     */
    private val contact = "Write to jane.doe@example.com or call +1 555-123-4567 before Friday."
    /**
     * trimIndent removes the shared indent, so the footnote definition starts its own line. Only
     * "Costs fell sharply." has neither a footnote anchor nor an inference marker.
     */
    private val markdown = """
        # Findings

        Revenue grew by 12 percent.[^1] Costs fell sharply. Margins will rise [inference].

        [^1]: Annual Report 2023, p. 14, "Revenue grew by 12 percent"
    """.trimIndent()
    /**
     * "keyword extraction" appears three times, so every algorithm is expected to rank it among
     * its top three.
     */
    private val paragraph = "Keyword extraction is the task of finding the main topics of a text. Good keyword extraction uses " +
        "word frequency and co-occurrence. Search engines use keyword extraction to index documents."

    @Test
    fun `findAll and scanText find personal data with offsets`() {
        // Matches come back in text order: the email before the phone.
        val all = Belnetor.findAll(contact)
        assertEquals(listOf(PiiCategory.Email to "jane.doe@example.com", PiiCategory.Phone to "+1 555-123-4567"), all.map { it.category to it.text })
        // start and end index the Kotlin string, so they are character offsets. The chunk metadata
        // below uses UTF-8 byte offsets instead.
        all.forEach { assertEquals(it.text, contact.substring(it.start.toInt(), it.end.toInt())) }
        // A category list limits scanText to those categories, so the email is left out here.
        assertEquals(listOf("+1 555-123-4567"), Belnetor.scanText(contact, listOf(PiiCategory.Phone)).map { it.text })
    }

    @Test
    fun `phone numbers leave out IP addresses, IBAN groups, card numbers and ISBNs`() {
        // Each of the IP address, IBAN groups, card number and both ISBN forms is a run of digits
        // and separators that a loose phone pattern could take.
        val text = "Host 192.168.10.4, IBAN GB82 WEST 1234 5698 7654 32, card 3782 822463 10005, ISBN 978-3-16-148410-0 " +
            "or 0-306-40615-2; call +1 555-123-4567."
        assertEquals(listOf("+1 555-123-4567"), Belnetor.scanText(text, listOf(PiiCategory.Phone)).map { it.text })
        // findAll applies the same exclusions as scanText, not only the category filter.
        assertEquals(listOf("+1 555-123-4567"), Belnetor.findAll(text).filter { it.category == PiiCategory.Phone }.map { it.text })
    }

    @Test
    fun `footnotes, citations, inference markers and unmarked claims are read from markdown`() {
        // "[^1]" occurs twice, but the "[^1]:" definition line is not an anchor, so there is one
        // anchor. indexOf finds its offset, the first occurrence.
        assertEquals(listOf(FootnoteAnchor("1", markdown.indexOf("[^1]").toLong())), Belnetor.findFootnoteAnchors(markdown))
        // The definition content is everything after "[^1]: ", with the quotes kept.
        assertEquals(listOf("1" to "Annual Report 2023, p. 14, \"Revenue grew by 12 percent\""),
            Belnetor.parseFootnoteDefinitions(markdown).map { it.label to it.content })
        val citation = Belnetor.parseCitations(markdown).single()
        // parseCitations splits the content at commas into source, locator and excerpt, and drops
        // the excerpt's quotes.
        assertEquals(Citation("1", "Annual Report 2023", "p. 14", "Revenue grew by 12 percent"), citation)
        assertEquals(listOf(markdown.indexOf("[inference]").toLong()), Belnetor.findInferenceMarkers(markdown))
        // The heading is not taken as a claim. The first sentence carries an anchor and the third
        // an [inference] marker.
        assertEquals(listOf("Costs fell sharply."), Belnetor.findUnmarkedClaims(markdown))
        // A difference in case and a line break inside the excerpt still verify, but a changed
        // number does not.
        assertTrue(Belnetor.verifyExcerpt(citation.excerpt!!, "In 2023 revenue grew by\n12 percent."))
        assertFalse(Belnetor.verifyExcerpt(citation.excerpt!!, "Revenue grew by 10 percent."))
    }

    @Test
    fun `sentences end before white space, not in numbers or abbreviations, and locators are whole words in any case`() {
        // The decimal point in "2.5" and the abbreviations "Dr." and "e.g." must not end a
        // sentence. "percent.[^1]" has no white space after the period, so the anchor stays with
        // the first sentence.
        val md = "Revenue rose 2.5 percent.[^1] Dr. Smith cut costs, e.g. rent. Margins held!\n\n" +
            "[^1]: Report, Page 14\n[^2]: Atlas, Section 4\n[^3]: Verse, lines of poetry\n[^4]: Smith, chapterhouse press"
        assertEquals(listOf("Dr. Smith cut costs, e.g. rent.", "Margins held!"), Belnetor.findUnmarkedClaims(md))
        // "Page" and "Section" match in any case. "lines" and "chapterhouse" only begin with
        // locator-like words, so their locators are null.
        assertEquals(listOf("Page 14", "Section 4", null, null), Belnetor.parseCitations(md).map { it.locator })
    }

    @Test
    fun `extractKeywords ranks phrases with YAKE and RAKE`() {
        // Every KeywordAlgorithm entry runs through the same checks.
        for (algorithm in KeywordAlgorithm.entries) {
            // ngramRange gives the fewest and most words per phrase, here one or two.
            val keywords = Belnetor.extractKeywords(paragraph, KeywordConfig(algorithm, maxKeywords = 3, ngramRange = listOf(1, 2)))
            assertEquals(3, keywords.size, "$algorithm")
            // Keywords come sorted by descending score, and each is tagged with the algorithm that
            // produced it.
            assertTrue(keywords.zipWithNext().all { (a, b) -> a.score >= b.score } && keywords.all { it.algorithm == algorithm })
            assertTrue(keywords.any { it.text.lowercase() == "keyword extraction" }, "$algorithm: $keywords")
            // Each position is a character offset where the phrase occurs, compared ignoring case
            // because the keyword may be lowercased.
            keywords.forEach { k -> k.positions!!.forEach { assertTrue(paragraph.regionMatches(it.toInt(), k.text, 0, k.text.length, true)) } }
        }
    }

    @Test
    fun `chunkForRag keeps markdown sections with their headings and sizes by characters or tokens`() {
        // The en dash and "ç" take more than one byte in UTF-8, so byte and character offsets
        // differ in the last section.
        val doc = "# Guide\n\nIntro text.\n\n## Setup\n\nInstall the tool. Then configure it carefully.\n\n## Use\n\nRun it – ça marche."
        val config = ChunkingConfig(maxCharacters = 40, overlap = 0, chunkerType = ChunkerType.MARKDOWN, sizing = ChunkSizing.Characters)
        val result = Belnetor.chunkForRag(doc, config)
        assertEquals(result.chunks.size.toLong(), result.chunkCount)
        val bytes = doc.toByteArray()
        for ((i, c) in result.chunks.withIndex()) {
            // byteStart and byteEnd index the UTF-8 bytes of doc, so slicing those bytes must give
            // the chunk's content back.
            assertEquals(c.content, String(bytes, c.metadata.byteStart.toInt(), (c.metadata.byteEnd - c.metadata.byteStart).toInt()))
            assertEquals(listOf(i.toLong(), result.chunkCount), listOf(c.metadata.chunkIndex, c.metadata.totalChunks))
            assertTrue(c.content.length <= 40)
        }
        // The Setup body "Install the tool. Then configure it carefully." is 46 characters, over
        // the limit of 40. It is split into two chunks, and both keep the path Guide > Setup.
        assertEquals(listOf(listOf("Guide"), listOf("Guide", "Setup"), listOf("Guide", "Setup"), listOf("Guide", "Use")),
            result.chunks.map { it.metadata.headingPath })
        // The context holds only the ancestors and the section's own heading, so the sibling Setup
        // is left out.
        assertEquals(listOf(HeadingLevel(1, "Guide"), HeadingLevel(2, "Use")), result.chunks.last().metadata.headingContext!!.headings)
        // With prependHeadingContext, the heading path joined by " > " and a blank line go ahead
        // of the chunk text.
        assertEquals("Guide > Use\n\n## Use\n\nRun it – ça marche.",
            Belnetor.chunkForRag(doc, config.copy(prependHeadingContext = true)).chunks.last().content)

        // With Tokenizer sizing, maxCharacters and overlap are counted in tokens of the named
        // model, so each chunk must hold 1 to 12 tokens.
        val tokens = Belnetor.chunkForRag(paragraph, config.copy(maxCharacters = 12, overlap = 4, chunkerType = ChunkerType.TEXT,
            sizing = ChunkSizing.Tokenizer("gpt-4o", null))).chunks
        assertTrue(tokens.size > 2 && tokens.all { it.metadata.tokenCount!! in 1..12 })
        // An overlap of 4 makes at least one chunk start before the previous one ends.
        assertTrue(tokens.zipWithNext().any { (a, b) -> b.metadata.byteStart < a.metadata.byteEnd }, "overlap")
    }

    @Test
    fun `tokenCount counts BPE tokens and summarize picks sentences within maxTokens`() {
        // "hello world" encodes to two BPE tokens.
        assertEquals(2, Belnetor.tokenCount("hello world"))
        val text = "Solar power is growing fast. The weather was nice. Solar power plants cut power costs. Lunch was late."
        // The two solar sentences share "solar" and "power" and are kept. The unrelated ones are
        // dropped. The picked sentences keep their original order, and the result must fit in 14
        // tokens.
        val summary = Belnetor.summarize(text, maxTokens = 14)!!
        assertEquals("Solar power is growing fast. Solar power plants cut power costs.", summary)
        assertTrue(Belnetor.tokenCount(summary) <= 14)
    }

    @Test
    fun `compare diffs lines, table cells and metadata`() {
        val a = ExtractionResult("one\ntwo\nthree", metadata = Metadata(title = "Old"), tables = listOf(Table(listOf(listOf("a", "b"), listOf("1", "2")))))
        val b = a.copy(content = "one\n2\nthree", metadata = Metadata(title = "New"), tables = listOf(Table(listOf(listOf("a", "b"), listOf("1", "3")))))
        val diff = Belnetor.compare(a, b, DiffOptions())
        // Hunk numbers follow unified diff headers: start line and line count for each side, so
        // "@@ -1,3 +1,3 @@". Unchanged lines appear as context.
        assertEquals(listOf(DiffHunk(1, 3, 1, 3, listOf(DiffLine.Context("one"), DiffLine.Removed("two"), DiffLine.Added("2"), DiffLine.Context("three")))),
            diff.contentDiff)
        // The two zeros are the table's index in a and in b. The cell is at row 1, column 1,
        // counted from zero: "2" in row ["1","2"].
        assertEquals(listOf(TableDiff(0, 0, listOf(CellChange(1, 1, "2", "3")))), diff.tablesChanged)
        // Each changed metadata field maps to its old and new value under "from" and "to".
        assertEquals(mapOf("title" to mapOf("from" to "Old", "to" to "New")), diff.metadataChanged)
        // The diff, including the DiffLine subtypes, must survive a JSON round trip through the
        // shared mapper.
        assertEquals(diff, Belnetor.mapper.readValue(Belnetor.mapper.writeValueAsString(diff), ExtractionDiff::class.java))
        assertEquals(emptyMap<String, Any>(), Belnetor.compare(a, b, DiffOptions(includeMetadata = false)).metadataChanged)
        val child = ArchiveEntry("x.txt", "text/plain", ExtractionResult("x"))
        // A child present only in b is reported as added.
        assertEquals(listOf(child), Belnetor.compare(a, b.copy(children = listOf(child)), DiffOptions()).embeddedChanges.added)
        assertEquals(listOf(DiffHunk(0, 0, 1, 1, listOf(DiffLine.Added("x")))),
            Belnetor.compare(ExtractionResult(""), ExtractionResult("x"), DiffOptions()).contentDiff)
    }

    @Test
    fun `bad custom pattern, overlap and empty input`() {
        // "ID-(\\d+" leaves a group unclosed. The error message must name the pattern's id.
        val bad = RedactionConfig(customPatterns = listOf(RedactionPattern("id", "ID-(\\d+", true)))
        assertTrue(assertThrows<BelnetorBridgeException> { Belnetor.redact(ExtractionResult(contact), bad) }.message!!.contains("id"))
        // An overlap equal to the chunk size is rejected.
        val overlapping = ChunkingConfig(maxCharacters = 100, overlap = 100, sizing = ChunkSizing.Characters)
        assertThrows<BelnetorBridgeException> { Belnetor.chunkForRag(paragraph, overlapping) }
        // Whitespace-only input gives zero chunks, not an error.
        assertEquals(0L, Belnetor.chunkForRag(" \n", ChunkingConfig(sizing = ChunkSizing.Characters)).chunkCount)
        assertEquals(emptyList<PatternMatch>(), Belnetor.findAll(""))
        assertEquals(emptyList<Keyword>(), Belnetor.extractKeywords("", KeywordConfig(KeywordAlgorithm.YAKE)))
        // With nothing to summarize, the result is null rather than an empty string.
        assertNull(Belnetor.summarize(""))
        // An empty excerpt never verifies, even though an empty string occurs in any text.
        assertFalse(Belnetor.verifyExcerpt("", "anything"))
        assertEquals(emptyList<DiffHunk>(), Belnetor.compare(ExtractionResult("same"), ExtractionResult("same"), DiffOptions()).contentDiff)
    }

    @Test
    fun `languageDetection fills detectedLanguages, each paragraph's with detectMultiple`() {
        val spanish = "La extracción de palabras clave encuentra los temas principales de un texto y ayuda a los buscadores."
        fun detect(text: String, config: LanguageDetectionConfig) =
            Belnetor.extractBytes(text.toByteArray(), "text/plain", ExtractionConfig(languageDetection = config)).detectedLanguages
        // Without detectMultiple, a single language code is returned.
        assertEquals(listOf("en"), detect(paragraph, LanguageDetectionConfig()))
        assertEquals(listOf("es"), detect(spanish, LanguageDetectionConfig()))
        // With detectMultiple, each paragraph, split at a blank line, gets its own code, in
        // paragraph order.
        assertEquals(listOf("es", "en"), detect("$spanish\n\n$paragraph", LanguageDetectionConfig(detectMultiple = true)))
    }

    @Test
    fun `redaction with ner also redacts the entities detection finds`() {
        // Only Email is listed, but with NerConfig set the detected entities are redacted too.
        val config = ExtractionConfig(redaction = RedactionConfig(listOf(PiiCategory.Email), RedactionStrategy.TOKEN_REPLACE, NerConfig()))
        val text = "Sir Alan Grant moved to Springfield; write to alan@example.com."
        // The title "Sir" stays outside the PERSON span, and the entity types name the replacement
        // tokens.
        assertEquals("Sir [PERSON] moved to [LOCATION]; write to [EMAIL].", Belnetor.extractBytes(text.toByteArray(), "text/plain", config).content)
    }

    @Test
    fun `ngram minimum 0, negative maxKeywords and negative maxContentChars answer cleanly`() {
        // Minimum n-gram lengths 0 and 1 must give the same keywords.
        val (zero, one) = listOf(0L, 1L).map { KeywordConfig(KeywordAlgorithm.YAKE, ngramRange = listOf(it, 2)) }
        val expected = Belnetor.extractKeywords(paragraph, one).map { it.text }
        assertEquals(expected, Belnetor.extractKeywords(paragraph, zero).map { it.text })
        // The same holds when keywords run inside extractBytes.
        val extracted = Belnetor.extractBytes(paragraph.toByteArray(), "text/plain", ExtractionConfig(keywords = zero))
        assertEquals(expected, extracted.extractedKeywords!!.map { it.text })
        // A negative maxKeywords is rejected rather than clamped.
        assertThrows<BelnetorBridgeException> { Belnetor.extractKeywords(paragraph, one.copy(maxKeywords = -1)) }
        assertThrows<BelnetorBridgeException> { Belnetor.compare(ExtractionResult("a"), ExtractionResult("b"), DiffOptions(maxContentChars = -1)) }
    }

    @Test
    fun `ExtractionConfig redaction, keywords, chunking and summarization take effect in extractBytes`() {
        // The four enrichments run in one pass. The checks below show that redaction comes first,
        // since chunks and the summary are read from the redacted content.
        val config = ExtractionConfig(
            redaction = RedactionConfig(listOf(PiiCategory.Email), RedactionStrategy.TOKEN_REPLACE),
            keywords = KeywordConfig(KeywordAlgorithm.RAKE, maxKeywords = 2),
            chunking = ChunkingConfig(maxCharacters = 80, overlap = 0, sizing = ChunkSizing.Characters),
            summarization = SummarizationConfig(maxTokens = 20),
        )
        val r = Belnetor.extractBytes("$contact\n\n$paragraph".toByteArray(), "text/plain", config)
        assertTrue(r.content.startsWith("Write to [EMAIL] or call +1 555-123-4567"), r.content)
        // The offsets 9 and 29 are those of the email in contact. The phone stays because only
        // Email is listed.
        assertEquals(listOf(RedactionFinding(9, 29, PiiCategory.Email, RedactionStrategy.TOKEN_REPLACE, "[EMAIL]")), r.redactionReport!!.findings)
        assertEquals(2, r.extractedKeywords!!.size)
        // Each chunk's text occurs verbatim in the redacted content.
        assertTrue(r.chunks!!.size > 2 && r.chunks!!.all { it.content in r.content })
        // The summary's sentences, split at ". ", each occur in the content, and the summary's
        // token count stays within 20.
        assertTrue(r.summary!!.tokenCount!! <= 20 && r.summary!!.text.split(". ").all { it in r.content })
    }
}
