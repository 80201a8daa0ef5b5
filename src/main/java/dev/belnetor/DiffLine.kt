/*
 * Each diff line is exactly one of context, added or removed text, and Jackson reads and writes it
 * through the custom classes named on the type.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonSerialize(using = DiffLineSerializer::class)
@JsonDeserialize(using = DiffLineDeserializer::class)
sealed class DiffLine {
    /**
     * Because the class is sealed, a when over these three subclasses is exhaustive without an
     * else branch.
     */
    data class Context(val value: String) : DiffLine()
    data class Added(val value: String) : DiffLine()
    data class Removed(val value: String) : DiffLine()
}
