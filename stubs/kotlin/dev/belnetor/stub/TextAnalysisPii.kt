/*
 * Stand-in for the native core: personal data in text (findAll, scanText) and redaction of an
 * extraction result's content (redact, ExtractionConfig.redaction). Each category has a pattern,
 * some with a check (Luhn for cards, mod 97 for IBANs, an ISO country for BICs); dates of birth
 * need a cue ("born", "date of birth", "DOB"), BICs a cue ("BIC", "SWIFT"), people an honorific
 * (Mr, Ms, Dr, ...), organisations a legal suffix (Inc, Ltd, GmbH, ...); locations are country
 * names. A phone number starts outside an IBAN's groups and is no IP address, card number or ISBN
 * (978/979 with its EAN check digit, or four hyphenated groups with the ISBN-10 check digit).
 * An empty category list means every category. Overlapping matches keep the earliest,
 * then the longest, then the category listed first. Redaction tokens: mask "*" per character, hash the first 16 hex digits of the
 * SHA-256, token_replace "[CATEGORY]", drop "". Findings give offsets in the original text when
 * preserve_offsets, else in the redacted text. With a ner config, the entities ModelsEntities finds
 * are redacted too (under the PII category of the same name, else a custom one). A paged result's
 * pages are redacted alike; the report tells of the content.
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.Locale

internal object TextAnalysisPii {
    private class Detector(val category: PiiCategory, val regex: Regex, val valid: (String) -> Boolean = { true })
    private val isoCountries = Locale.getISOCountries().toSet()
    private val dateLike = Regex("""\d{4}-\d{2}-\d{2}|\d{1,2}[./-]\d{1,2}[./-]\d{2,4}""")
    private val ip = Regex("""\b(?:(?:25[0-5]|2[0-4]\d|1?\d?\d)\.){3}(?:25[0-5]|2[0-4]\d|1?\d?\d)\b|\b(?:[0-9A-Fa-f]{1,4}:){7}[0-9A-Fa-f]{1,4}\b""")
    private val card = Regex("""\b\d(?:[ -]?\d){12,18}\b""")
    private val countryNames = isoCountries.map { Locale("", it).getDisplayCountry(Locale.ENGLISH) }.sortedByDescending { it.length }

    // In priority order; a pattern's first capturing group, when there is one, is the match.
    private val detectors = listOf(
        Detector(PiiCategory.Email, Regex("""[\w.%+-]+@[\w-]+(?:\.[\w-]+)*\.[A-Za-z]{2,}""")),
        Detector(PiiCategory.Iban, Regex("""\b[A-Z]{2}\d{2}(?: ?[A-Z0-9]){11,30}\b"""), ::ibanValid),
        Detector(PiiCategory.CreditCard, card, ::luhnValid),
        Detector(PiiCategory.Ssn, Regex("""\b(?!000|666|9\d\d)\d{3}-(?!00)\d{2}-(?!0000)\d{4}\b""")),
        Detector(PiiCategory.IpAddress, ip),
        Detector(PiiCategory.DateOfBirth, Regex("""(?i)\b(?:born(?: on)?|date of birth|dob|birth ?date)[:\s]+(\d{4}-\d{2}-\d{2}|\d{1,2}[./-]\d{1,2}[./-]\d{2,4}|\d{1,2} [a-z]+ \d{4}|[a-z]+ \d{1,2},? \d{4})""")),
        Detector(PiiCategory.Phone, Regex("""(?<![\w+]|\b[A-Z]{2}\d{2}(?: [A-Z0-9]{4}){0,7} )\+?\(?\d[\d ().-]{5,}\d\b""")) {
            it.count(Char::isDigit) in 7..15 && !dateLike.matches(it) && !ip.matches(it) && !(card.matches(it) && luhnValid(it)) && !isbnValid(it)
        },
        Detector(PiiCategory.SwiftBic, Regex("""(?i:\b(?:bic|swift)(?: code)?[:\s]+)([A-Z]{4}[A-Z]{2}[A-Z0-9]{2}(?:[A-Z0-9]{3})?)\b""")) { it.substring(4, 6) in isoCountries },
        Detector(PiiCategory.PostalCode, Regex(""",\s*[A-Z]{2}\s+(\d{5}(?:-\d{4})?)\b|\b([A-Z]{1,2}\d[A-Z\d]? \d[A-Z]{2})\b""")),
        Detector(PiiCategory.Person, Regex("""\b(?:Mr|Mrs|Ms|Miss|Dr|Prof)\.? ([A-Z][a-z]+(?: [A-Z][a-z]+)?)""")),
        Detector(PiiCategory.Organization, Regex("""\b(?:[A-Z][\w&-]* ){1,3}(?:Inc|Ltd|LLC|GmbH|Corp|Corporation|Company|plc|AG)\b""")),
        Detector(PiiCategory.Location, Regex(countryNames.joinToString("|", """\b(?:""", """)\b""") { Regex.escape(it) })),
    )

    private fun luhnValid(s: String) = s.filter(Char::isDigit).reversed()
        .mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0

    private fun isbnValid(s: String) = s.filter(Char::isDigit).let { d ->
        d.length == 13 && (d.startsWith("978") || d.startsWith("979")) && d.mapIndexed { i, c -> (c - '0') * (1 + i % 2 * 2) }.sum() % 10 == 0 ||
            d.length == 10 && Regex("""\d+-\d+-\d+-\d""").matches(s) && d.mapIndexed { i, c -> (c - '0') * (10 - i) }.sum() % 11 == 0
    }

    private fun ibanValid(s: String): Boolean {
        val iban = s.replace(" ", "")
        return (iban.drop(4) + iban.take(4)).map { Character.digit(it, 36) }.joinToString("").toBigInteger().mod(97.toBigInteger()).toInt() == 1
    }

    /** The non-overlapping matches of [categories] (every category when empty) and of [extra] patterns. */
    private fun matches(text: String, categories: List<PiiCategory>, extra: List<Detector> = emptyList()): List<PatternMatch> {
        val found = (detectors.filter { categories.isEmpty() || it.category in categories } + extra).flatMapIndexed { rank, d ->
            d.regex.findAll(text).mapNotNull { m ->
                val range = m.groups.drop(1).firstOrNull { it != null }?.range ?: m.range
                if (range.isEmpty() || !d.valid(text.substring(range))) null else Triple(range, rank, d.category)
            }.toList()
        }.sortedWith(compareBy({ it.first.first }, { -it.first.last }, { it.second }))
        var end = 0
        return found.filter { (range) -> (range.first >= end).also { if (it) end = range.last + 1 } }
            .map { (range, _, category) -> PatternMatch(range.first.toLong(), range.last + 1L, category, text.substring(range)) }
    }

    fun scan(text: String, categories: List<PiiCategory>) = matches(text, categories)

    /** Checks [config], then redacts the content of [result] in place and adds its redaction_report. */
    fun redact(result: ObjectNode, config: RedactionConfig) {
        try { config.validate() } catch (e: IllegalArgumentException) { throw BelnetorBridgeException(e.message, e) }
        fun flags(caseSensitive: Boolean) = if (caseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE)
        val extra = config.customPatterns.map { Detector(PiiCategory.Custom(it.label), Regex(it.pattern, flags(it.caseSensitive))) } + config.customTerms.filter { it.value.isNotEmpty() }
            .map { Detector(PiiCategory.Custom(it.label), Regex(Regex.escape(it.value), flags(it.caseSensitive))) }
        val text = result.path("content").asText()
        val redacted = StringBuilder()
        var last = 0
        val findings = matches(text, config.categories, extra + entities(text, config.ner)).map { m ->
            val token = replacement(m, config.strategy)
            redacted.append(text, last, m.start.toInt())
            val start = redacted.length
            redacted.append(token)
            last = m.end.toInt()
            if (config.preserveOffsets) RedactionFinding(m.start.toInt(), last, m.category, config.strategy, token)
            else RedactionFinding(start, redacted.length, m.category, config.strategy, token)
        }
        result.put("content", redacted.append(text, last, text.length).toString())
        result.set<JsonNode>("redaction_report", TextAnalysis.out.valueToTree(RedactionReport(findings, findings.size)))
        result.path("pages").forEach { redact(it as ObjectNode, config); it.remove("redaction_report") }
    }

    /** Detectors of the entities that [ner] finds in [text]. */
    private fun entities(text: String, ner: NerConfig?): List<Detector> = ner?.let { ModelsEntities.find(text, TextAnalysis.out.valueToTree(it)) }.orEmpty().map { e ->
        val category = e["category"] as JsonNode
        Detector(runCatching { TextAnalysis.out.treeToValue(category, PiiCategory::class.java) }.getOrElse { PiiCategory.Custom(category.asText()) },
            Regex("(?<!\\w)" + Regex.escape(e["text"] as String) + "(?!\\w)"))
    }

    private fun replacement(m: PatternMatch, strategy: RedactionStrategy) = when (strategy) {
        RedactionStrategy.MASK -> "*".repeat(m.text.length)
        RedactionStrategy.HASH -> Extraction.sha256(m.text.toByteArray()).take(16)
        RedactionStrategy.TOKEN_REPLACE ->
            "[" + ((m.category as? PiiCategory.Custom)?.value ?: TextAnalysis.out.valueToTree<JsonNode>(m.category).asText()).uppercase() + "]"
        RedactionStrategy.DROP -> ""
    }
}
