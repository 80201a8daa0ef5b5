package dev.belnetor

/** A non-fatal warning from a processing pipeline stage. */
data class ProcessingWarning(
    /**
     * Origin of this warning
     */
    val source: String,
    /**
     * Human-readable warning message
     */
    val message: String,
)
