/*
 * Declares the contract for a plugin that checks an ExtractionResult against an ExtractionConfig.
 * validate is a suspend function that returns nothing. shouldValidate lets an implementation skip
 * a result, and priority sets its place in the execution order.
 */
package dev.belnetor

interface IValidator {

    /**
     * Get the name of this validator.
     */
    fun name(): String

    /**
     * Get the version of this validator.
     */
    fun version(): String

    /**
     * Initialize the validator.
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
     * Validate an extraction result.
     */
    suspend fun validate(result: ExtractionResult, config: ExtractionConfig)


    /**
     * Determine if this validator should run for the given result.
     */
    fun shouldValidate(result: ExtractionResult, config: ExtractionConfig): Boolean

    /**
     * Get the priority for execution order.
     */
    fun priority(): Int

}
