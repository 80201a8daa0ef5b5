/*
 * Keeps a Kotlin-side map of post-processors by name that mirrors the native registry. Each
 * operation updates the local map first and then makes the matching native call.
 */
package dev.belnetor

/**
 * Bridge that registers [IPostProcessor] implementations with the native
 * post-processor registry.
 */
object PostProcessorBridge {
    /**
     * Keyed by each processor's name(); registering again under the same name replaces the earlier
     * entry.
     */
    private val registered = mutableMapOf<String, IPostProcessor>()

    /** Register a post-processor implementation. */
    fun register(impl: IPostProcessor) {
        val name = impl.name()
        registered[name] = impl
        BelnetorBridge.nativeRegisterPostProcessor(impl)
    }

    /** Unregister a post-processor by name. */
    fun unregister(name: String) {
        registered.remove(name)
        BelnetorBridge.nativeUnregisterPostProcessor(name)
    }

    /** Clear all registered post-processors. */
    fun clearAll() {
        registered.clear()
        BelnetorBridge.nativeClearPostProcessors()
    }

    /** Get all registered post-processors (copy). */
    fun getAll(): Map<String, IPostProcessor> = registered.toMap()
}
