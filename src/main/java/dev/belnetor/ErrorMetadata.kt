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
    val errorType: kotlin.String,
    val message: kotlin.String,
)
