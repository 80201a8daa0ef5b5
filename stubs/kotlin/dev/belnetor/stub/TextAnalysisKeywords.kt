/*
 * Stand-in for the native core: keyword extraction (extractKeywords, ExtractionConfig.keywords).
 * YAKE (Campos et al.): per-term casing, position, frequency, relatedness and spread features over
 * a co-occurrence window of yake_params.window_size words, n-gram candidates scored
 * prod(H) / ((sum(H) + 1) * tf) with stop words inside weighted by their co-occurrence
 * probability, near-duplicates (Levenshtein similarity > 0.9) dropped; the score reported is
 * 1 / (1 + that value), so higher is better. RAKE (Rose et al.): candidate phrases are the runs of
 * words between stop words and punctuation (words shorter than rake_params.min_word_length and
 * numbers also split), at most max_words_per_phrase words; word score degree / frequency, phrase
 * score their sum, reported divided by the best phrase's score. Both keep ngram_range
 * ([min, max] words), drop scores under min_score, return at most max_keywords (a negative
 * count is an error), and give the character offsets of each keyword's occurrences
 * (case-insensitive) as positions.
 */
package dev.belnetor.stub

import dev.belnetor.*
import kotlin.math.ln
import kotlin.math.sqrt

internal object TextAnalysisKeywords {
    private val punctuation = Regex("""[,;:()\[\]{}"“”`*#|<>]|\s[-–—]\s""")
    private val stop = TextAnalysis.stopWords

    fun extract(text: String, config: KeywordConfig): List<Keyword> {
        val (minN, maxN) = (config.ngramRange ?: emptyList()).let { r -> (r.getOrNull(0)?.toInt() ?: 1) to (r.getOrNull(1)?.toInt() ?: 3) }
        if (config.maxKeywords < 0) throw BelnetorBridgeException("max_keywords must not be negative")
        val scored = if (config.algorithm == KeywordAlgorithm.YAKE) yake(text, minN, maxN, (config.yakeParams ?: YakeParams()).windowSize.toInt())
            else rake(text, minN, maxN, config.rakeParams ?: RakeParams())
        return scored.filter { it.second >= config.minScore }.take(config.maxKeywords.toInt()).map { (phrase, score) ->
            val words = phrase.split(Regex("""\s+""")).joinToString("""\s+""") { Regex.escape(it) }
            val occurrences = Regex("""(?i)(?<![\p{L}\p{N}])$words(?![\p{L}\p{N}])""")
            Keyword(phrase, score.toFloat(), config.algorithm, occurrences.findAll(text).map { it.range.first.toLong() }.toList())
        }
    }

    private class Term(val stop: Boolean) {
        var tf = 0; var acronyms = 0; var capitals = 0; var h = 0.0
        val sentences = sortedSetOf<Int>()
        val left = HashMap<String, Int>()
        val right = HashMap<String, Int>()
    }
    private class Candidate(val keys: List<String>, val surface: String) { var tf = 0 }

    private fun key(word: String) = word.lowercase().let { if (it.endsWith("s") && it.length > 3) it.dropLast(1) else it }

