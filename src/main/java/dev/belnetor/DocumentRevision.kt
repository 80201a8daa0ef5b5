/*
 * An immutable revision record with a kind, a delta and optional metadata; Jackson serializes the
 * anchor as RevisionAnchor, not as its runtime subclass.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonSerialize

data class DocumentRevision(
    val revisionId: String,
    val author: String? = null,
    val timestamp: String? = null,
    val kind: RevisionKind,
    @field:JsonSerialize(`as` = RevisionAnchor::class)
    val anchor: RevisionAnchor? = null,
    val delta: RevisionDelta,
)
