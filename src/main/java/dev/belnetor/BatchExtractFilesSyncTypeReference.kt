package dev.belnetor

import com.fasterxml.jackson.core.type.TypeReference

/**
 * TypeReference for Jackson deserialization of generic types.
 */
class BatchExtractFilesSyncTypeReference : TypeReference<List<ExtractionResult>>()
