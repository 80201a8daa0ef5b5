/*
 * Stand-in for the native core: Presets calls. resolve fills `{{name}}` placeholders of the system
 * prompt and context template from the context map. Structured extraction extracts the document
 * (Extraction.extractToNode) and stands in for the language model: each schema property is filled
 * from the text's matching labelled value ("Invoice number: 123" for invoice_number), typed as the
 * schema says, with citations when the preset emits them. Splitting uses Planning.detectBoundaries.
 * An extraction's structured_extraction config fills its schema the same way (Models.enrich).
 * The Registry and MetaSchema handle calls are in PresetsRegistry.kt.
 */
package dev.belnetor.stub

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.BooleanNode
import com.fasterxml.jackson.databind.node.DoubleNode
import com.fasterxml.jackson.databind.node.LongNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.fasterxml.jackson.module.kotlin.readValue
import dev.belnetor.*
import java.util.Base64

internal object Presets {
    private val mapper = coreMapper

    private fun json(text: String, what: String): JsonNode =
        try { mapper.readTree(text) } catch (e: Exception) { throw BelnetorBridgeException("$what is not JSON: ${e.message}") }

    fun resolve(preset: String, customSchema: String, context: String): String {
        val p = mapper.readValue(preset, Preset::class.java)
        val ctx: Map<String, String> = mapper.readValue(context)
        val fill = { s: String -> Regex("\\{\\{\\s*(\\w+)\\s*\\}\\}").replace(s) { m -> ctx[m.groupValues[1]] ?: m.value } }
        val schema: Any = if (customSchema.isEmpty()) p.schema else json(customSchema, "custom schema")
        return mapper.writeValueAsString(ResolvedPreset(p.id, schema, fill(p.systemPrompt), p.contextTemplate?.let(fill), p.emitCitations, p.fingerprint))
    }

    /** A page's number and text. */
    private class Page(val number: Int, val text: String)

    private fun pages(bytes: String, mime: String): List<Page> {
        val config = mapper.readTree("""{"pages":{"extract_pages":true}}""")
        return pages(Extraction.extractToNode(Base64.getDecoder().decode(bytes), mime, config))
    }

    private fun pages(result: JsonNode): List<Page> =
        result.path("pages").map { Page(it.path("page_number").asInt(), it.path("content").asText()) }
            .ifEmpty { listOf(Page(1, result.path("content").asText())) }

    /** The data that [config] (StructuredExtractionConfig) gives for the extraction [result], as in extractStructuredJson. */
    fun structuredOutput(result: JsonNode, config: JsonNode): JsonNode = fillPreset(pages(result), "{}", mapper.writeValueAsString(config)).path("data")

    /** The filled schema of [pages] as {preset_id, data, citations?}; options are StructuredExtractionConfig fields. */
    private fun fillPreset(pages: List<Page>, presetSpecJson: String, optionsJson: String): ObjectNode {
        val spec = json(presetSpecJson, "preset spec")
        val options = if (optionsJson.isBlank()) mapper.createObjectNode() else json(optionsJson, "options")
        val schema = options["schema"]?.takeUnless { it.isNull } ?: spec["schema"] ?: throw BelnetorBridgeException("preset spec has no schema")
        val citations = if (spec.path("emit_citations").asBoolean()) mapper.createArrayNode() else null
        val out = mapper.createObjectNode().put("preset_id", (spec["id"] ?: spec["preset_id"])?.asText())
        out.set<JsonNode>("data", fillObject(schema, pages, options.path("strict").asBoolean(), citations))
        citations?.let { out.set<JsonNode>("citations", it) }
        return out
    }

