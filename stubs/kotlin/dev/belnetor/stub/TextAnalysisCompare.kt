/*
 * Stand-in for the native core: compare, the differences between two extraction results.
 * Content (cut to max_content_chars, which must not be negative) is diffed by lines with
 * java-diff-utils into unified hunks of three context lines (an empty content has no lines: its
 * range is 0,0); tables are aligned by their cells with the same diff, so a table is
 * added, removed, or changed cell by cell; metadata_changed maps each changed top-level metadata
 * field to {"from", "to"} when include_metadata; embedded children are matched by path when
 * include_embedded, and a changed child carries the diff of its result.
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.github.difflib.DiffUtils
import com.github.difflib.UnifiedDiffUtils

internal object TextAnalysisCompare {
    private val hunkHeader = Regex("""@@ -(\d+)(?:,(\d+))? \+(\d+)(?:,(\d+))? @@.*""")
    private val kinds = mapOf(' ' to "context", '+' to "added", '-' to "removed")

    fun compare(a: JsonNode, b: JsonNode, opts: DiffOptions): ObjectNode {
        val diff = TextAnalysis.out.createObjectNode()
        if ((opts.maxContentChars ?: 0) < 0) throw BelnetorBridgeException("max_content_chars must not be negative")
        fun content(r: JsonNode) = r.path("content").asText().let { c -> opts.maxContentChars?.let { c.take(it.toInt()) } ?: c }
        fun lines(c: String) = if (c.isEmpty()) emptyList() else c.lines()
        diff.set<JsonNode>("content_diff", hunks(lines(content(a)), lines(content(b))))
        val (added, removed, changed) = listOf("tables_added", "tables_removed", "tables_changed").map { diff.putArray(it) }
        val ta = a.path("tables").toList()
        val tb = b.path("tables").toList()
        for (d in DiffUtils.diff(ta.map { it.path("cells") }, tb.map { it.path("cells") }).deltas) {
            val (from, to) = d.source.position to d.target.position
            for (k in 0 until maxOf(d.source.size(), d.target.size())) when {
                k >= d.source.size() -> added.add(tb[to + k])
                k >= d.target.size() -> removed.add(ta[from + k])
                else -> changed.addObject().put("from_index", from + k).put("to_index", to + k)
                    .set<JsonNode>("cell_changes", cellChanges(ta[from + k].path("cells"), tb[to + k].path("cells")))
            }
        }
        val metadata = diff.putObject("metadata_changed")
        if (opts.includeMetadata) {
            val (ma, mb) = a.path("metadata") to b.path("metadata")
            for (field in (ma.fieldNames().asSequence() + mb.fieldNames().asSequence()).distinct()) {
                if (ma.get(field) != mb.get(field)) metadata.putObject(field).apply { set<JsonNode>("from", ma.get(field)); set<JsonNode>("to", mb.get(field)) }
            }
        }
        val embedded = diff.putObject("embedded_changes")
        if (opts.includeEmbedded) {
            val ca = a.path("children").associateBy { it.path("path").asText() }
            val cb = b.path("children").associateBy { it.path("path").asText() }
            embedded.putArray("added").addAll(cb.filterKeys { it !in ca }.values)
            embedded.putArray("removed").addAll(ca.filterKeys { it !in cb }.values)
            val both = ca.filter { (path, entry) -> path in cb && cb[path] != entry }
            embedded.putArray("changed").addAll(both.map { (path, entry) ->
                TextAnalysis.out.createObjectNode().put("path", path).set<JsonNode>("diff", compare(entry.path("result"), cb[path]!!.path("result"), opts))
            })
        }
        return diff
    }

    private fun hunks(la: List<String>, lb: List<String>): ArrayNode {
        val hunks = TextAnalysis.out.createArrayNode()
        for (line in UnifiedDiffUtils.generateUnifiedDiff("a", "b", la, DiffUtils.diff(la, lb), 3).drop(2)) {
            val h = hunkHeader.matchEntire(line)?.groupValues
            if (h != null) hunks.addObject().put("from_line", if (la.isEmpty()) 0 else h[1].toLong()).put("from_count", h[2].ifEmpty { "1" }.toLong())
                .put("to_line", if (lb.isEmpty()) 0 else h[3].toLong()).put("to_count", h[4].ifEmpty { "1" }.toLong()).putArray("lines")
            else (hunks.last().get("lines") as ArrayNode).addObject().put("kind", kinds[line[0]]).put("value", line.substring(1))
        }
        return hunks
    }

    private fun cellChanges(a: JsonNode, b: JsonNode): ArrayNode {
        val changes = TextAnalysis.out.createArrayNode()
        for (r in 0 until maxOf(a.size(), b.size())) for (c in 0 until maxOf(a.path(r).size(), b.path(r).size())) {
            val (from, to) = a.path(r).path(c).asText() to b.path(r).path(c).asText()
            if (from != to) changes.addObject().put("row", r).put("col", c).put("from", from).put("to", to)
        }
        return changes
    }
}
