/*
 * Stand-in for the native core: the vision and translation model calls. A caption is computed from
 * the image itself (format, size, colours and the text Tesseract reads in it); a translation hands
 * the text on to Debian's Apertium (`apertium` with an installed language pair).
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import java.io.ByteArrayInputStream
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.concurrent.thread

internal object ModelsVision {
    private data class Look(val format: String, val width: Int, val height: Int, val colours: List<String>)

    private val palette = mapOf(
        "black" to 0x000000, "white" to 0xffffff, "grey" to 0x808080, "red" to 0xd02020, "green" to 0x20a020,
        "blue" to 0x2040d0, "yellow" to 0xe0d020, "orange" to 0xf08020, "purple" to 0x8030a0, "brown" to 0x804020,
        "pink" to 0xf0a0c0, "cyan" to 0x20c0d0,
    )

    // Format and size from the image reader; the main colours by nearest named colour over sampled pixels.
    private fun look(bytes: ByteArray): Look {
        val input = ImageIO.createImageInputStream(ByteArrayInputStream(bytes))
        val reader = ImageIO.getImageReaders(input).asSequence().firstOrNull() ?: Models.fail("not a readable image")
        reader.input = input
        val image = reader.read(0)
        val step = maxOf(1, maxOf(image.width, image.height) / 200)
        val counts = HashMap<String, Int>()
        for (y in 0 until image.height step step) for (x in 0 until image.width step step) {
            val p = image.getRGB(x, y)
            fun d(c: Int) = (0..2).sumOf { val s = it * 8; val a = (p shr s and 255) - (c shr s and 255); a * a }
            counts.merge(palette.minBy { d(it.value) }.key, 1, Int::plus)
        }
        val total = counts.values.sum()
        val colours = counts.entries.sortedByDescending { it.value }.filter { it.value * 10 >= total }.take(3).map { it.key }
        return Look(reader.formatName.uppercase(), image.width, image.height, colours)
    }

    fun caption(bytes: ByteArray, llm: JsonNode, prompt: String): String {
        Models.llmModel(llm)
        val look = look(bytes)
        val text = Extraction.ocrText(bytes).trim().replace(Regex("\\s+"), " ")
        val size = "${look.width}x${look.height}"
        val colours = look.colours.joinToString(" and ")
        val p = prompt.lowercase()
        // The prompt is honoured where it asks for one thing the stand-in can tell.
        return when {
            Regex("\\b(text|read|ocr|transcri)").containsMatchIn(p) -> text
            Regex("\\b(colou?r)").containsMatchIn(p) -> colours
            Regex("\\b(size|dimension|resolution)").containsMatchIn(p) -> "$size pixels"
            Regex("\\bformat\\b").containsMatchIn(p) -> look.format
            else -> "A $size ${look.format} image, mostly $colours" + (if (text.isEmpty()) "." else ", with the text \"$text\".")
        }
    }

    // The region's content by its kind: its text, a markdown table, or a description of a figure.
    fun region(imageBase64: String, kind: RegionKind, llm: JsonNode, prompt: String): String {
        val bytes = Base64.getDecoder().decode(imageBase64)
        Models.llmModel(llm)
        return when (kind) {
            RegionKind.FIGURE -> caption(bytes, llm, prompt)
            RegionKind.CAPTION, RegionKind.COMPLEX_LAYOUT -> Extraction.ocrText(bytes).trim()
            RegionKind.DENSE_TABLE -> {
                val lines = Extraction.ocrText(bytes).lines().filter { it.isNotBlank() }
                var rows = lines.map { it.trim().split(Regex("\\s{2,}|\t|\\|")).map(String::trim).filter(String::isNotEmpty) }
                if (rows.all { it.size <= 1 }) rows = lines.map { it.trim().split(Regex("\\s+")) }
                val cols = rows.maxOfOrNull { it.size } ?: return ""
                val md = rows.map { r -> "| " + (r + List(cols - r.size) { "" }).joinToString(" | ") + " |" }
                (listOf(md[0], "|" + " --- |".repeat(cols)) + md.drop(1)).joinToString("\n")
            }
        }
    }

    private val iso3 = mapOf("en" to "eng", "es" to "spa", "fr" to "fra", "de" to "deu", "it" to "ita", "pt" to "por", "ca" to "cat", "nl" to "nld", "gl" to "glg", "eo" to "epo", "ro" to "ron", "oc" to "oci")

    // Translates the result's content through an installed Apertium pair (source: the config's, else
    // the first detected language, else the language TextAnalysis detects in the content).
    fun translation(result: JsonNode, config: JsonNode): Translation {
        Models.llmModel(config["llm"])
        val target = config.path("target_lang").asText()
        val source = config["source_lang"]?.asText() ?: result["detected_languages"]?.firstOrNull()?.asText()
            ?: TextAnalysis.languages(result.path("content").asText(), LanguageDetectionConfig(minConfidence = 0.0)).firstOrNull()
            ?: Models.fail("cannot tell the language of the text; name source_lang")
        val modes = runCatching { run(listOf("apertium", "-l"), "") }.getOrElse { Models.fail("apertium is not installed") }.split(Regex("\\s+"))
        fun code(l: String) = l.lowercase().substringBefore('-').substringBefore('_').let { iso3[it] ?: it }
        val mode = listOf("${code(source)}-${code(target)}", "${source.lowercase()}-${target.lowercase()}").firstOrNull { it in modes }
            ?: Models.fail("no Apertium language pair for $source to $target")
        fun tr(s: String) = run(listOf("apertium", "-u", mode), s).trimEnd('\n')
        val formatted = result["formatted_content"]?.asText()?.takeIf { config.path("preserve_markup").asBoolean() && it.isNotEmpty() }
        return Translation(target, source, tr(result.path("content").asText()), formatted?.let(::tr))
    }

    private fun run(command: List<String>, input: String): String {
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
        thread { process.outputStream.use { it.write(input.toByteArray()) } }
        val out = process.inputStream.readBytes().decodeToString()
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) Models.fail("${command.joinToString(" ")} failed")
        return out
    }
}
