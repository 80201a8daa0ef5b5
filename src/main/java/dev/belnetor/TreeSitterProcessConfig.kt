/*
 * Holds tree-sitter processing switches, an optional chunk size cap and a content mode, defaulting
 * to chunks.
 */
package dev.belnetor

data class TreeSitterProcessConfig(
    val structure: Boolean = true,
    val imports: Boolean = true,
    val exports: Boolean = true,
    val comments: Boolean = false,
    val docstrings: Boolean = false,
    val symbols: Boolean = false,
    val diagnostics: Boolean = false,
    val chunkMaxSize: Long? = null,
    val contentMode: CodeContentMode = CodeContentMode.CHUNKS,
)
