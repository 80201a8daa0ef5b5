/*
 * Defines the ways loading presets can fail as one sealed exception hierarchy. Each case carries
 * its context fields and builds a readable message from them, so callers can match exhaustively on
 * the subclass.
 */
package dev.belnetor

/**
 * Errors returned by the load path.
 */
sealed class LoadError(message: String) : Exception(message) {
    /** Iterating or reading a preset directory failed. */
    data class Io(val field0: String) : LoadError("I/O error reading preset directory: $field0")

    data class Parse(val path: String, val source: String) : LoadError("preset $path: failed to parse JSON: $source")

    /**
     * Raised when a preset's declared id differs from its file path stem; both values appear in
     * the message.
     */
    data class IdMismatch(val path: String, val declared: String, val expected: String) : LoadError("preset $path: id `$declared` must match file path stem `$expected`")

    data class SchemaValidation(val path: String, val errors: String) : LoadError("preset $path: failed meta-schema validation: $errors")

    data class BadMetaSchema(val field0: String) : LoadError("meta-schema is invalid: $field0")

    data class Deserialize(val path: String, val source: String) : LoadError("preset $path: failed to deserialize after validation: $source")
}
