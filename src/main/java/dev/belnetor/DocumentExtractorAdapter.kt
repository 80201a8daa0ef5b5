/*
 * Implements IDocumentExtractor by forwarding every call unchanged to the wrapped impl. The
 * adapter keeps no state and adds no behaviour, so results, exceptions and side effects are
 * exactly those of impl.
 */
package dev.belnetor

/**
 * Adapter that wraps a [IDocumentExtractor].
 *
 * Lifecycle methods, plugin identity, and [canHandle] delegate directly to
 * the wrapped extractor.
 */
internal class DocumentExtractorAdapter(
    private val impl: IDocumentExtractor,
) : IDocumentExtractor {

    // --- Plugin identity ---

    override fun name(): String = impl.name()

    override fun version(): String = impl.version()

    override fun description(): String = impl.description()

    override fun author(): String = impl.author()

    // --- Lifecycle ---

    override fun initialize() = impl.initialize()

    override fun shutdown() = impl.shutdown()

    /**
     * supportedMimeTypes and priority also delegate and return whatever impl returns, uncopied.
     */
    override fun supportedMimeTypes(): List<String> = impl.supportedMimeTypes()

    override fun priority(): Int = impl.priority()

    override fun canHandle(path: String, mimeType: String): Boolean =
        impl.canHandle(path, mimeType)
}
