/*
 * Defines a closed set of PII categories: twelve fixed singleton variants plus Custom, which
 * carries free text. JSON mapping is delegated to the hand-written serializer and deserializer
 * pair.
 */
package dev.belnetor

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Category of personally identifiable information.
 */
@JsonDeserialize(using = PiiCategoryDeserializer::class)
@JsonSerialize(using = PiiCategorySerializer::class)
sealed class PiiCategory {
    object Email : PiiCategory()
    object Phone : PiiCategory()
    object Ssn : PiiCategory()
    object CreditCard : PiiCategory()
    object PostalCode : PiiCategory()
    object IpAddress : PiiCategory()
    object Iban : PiiCategory()
    object SwiftBic : PiiCategory()
    object DateOfBirth : PiiCategory()
    object Person : PiiCategory()
    object Organization : PiiCategory()
    object Location : PiiCategory()
    /**
     * Custom is the only variant that carries data, so it is encoded as a single-field object
     * instead of a plain string.
     */
    data class Custom(val value: String) : PiiCategory()
}
