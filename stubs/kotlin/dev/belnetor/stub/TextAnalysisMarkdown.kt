/*
 * Stand-in for the native core: footnotes, citations and claims in markdown. The forms it reads:
 * - a footnote anchor is `[^label]` (not followed by ':'); its offset is that of '['.
 * - a footnote definition is a line `[^label]: text`, continued by lines indented by four spaces
 *   or a tab; the continuation is joined with single spaces.
 * - a citation is a footnote definition `[^label]: source[, locator][, "excerpt"]`, where the
 *   locator is p., pp., page(s), §, para(graph), ch., chapter, sec., section or line(s) (whole words,
 *   any case) followed by a number (digits or roman numerals).
 * - an inference marker is `[inference]` (any case).
 * - a claim is a sentence of a prose paragraph (not a heading, table, code block or definition);
 *   it is marked when it carries a footnote anchor or an inference marker. A sentence ends at
 *   . ! or ? (and the markers after it) followed by white space or the end, but not after Mr, Mrs,
 *   Ms, Dr, Prof, Sr, Jr, St, vs, cf, al, e.g or i.e.
 * verifyExcerpt compares case-insensitively, with straight quotes and white space collapsed.
 */
package dev.belnetor.stub

import dev.belnetor.*

internal object TextAnalysisMarkdown {
    private val anchor = Regex("""\[\^([^\]\s]+)](?!:)""")
    private val definition = Regex("""(?m)^\[\^([^\]\s]+)]:[ \t]*(.*(?:\n(?: {4}|\t).*)*)""")
    private val inference = Regex("""\[inference]""", RegexOption.IGNORE_CASE)
    private val marker = Regex("""\[\^[^\]\s]+]|\[inference]""", RegexOption.IGNORE_CASE)
    private val citation = Regex(
        """(.+?)(?:,\s*((?i:(?:pages?|para(?:graph)?|chapter|section|lines?)\b|pp?\.|ch\.|sec\.|§)\s*(?=\d|(?i:[ivx]+)\b)[^,"“”]+?))?,?\s*(?:["“]([^"”]*)["”])?\s*""")
    private val sentence = Regex("""\S.*?(?:(?<!\b(?:Mr|Mrs|Ms|Dr|Prof|Sr|Jr|St|vs|cf|al|e\.g|i\.e))[.!?]+(?:\s*\[[^\]]*])*(?=\s|$)|$)""")

    fun anchors(markdown: String) = anchor.findAll(markdown).map { FootnoteAnchor(it.groupValues[1], it.range.first.toLong()) }.toList()

    fun definitions(markdown: String) = definition.findAll(markdown).map {
        FootnoteDefinition(it.groupValues[1], it.groupValues[2].lines().joinToString(" ") { l -> l.trim() }.trim(), it.range.first.toLong())
    }.toList()

    fun citations(markdown: String) = definitions(markdown).mapNotNull { d ->
        citation.matchEntire(d.content)?.groupValues?.let { g -> Citation(d.label, g[1].trim(), g[2].ifEmpty { null }, g[3].ifEmpty { null }) }
    }

    fun inferenceMarkers(markdown: String) = inference.findAll(markdown).map { it.range.first.toLong() }.toList()

    fun unmarkedClaims(markdown: String): List<String> {
        val paragraphs = mutableListOf(StringBuilder())
        var fence = false
        var note = false
        for (line in markdown.lines()) {
            val t = line.trim()
            if (t.startsWith("```") || t.startsWith("~~~")) fence = !fence
            note = definition.matchesAt(line, 0) || note && t.isNotEmpty() && (line.startsWith("    ") || line.startsWith("\t"))
            if (fence || note || t.isEmpty() || t.startsWith("```") || t.startsWith("~~~") || t.startsWith("#") || t.startsWith("|"))
                paragraphs += StringBuilder()
            else paragraphs.last().append(t.replace(Regex("""^(?:[-*+>]|\d+[.)])\s+"""), "")).append(' ')
        }
        return paragraphs.flatMap { p -> sentence.findAll(p).map { it.value.trim() }.filter { it.isNotEmpty() && !marker.containsMatchIn(it) }.toList() }
    }

    fun verifyExcerpt(excerpt: String, sourceText: String): Boolean {
        fun norm(s: String) = s.lowercase().replace(Regex("[“”]"), "\"").replace(Regex("[‘’]"), "'").replace(Regex("""\s+"""), " ").trim()
        return norm(excerpt).isNotEmpty() && norm(sourceText).contains(norm(excerpt))
    }
}
