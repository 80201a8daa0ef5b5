package dev.belnetor

/**
 * Contributor with an optional semantic role (e.g. translator, producer).
 *
 * # Fields
 *
 * * `name`: Contributor's display name.
 * * `role`: Optional role value (e.g. `"trl"` for translator).
 */
data class ContributorRole(
    val name: String,
    val role: String? = null,
)
