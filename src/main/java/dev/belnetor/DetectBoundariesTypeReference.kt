/*
 * Keeps the full generic type List<DocumentBoundary> as a Jackson TypeReference, which type
 * erasure would otherwise lose.
 */
package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference

private class DetectBoundariesTypeReference : TypeReference<List<DocumentBoundary>>()
