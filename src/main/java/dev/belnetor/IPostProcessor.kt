/*
 * Declares the contract for a plugin that alters an existing ExtractionResult: process returns
 * nothing, so it has its effect by changing the result object it is given. processingStage and
 * priority place it among other processors, shouldProcess lets it skip a given result and config,
 * and estimatedDurationMs gives a cost estimate in milliseconds.
 */
package dev.belnetor

/**
 * Every processing member is abstract; only the lifecycle and metadata members have defaults.
 */
interface IPostProcessor {

    /**
     * Get the name of this post-processor.
     */
    fun name(): String

    /**
     * Get the version of this post-processor.
     */
    fun version(): String

    /**
     * Initialize the post-processor.
     */
    fun initialize() {}

    /**
     * Shutdown and cleanup resources.
     */
    fun shutdown() {}

    /**
     * Get a human-readable description of this plugin.
     */
    fun description(): String = ""

    /**
     * Get the author/maintainer of this plugin.
     */
    fun author(): String = ""


    /**
     * Process an extraction result (modifies in-place).
     */
    suspend fun process(result: ExtractionResult, config: ExtractionConfig)

    /**
     * Get the processing stage for this post-processor.
     */
    fun processingStage(): ProcessingStage


    /**
     * Determine if this processor should run for the given result.
     */
    fun shouldProcess(result: ExtractionResult, config: ExtractionConfig): Boolean

    /**
     * Estimate processing time in milliseconds.
     */
    fun estimatedDurationMs(result: ExtractionResult): Long

    /**
     * Get the priority for execution order within a stage.
     */
    fun priority(): Int

}
