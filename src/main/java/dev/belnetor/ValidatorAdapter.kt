/*
 * Wraps an IValidator and forwards every call unchanged to the wrapped instance, so the adapter
 * reports impl's own name, priority and results.
 */
package dev.belnetor

class ValidatorAdapter(
    private val impl: IValidator,
) : IValidator {
    override fun name(): String = impl.name()
    override fun version(): String = impl.version()
    override fun initialize() = impl.initialize()
    override fun shutdown() = impl.shutdown()
    override fun description(): String = impl.description()
    override fun author(): String = impl.author()
    /**
     * Returns or throws exactly what impl.validate does, suspending in the caller's coroutine.
     */
    override suspend fun validate(
        result: ExtractionResult,
        config: ExtractionConfig,
    ) = impl.validate(result, config)
    override fun shouldValidate(
        result: ExtractionResult,
        config: ExtractionConfig,
    ): Boolean = impl.shouldValidate(result, config)
    override fun priority(): Int = impl.priority()
}
