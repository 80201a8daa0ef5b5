/*
 * An inline annotation over a character range of a node text.
 */
package dev.belnetor

/** Text annotation. */
data class TextAnnotation(
    val start: Int,
    val end: Int,
    val kind: AnnotationKind,
)
