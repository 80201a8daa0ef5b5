/*
 * Keeps the full generic type List<Keyword> as a Jackson TypeReference, which type erasure would
 * otherwise lose.
 */
package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference

private class ExtractKeywordsTypeReference : TypeReference<List<Keyword>>()
