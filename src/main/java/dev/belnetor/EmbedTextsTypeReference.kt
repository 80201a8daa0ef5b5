/*
 * Keeps the nested generic type List<List<Float>> as a Jackson TypeReference, which type erasure
 * would otherwise lose.
 */
package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference

private class EmbedTextsTypeReference : TypeReference<List<List<Float>>>()
