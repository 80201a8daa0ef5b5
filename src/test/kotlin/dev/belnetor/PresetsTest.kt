/*
 * Tests of presets and structured extraction on the stand-in core: loading and checking preset files
 * through Registry and MetaSchema, resolve, and filling a preset's schema from documents.
 */
package dev.belnetor

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.File

class PresetsTest {
    /**
     * JUnit gives each test a fresh folder.
     */
    @TempDir lateinit var dir: File

    /**
     * Builds a preset JSON whose schema requires invoice_number and whose prompts hold {{kind}}
     * and {{customer}} placeholders; extra is spliced in just before the closing brace.
     */
    private fun preset(id: String, extra: String = "") = """{"id":"$id","version":"1","schema_name":"$id","description":"d",
        "category":"finance","schema":{"type":"object","required":["invoice_number"],"properties":{"invoice_number":{"type":"string"},
        "total":{"type":"number"},"paid":{"type":"boolean"}}},"system_prompt":"Read {{kind}}","context_template":"For {{customer}}",
        "merge_mode":"object_merge","preferred_call_mode":"text_only","emit_citations":true$extra}"""

    private fun write(name: String, text: String) = File(dir, name).apply { parentFile.mkdirs(); writeText(text) }
    private fun invoice(n: String, rest: String) = "Invoice number: $n\n$rest"
    /**
     * Starts with a comma so it can be passed as preset's extra.
     */
    private val sample = ""","sample":{"input_path":"samples/in.txt","output_path":"samples/out.json"}"""

    @Test
    fun registryLoadsFolderOfPresets() {
        // The bytes are kept so the registry's fingerprint can be compared with one computed
        // directly.
        val raw = write("invoice.json", preset("invoice", sample)).readBytes()
        write("receipt.json", preset("receipt").replace("\"d\"", "\"\""))
        // The file that the invoice preset's sample input_path points to.
        write("samples/in.txt", "Invoice number: 7")
        Registry(101).use { r ->
            assertTrue(r.isEmpty())
            // extendFromDir returns how many presets it loaded.
            assertEquals(2L, r.extendFromDir(dir.path))
            assertEquals(2L, r.len())
            assertEquals(listOf("d", ""), r.summaries().map { it.description })
            assertEquals(Belnetor.fingerprint(raw), r.get("invoice")!!.fingerprint)
            assertEquals("", r.get("receipt")!!.description)
            assertNull(r.get("absent"))
            assertEquals("Invoice number: 7", String(r.sampleBytes("invoice", "samples/in.txt")!!))
            // The receipt preset has no sample entry, so the lookup gives null even though the
            // file exists.
            assertNull(r.sampleBytes("receipt", "samples/in.txt"))
        }
        // The registry was closed by use, and building one again on the same number fails.
        assertThrows<BelnetorBridgeException> { Registry(101).len() }
    }

    @Test
    fun metaSchemaParsesPreset() {
        val raw = preset("invoice", sample).toByteArray()
        val p = MetaSchema(201).use { it.parsePreset("invoice.json", raw) }
        assertEquals(PresetSample("samples/in.txt", "samples/out.json"), p.sample)
        assertEquals(Belnetor.fingerprint(raw), p.fingerprint)
        // The MetaSchema was closed by use, so parsing with the same number again fails.
        assertThrows<BelnetorBridgeException> { MetaSchema(201).parsePreset("invoice.json", raw) }
    }

    @Test
    fun loadChecksEachPresetFile() {
        // Puts the file at name/name.json, loads that folder, and returns the error message.
        fun load(name: String, text: String) = write("$name/$name.json", text).let {
            assertThrows<BelnetorBridgeException> { Registry(301).extendFromDir(it.parent) }.message!!
        }
        assertTrue(load("a", preset("b")).contains("id `b` must match file path stem `a`"))
        assertTrue(load("c", "{\"id\":").contains("failed to parse JSON"))
        // Renaming system_prompt makes the file fail meta-schema validation.
        assertTrue(load("d", preset("d").replace("\"system_prompt\"", "\"prompt\"")).contains("failed meta-schema validation"))
    }

    @Test
    fun resolveFillsPromptsAndSchema() {
        val p = MetaSchema(401).use { it.parsePreset("invoice.json", preset("invoice").toByteArray()) }
        // No schema override is given, so the preset's schema is kept, and both placeholders are
        // filled from the map.
        val r = Belnetor.resolve(p, null, mapOf("kind" to "invoices", "customer" to "ACME"))
        assertEquals(ResolvedPreset("invoice", p.schema, "Read invoices", "For ACME", true, p.fingerprint), r)
        // An override schema given as JSON text replaces the preset's schema.
        assertEquals(mapOf("type" to "string"), Belnetor.resolve(p, """{"type":"string"}""", emptyMap()).schema)
        assertThrows<BelnetorBridgeException> { Belnetor.resolve(p, "not json", emptyMap()) }
    }

    @Test
    fun extractStructuredJsonFillsSchemaFromText() {
        val out = Belnetor.mapper.readTree(Belnetor.extractStructuredJson(invoice("INV-7", "Total: 1,234.50\nPaid: yes").toByteArray(), "text/plain",
            preset("invoice"), """{"strict":true}"""))
        // "1,234.50" becomes the number 1234.5 and "yes" becomes true.
        assertEquals("""{"invoice_number":"INV-7","total":1234.5,"paid":true}""", out["data"].toString())
        // The second citation quotes the Total line verbatim.
        assertEquals("Total: 1,234.50", out["citations"][1]["excerpt"].asText())
        assertThrows<BelnetorBridgeException> {
            // The text has no invoice number, and the schema requires one, so strict mode fails.
            Belnetor.extractStructuredJson("Total: 3".toByteArray(), "text/plain", preset("invoice"), """{"strict":true}""")
        }
    }

    @Test
    fun splitAndExtractJsonFillsEachDocument() {
        val pdf = PDDocument().use { doc ->
            for (text in listOf(invoice("A-1", "Total: 1,234.50\nPaid: yes\nSteel beams for the north warehouse roof came on pallets"),
                    invoice("B-2", "Total: 80\nPaid: no\nConsulting hours spent reviewing quarterly tax filings"))) {
                val page = PDPage().also(doc::addPage)
                PDPageContentStream(doc, page).use { s ->
                    s.beginText(); s.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f); s.newLineAtOffset(50f, 700f)
                    // showText draws a single line, so each line is shown separately, moving down
                    // 16 points each time.
                    text.lines().forEach { s.showText(it); s.newLineAtOffset(0f, -16f) }
                    s.endText()
                }
            }
            ByteArrayOutputStream().also(doc::save).toByteArray()
        }
        val docs = Belnetor.mapper.readTree(Belnetor.splitAndExtractJson(pdf, "application/pdf", preset("invoice"), "{}"))
        // Each document is described by its page range and the invoice number extracted from it.
        assertEquals(listOf("1-1 A-1", "2-2 B-2"), docs.map { "${it["start_page"]}-${it["end_page"]} ${it["data"]["invoice_number"].asText()}" })
    }
}
