/*
 * Stand-in for the native core: entity detection by a language-model backend (LlmBackend). No
 * language model runs here; any handle the caller gives is taken as a backend of the stand-in's own
 * until it is freed, and entities are found by pattern (email, phone, url, date, time, money,
 * percent), by plain cues (person, organization, location) and, for a custom label, by its words.
 * An extraction's ner config (and a redaction's) finds every kind when it names no category.
 */
package dev.belnetor.stub

import dev.belnetor.Belnetor
import com.fasterxml.jackson.databind.JsonNode
import java.util.concurrent.ConcurrentHashMap

internal object ModelsEntities {
    private val mapper get() = coreMapper
    private val freed = ConcurrentHashMap.newKeySet<Long>()

    private const val MONTH = "(?:Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)[a-z]*\\.?"
    private const val TITLE = "(?:Mr|Mrs|Ms|Miss|Dr|Prof|Sir)"
    // In priority order: an earlier kind keeps a span a later one also matches. Group 1, if any, is the entity.
    private val kinds = listOf(
        "email" to "[\\w.+-]+@[\\w-]+(?:\\.[\\w-]+)+",
        "url" to "(?:https?://|www\\.)[^\\s<>\"]*[^\\s<>\".,;:!?)]",
        "money" to "[$€£¥]\\s?\\d[\\d,]*(?:\\.\\d+)?|\\b\\d[\\d,]*(?:\\.\\d+)?\\s?(?:USD|EUR|GBP|dollars|euros|pounds)\\b",
        "percent" to "\\b\\d+(?:\\.\\d+)?\\s?(?:%|percent\\b)",
        "date" to "\\b(?:\\d{4}-\\d{2}-\\d{2}|\\d{1,2}[/.]\\d{1,2}[/.]\\d{2,4}|\\d{1,2}\\s+$MONTH\\s+\\d{4}|$MONTH\\s+\\d{1,2}(?:st|nd|rd|th)?,?\\s+\\d{4})\\b",
        "time" to "\\b\\d{1,2}:\\d{2}(?::\\d{2})?(?:\\s?[AaPp]\\.?[Mm]\\b\\.?)?|\\b\\d{1,2}\\s?[AaPp][Mm]\\b",
        "phone" to "(?<![\\w+])\\+?\\(?\\d[\\d\\s().-]{5,}\\d(?!\\w)",
        "organization" to "\\b(?:[A-Z][\\w&]*\\s+)+(?:Inc|Ltd|LLC|Corp|Corporation|GmbH|Company|Co|AG|plc|Group|Bank|University)\\b",
        "person" to "\\b$TITLE\\.?\\s+([A-Z][a-z]+(?:\\s+[A-Z][a-z]+)*)",
        "location" to "\\b(?:in|at|from|to|near|into)\\s+(?!$TITLE\\b)([A-Z][a-z]+(?:\\s+[A-Z][a-z]+)*)",
    ).map { (k, p) -> k to Regex(p) }

    fun free(handle: Long) {
        if (!freed.add(handle)) Models.fail("LLM backend handle $handle is already freed")
    }

    fun detect(handle: Long, request: JsonNode): String {
        if (handle in freed) Models.fail("LLM backend handle $handle has been freed")
        return mapper.writeValueAsString(find(request.path("text").asText(), request.path("categories"), request.path("customLabels")))
    }

    /** The entities [ner] (NerConfig JSON) asks for in [text]. */
    fun find(text: String, ner: JsonNode) =
        find(text, ner["categories"]?.takeUnless { it.isEmpty } ?: mapper.valueToTree(kinds.map { it.first }), ner.path("custom_labels"))

    /** The entities of [categories] (kind names or {"custom": label}) and of [customLabels] in [text], by offset. */
    private fun find(text: String, categories: JsonNode, customLabels: JsonNode): List<Map<String, Any>> {
        val wanted = categories.filter { it.isTextual }.map { it.asText() }.toSet()
        val labels = categories.mapNotNull { it["custom"]?.asText() } + customLabels.map { it.asText() }
        val found = mutableListOf<Triple<JsonNode, IntRange, Float>>()
        fun claim(category: JsonNode, range: IntRange, confidence: Float) {
            if (found.none { it.second.first <= range.last && range.first <= it.second.last }) found += Triple(category, range, confidence)
        }
        for ((kind, regex) in kinds) regex.findAll(text).forEach { m ->
            val range = if (m.groups.size > 1) m.groups[1]!!.range else m.range
            if (kind != "phone" || m.value.count(Char::isDigit) >= 7) claim(mapper.nodeFactory.textNode(kind), range, if (kind in cueKinds) 0.6f else 0.9f)
        }
        found.retainAll { it.first.asText() in wanted }
        // A custom label: runs of words that share a stem with the label's words.
        for (label in labels.distinct()) {
            val stems = Models.words(label).map(Models::stem).toSet()
            val spans = mutableListOf<IntRange>()
            Regex("[\\p{L}\\p{N}]+").findAll(text).filter { Models.stem(it.value.lowercase()) in stems }.forEach { w ->
                if (spans.isNotEmpty() && text.substring(spans.last().last + 1, w.range.first).isBlank()) spans[spans.lastIndex] = spans.last().first..w.range.last
                else spans += w.range
            }
            spans.forEach { claim(mapper.createObjectNode().put("custom", label), it, 0.5f) }
        }
        return found.sortedBy { it.second.first }.map { (c, r, conf) ->
            mapOf("category" to c, "text" to text.substring(r.first, r.last + 1), "start" to r.first, "end" to r.last + 1, "confidence" to conf)
        }
    }

    private val cueKinds = setOf("person", "organization", "location")
}