    private fun yake(text: String, minN: Int, maxN: Int, window: Int): List<Pair<String, Double>> {
        val terms = HashMap<String, Term>()
        val candidates = LinkedHashMap<String, Candidate>()
        val sentences = TextAnalysis.sentences(text)
        sentences.forEachIndexed { si, sentence ->
            var first = true
            for (chunk in sentence.split(punctuation)) {
                val found = TextAnalysis.word.findAll(chunk).toList()
                val words = found.map { it.value }
                val keys = words.map(::key)
                keys.forEachIndexed { i, k ->
                    val w = words[i]
                    val t = terms.getOrPut(k) { Term(k.length < 3 || k in stop || w.lowercase() in stop) }
                    t.tf++; t.sentences += si
                    if (w.length > 1 && w.any(Char::isLetter) && w.none(Char::isLowerCase)) t.acronyms++
                    else if (w[0].isUpperCase() && !first) t.capitals++
                    first = false
                    for (j in maxOf(0, i - window) until i) { terms[keys[j]]!!.right.merge(k, 1, Int::plus); t.left.merge(keys[j], 1, Int::plus) }
                    for (n in maxOf(minN, 1)..minOf(maxN, i + 1)) {
                        val ks = keys.subList(i - n + 1, i + 1)
                        if (terms[ks.first()]!!.stop || t.stop || words.subList(i - n + 1, i + 1).any { x -> x.all(Char::isDigit) }) continue
                        val surface = chunk.substring(found[i - n + 1].range.first, found[i].range.last + 1).replace(Regex("""\s+"""), " ")
                        candidates.getOrPut(ks.joinToString(" ")) { Candidate(ks, surface) }.tf++
                    }
                }
            }
        }
        val valid = terms.values.filter { !it.stop }.map { it.tf.toDouble() }
        val mean = valid.average()
        val sd = sqrt(valid.sumOf { (it - mean) * (it - mean) } / valid.size)
        val maxTf = terms.values.maxOfOrNull { it.tf } ?: 1
        for (t in terms.values) {
            fun dispersion(m: Map<String, Int>) = if (m.isEmpty()) 0.0 else m.size.toDouble() / m.values.sum()
            val rel = (0.5 + dispersion(t.left) * t.tf / maxTf) + (0.5 + dispersion(t.right) * t.tf / maxTf)
            val freq = t.tf / (mean + sd)
            val spread = t.sentences.size.toDouble() / sentences.size
            val case = maxOf(t.acronyms, t.capitals) / (1 + ln(t.tf.toDouble()))
            val pos = ln(ln(3 + t.sentences.toList().let { (it[(it.size - 1) / 2] + it[it.size / 2]) / 2.0 }))
            t.h = pos * rel / (case + freq / rel + spread / rel)
        }
        val ranked = candidates.values.map { c ->
            var prod = 1.0
            var sum = 0.0
            c.keys.forEachIndexed { i, k ->
                val t = terms[k]!!
                if (!t.stop) { prod *= t.h; sum += t.h; return@forEachIndexed }
                val prev = terms[c.keys[i - 1]]!!
                val next = terms[c.keys[i + 1]]!!
                val p = (prev.right[k] ?: 0).toDouble() / prev.tf * (t.right[c.keys[i + 1]] ?: 0) / next.tf
                prod *= 2 - p; sum -= 1 - p
            }
            c.surface to prod / ((sum + 1) * c.tf)
        }.sortedBy { it.second }
        val kept = mutableListOf<Pair<String, Double>>()
        for (c in ranked) if (kept.none { similarity(it.first.lowercase(), c.first.lowercase()) > 0.9 }) kept += c
        return kept.map { it.first to 1 / (1 + it.second) }
    }

    private fun similarity(a: String, b: String): Double {
        var row = IntArray(b.length + 1) { it }
        for (i in a.indices) {
            val next = IntArray(b.length + 1).also { it[0] = i + 1 }
            for (j in b.indices) next[j + 1] = minOf(row[j + 1] + 1, next[j] + 1, row[j] + if (a[i] == b[j]) 0 else 1)
            row = next
        }
        return 1 - row[b.length].toDouble() / maxOf(a.length, b.length, 1)
    }

    private fun rake(text: String, minN: Int, maxN: Int, params: RakeParams): List<Pair<String, Double>> {
        val phrases = mutableListOf<List<String>>()
        val surfaces = HashMap<List<String>, String>()
        for (fragment in text.split(Regex("""[.!?\n]|""" + punctuation.pattern))) {
            var run = mutableListOf<MatchResult>()
            for (m in TextAnalysis.word.findAll(fragment) + null) {
                val w = m?.value ?: ""
                if (w.isNotEmpty() && w.lowercase() !in stop && w.length >= params.minWordLength && !w.all(Char::isDigit)) { run += m!!; continue }
                if (run.isNotEmpty() && run.size <= params.maxWordsPerPhrase) {
                    val p = run.map { it.value.lowercase() }
                    phrases += p
                    surfaces.putIfAbsent(p, fragment.substring(run.first().range.first, run.last().range.last + 1))
                }
                run = mutableListOf()
            }
        }
        val frequency = HashMap<String, Int>()
        val degree = HashMap<String, Int>()
        for (p in phrases) for (w in p) { frequency.merge(w, 1, Int::plus); degree.merge(w, p.size, Int::plus) }
        val scored = phrases.filter { it.size in minN..maxN }.distinct()
            .map { p -> surfaces[p]!! to p.sumOf { degree[it]!!.toDouble() / frequency[it]!! } }
            .sortedByDescending { it.second }
        val best = scored.firstOrNull()?.second ?: 1.0
        return scored.map { it.first to it.second / best }
    }
}
