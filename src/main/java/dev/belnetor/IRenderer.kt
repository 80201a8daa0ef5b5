/*
 * Declares only the shared plugin identity and lifecycle members, so an implementer must supply
 * just name and version.
 */
package dev.belnetor

interface IRenderer {

    /**
     * Get the name of this renderer.
     */
    fun name(): String

    /**
     * Get the version of this renderer.
     */
    fun version(): String

    /**
     * Initialize the renderer.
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


}
