package dev.belnetor

/**
 * Error metadata (for batch operations).
 *
 *     # Fields
 *
 *     - `error_type`: Error type name
 *     - `message`: Error message
 */
data class ErrorMetadata(
    val errorType: String,
    val message: String,
)
