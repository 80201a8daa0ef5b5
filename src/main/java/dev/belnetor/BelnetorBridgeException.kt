/*
 * Unchecked exception with a message and an optional cause, declared by the native bridge calls.
 */
package dev.belnetor

class BelnetorBridgeException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
  constructor(message: String?) : this(message, null)
}
