/*
 * Turns a RevisionAnchor into a JSON object by converting the subclass to a tree, adding a `type`
 * tag and writing that tree to the generator. The tag strings match the ones
 * RevisionAnchorDeserializer dispatches on.
 */
package dev.belnetor

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * Writes the discriminated-union value as a JSON tree via Jackson and injects
 * the `type` discriminator field.
 */
class RevisionAnchorSerializer :
    StdSerializer<RevisionAnchor>(RevisionAnchor::class.java) {

    override fun serialize(value: RevisionAnchor, gen: JsonGenerator, provider: SerializerProvider) {
        // Reuses the generator's ObjectMapper so its configuration applies; otherwise a fresh
        // mapper with classpath modules registered is used.
        val mapper = gen.codec as? ObjectMapper ?: ObjectMapper().findAndRegisterModules()
        // No else branch is needed because the is-checks cover every subclass, so adding a
        // subclass fails compilation here.
        val node = when (value) {
            is RevisionAnchor.Paragraph -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "paragraph") }
            is RevisionAnchor.TableCell -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "table_cell") }
            is RevisionAnchor.Page -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "page") }
            is RevisionAnchor.Slide -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "slide") }
            is RevisionAnchor.Sheet -> mapper.valueToTree<ObjectNode>(value).apply { put("type", "sheet") }
        }
        mapper.writeTree(gen, node)
    }
}