    private fun fillObject(schema: JsonNode, pages: List<Page>, strict: Boolean, citations: ArrayNode?): ObjectNode {
        val out = mapper.createObjectNode()
        val required = schema.path("required").map { it.asText() }
        for ((name, prop) in schema.path("properties").properties()) {
            if (type(prop) == "object") { out.set<JsonNode>(name, fillObject(prop, pages, strict, citations)); continue }
            val label = name.split(Regex("[\\s_-]+")).joinToString("[\\s_-]+") { Regex.escape(it) }
            val regex = Regex("(?im)\\b$label[ \\t]*:[ \\t]*([^\\r\\n]*\\S)")
            val hit = pages.firstNotNullOfOrNull { p -> regex.find(p.text)?.let { p to it } }
            val value = hit?.let { typed(prop, it.second.groupValues[1]) }
            if (value == null && strict && name in required) throw BelnetorBridgeException("required property `$name` not found in the document")
            out.set<JsonNode>(name, value ?: NullNode.instance)
            if (hit != null && citations != null) citations.add(mapper.valueToTree<JsonNode>(
                Citation(name, "document", "page ${hit.first.number}", hit.second.value.trim())))
        }
        return out
    }

    private fun type(prop: JsonNode): String? = prop["type"]?.let { t -> if (t.isArray) t.firstOrNull { it.asText() != "null" }?.asText() else t.asText() }

    private fun typed(prop: JsonNode, v: String): JsonNode? {
        val num = Regex("-?\\d[\\d,]*(?:\\.\\d+)?").find(v)?.value?.replace(",", "")?.toBigDecimal()
        return when (type(prop)) {
            "integer" -> num?.let { runCatching { LongNode(it.longValueExact()) }.getOrNull() }
            "number" -> num?.let { DoubleNode(it.toDouble()) }
            "boolean" -> when (v.lowercase()) { "true", "yes", "y", "1" -> BooleanNode.TRUE; "false", "no", "n", "0" -> BooleanNode.FALSE; else -> null }
            "array" -> mapper.createArrayNode().apply {
                v.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { add(typed(prop.path("items"), it) ?: NullNode.instance) }
            }
            else -> TextNode(v)
        }
    }

    fun extractStructuredJson(bytes: String, mime: String, presetSpecJson: String, optionsJson: String): String =
        mapper.writeValueAsString(fillPreset(pages(bytes, mime), presetSpecJson, optionsJson))

    /** One {start_page, end_page, preset_id, data, citations?} per document the boundary rules find (pages 1-based, inclusive). */
    fun splitAndExtractJson(bytes: String, mime: String, presetSpecJson: String, optionsJson: String): String {
        val pages = pages(bytes, mime)
        val input = mapper.writeValueAsString(MultidocInput(pages.map { it.text }))
        val boundaries = mapper.readTree(Planning.detectBoundaries(input, mapper.writeValueAsString(MultidocThresholds())))
        return mapper.writeValueAsString(boundaries.map { b ->
            val start = b.path("start_page").asInt()
            val end = b.path("end_page").asInt()
            mapper.createObjectNode().put("start_page", start).put("end_page", end)
                .setAll<ObjectNode>(fillPreset(pages.subList(start - 1, end), presetSpecJson, optionsJson))
        })
    }

    fun metaSchemaParsePreset(handle: Long, requestJson: String): String = PresetsRegistry.metaSchemaParsePreset(handle, requestJson)
    fun freeMetaSchema(handle: Long): Unit = PresetsRegistry.freeMetaSchema(handle)
    fun registryGet(handle: Long, requestJson: String): String? = PresetsRegistry.get(handle, requestJson)
    fun registrySummaries(handle: Long): String = PresetsRegistry.summaries(handle)
    fun registryLen(handle: Long): Long = PresetsRegistry.len(handle)
    fun registryIsEmpty(handle: Long): Boolean = PresetsRegistry.len(handle) == 0L
    fun registrySampleBytes(handle: Long, requestJson: String): ByteArray? = PresetsRegistry.sampleBytes(handle, requestJson)
    fun registryExtendFromDir(handle: Long, requestJson: String): Long = PresetsRegistry.extendFromDir(handle, requestJson)
    fun freeRegistry(handle: Long): Unit = PresetsRegistry.free(handle)
}
