/*
 * Stand-in for the native core: chunking for retrieval (chunkForRag, ExtractionConfig.chunking)
 * and extractive summaries (summarize, ExtractionConfig.summarization).
 * Chunking splits recursively at blank lines, then line breaks, then sentence ends, then white
 * space, then anywhere, and merges the pieces greedily up to max_chars (characters, or tokens of
 * the tokenizer model that sizing names), carrying at most max_overlap of the previous chunk's
 * tail into the next. The markdown chunker chunks each heading's section apart (headings in code
 * fences do not count) and gives its heading chain; prepend_heading_context puts that chain
 * ("A > B") and a blank line before the content. A chunk's type comes from its content (code
 * block, heading, table, formula, image, else unknown); token_count is set when sizing is by
 * tokens or an embedding is configured, and Models.embedChunks fills the embeddings. Given where
 * a paged document's pages start, a chunk carries the first and last page it spans.
 * A summary takes the sentences with the highest mean frequency of their non-stop words, in text
 * order, within max_tokens (a third of the text's tokens when 0).
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode

internal object TextAnalysisChunking {
    private val separators = listOf(Regex("""\n\s*\n"""), Regex("\n"), Regex("""(?<=[.!?])\s+"""), Regex("""\s+"""))
    private val heading = Regex("""(#{1,6})[ \t]+(.*?)[ \t#]*""")

    /** The chunks of [text] as JSON, embedded by Models.embedChunks as [configNode] asks; [pageStarts]: page number to start offset. */
    fun chunkNodes(text: String, configNode: JsonNode, pageStarts: List<Pair<Int, Int>> = emptyList()): ArrayNode {
        val config = coreMapper.treeToValue(configNode, ChunkingConfig::class.java)
        if (config.maxCharacters <= 0) throw BelnetorBridgeException("max_chars must be positive")
        if (config.overlap < 0 || config.overlap >= config.maxCharacters)
            throw BelnetorBridgeException("max_overlap (${config.overlap}) must be at least 0 and smaller than max_chars (${config.maxCharacters})")
        val encoding = (config.sizing as? ChunkSizing.Tokenizer)?.let { TextAnalysis.encoding(it.model) }
        fun size(a: Int, b: Int) = text.substring(a, b).let { if (config.trim) it.trim() else it }
            .let { encoding?.countTokensOrdinary(it) ?: it.length }
        val sections = when (config.chunkerType) {
            ChunkerType.TEXT -> listOf(Triple(0, text.length, emptyList()))
            ChunkerType.MARKDOWN -> sections(text)
            else -> throw BelnetorBridgeException("the ${config.chunkerType.toWire()} chunker is not in the stand-in")
        }
        val fits = { a: Int, b: Int -> size(a, b) <= config.maxCharacters }
        val spans = sections.flatMap { (start, end, headings) ->
            merge(pieces(text, start, end, 0, fits), fits) { a, b -> size(a, b) <= config.overlap }
                .map { (a, b) ->
                    var (s, e) = a to b
                    if (config.trim) { while (s < e && text[s].isWhitespace()) s++; while (e > s && text[e - 1].isWhitespace()) e-- }
                    Triple(s, e, headings)
                }.filter { (s, e) -> text.substring(s, e).isNotBlank() }
        }
        val counter = encoding ?: config.embedding?.let { TextAnalysis.encoding() }
        val chunks = spans.mapIndexed { i, (s, e, headings) ->
            val content = text.substring(s, e)
            val prefix = if (config.prependHeadingContext && headings.isNotEmpty()) headings.joinToString(" > ") { it.text } + "\n\n" else ""
            Chunk(prefix + content, type(content), null, ChunkMetadata(
                byteStart = text.substring(0, s).toByteArray().size.toLong(), byteEnd = text.substring(0, e).toByteArray().size.toLong(),
                tokenCount = counter?.countTokensOrdinary(prefix + content)?.toLong(), chunkIndex = i.toLong(), totalChunks = spans.size.toLong(),
                firstPage = pageStarts.lastOrNull { it.second <= s }?.first, lastPage = pageStarts.lastOrNull { it.second < e }?.first,
                headingContext = if (headings.isEmpty()) null else HeadingContext(headings), headingPath = headings.map { it.text }))
        }
        return TextAnalysis.out.valueToTree<ArrayNode>(chunks).also { Models.embedChunks(it, configNode) }
    }

    /** Splits [start, end) at the separators from [level] on until every piece [fits]. */
    private fun pieces(text: String, start: Int, end: Int, level: Int, fits: (Int, Int) -> Boolean): List<Pair<Int, Int>> {
        if (fits(start, end)) return listOf(start to end)
        if (level == separators.size) {
            val out = mutableListOf<Pair<Int, Int>>()
            var a = start
            while (a < end) { var b = a + 1; while (b < end && fits(a, b + 1)) b++; out += a to b; a = b }
            return out
        }
        val cuts = listOf(start) + separators[level].findAll(text.substring(start, end)).map { start + it.range.last + 1 } + end
        return cuts.zipWithNext().filter { (a, b) -> a < b }.flatMap { (a, b) -> pieces(text, a, b, level + 1, fits) }
    }

    /** Merges consecutive pieces while they [fit], starting each chunk with the previous one's tail that [overlaps]. */
    private fun merge(pieces: List<Pair<Int, Int>>, fit: (Int, Int) -> Boolean, overlaps: (Int, Int) -> Boolean): List<Pair<Int, Int>> {
        val chunks = mutableListOf<Pair<Int, Int>>()
        val current = ArrayDeque<Pair<Int, Int>>()
        for (p in pieces) {
            if (current.isNotEmpty() && !fit(current.first().first, p.second)) {
                chunks += current.first().first to current.last().second
                while (current.isNotEmpty() && !(overlaps(current.first().first, current.last().second) && fit(current.first().first, p.second)))
                    current.removeFirst()
            }
            current += p
        }
        if (current.isNotEmpty()) chunks += current.first().first to current.last().second
        return chunks
    }

    /** The markdown's sections: start, end and the chain of headings above and at each. */
    private fun sections(text: String): List<Triple<Int, Int, List<HeadingLevel>>> {
        val sections = mutableListOf(Triple(0, text.length, emptyList<HeadingLevel>()))
        val chain = mutableListOf<HeadingLevel>()
        var fence = false
        for (line in Regex("(?m)^.*$").findAll(text)) {
            if (line.value.trimStart().let { it.startsWith("```") || it.startsWith("~~~") }) fence = !fence
            val h = heading.matchEntire(line.value)?.takeIf { !fence } ?: continue
            val level = h.groupValues[1].length.toByte()
            chain.removeAll { it.level >= level }
            chain += HeadingLevel(level, h.groupValues[2])
            sections[sections.lastIndex] = sections.last().copy(second = line.range.first)
            sections += Triple(line.range.first, text.length, chain.toList())
        }
        return sections
    }

    private fun type(content: String): ChunkType {
        val lines = content.lines().filter { it.isNotBlank() }
        return when {
            content.startsWith("```") || content.startsWith("~~~") -> ChunkType.CODE_BLOCK
            lines.all { heading.matches(it) } -> ChunkType.HEADING
            lines.count { it.trimStart().startsWith("|") } * 2 > lines.size -> ChunkType.TABLE_LIKE
            content.startsWith("$$") -> ChunkType.FORMULA
            content.startsWith("![") -> ChunkType.IMAGE
            else -> ChunkType.UNKNOWN
        }
    }

    fun summarize(text: String, maxTokens: Int): String? {
        val sentences = TextAnalysis.sentences(text).ifEmpty { return null }
        val words = sentences.map { s -> TextAnalysis.word.findAll(s).map { it.value.lowercase() }.filter { it !in TextAnalysis.stopWords }.toList() }
        val frequency = words.flatten().groupingBy { it }.eachCount()
        val score = words.map { ws -> if (ws.isEmpty()) 0.0 else ws.sumOf { frequency[it]!!.toDouble() } / ws.size }
        val budget = if (maxTokens > 0) maxTokens else maxOf(1, TextAnalysis.tokens(text) / 3)
        val chosen = sortedSetOf<Int>()
        var used = 0
        for (i in sentences.indices.sortedByDescending { score[it] }) {
            val n = TextAnalysis.tokens(sentences[i])
            if (used + n <= budget) { chosen += i; used += n }
        }
        if (chosen.isNotEmpty()) return chosen.joinToString(" ") { sentences[it] }
        val encoding = TextAnalysis.encoding()
        return encoding.decode(encoding.encodeOrdinary(sentences[score.indices.maxBy { score[it] }], budget).tokens)
    }
}
