/*
 * Declares what a document extractor plugin must provide: identity, lifecycle hooks, the MIME
 * types it takes, a priority and a check whether it handles a given file. initialize and shutdown
 * default to doing nothing, and description and author default to an empty string.
 */
package dev.belnetor

interface IDocumentExtractor {
    /** Get the name of this extractor. */
    fun name(): String
    /** Get the version of this extractor. */
    fun version(): String
    /** Get a human-readable description of this plugin. */
    fun description(): String = ""
    /** Get the author/maintainer of this plugin. */
    fun author(): String = ""
    /** Initialize the extractor. */
    fun initialize() {}
    /** Shutdown and cleanup resources. */
    fun shutdown() {}
    /** MIME types this extractor handles. */
    fun supportedMimeTypes(): List<String>
    /** Priority among extractors of the same MIME type; higher runs first. */
    fun priority(): Int
    /** Whether this extractor handles the file at [path] of [mimeType]. */
    fun canHandle(path: String, mimeType: String): Boolean
}
