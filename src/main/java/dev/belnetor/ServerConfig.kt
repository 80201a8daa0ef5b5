/*
 * Holds the HTTP server's bind host, port, allowed CORS origins and the byte limits for request
 * bodies and multipart fields as an immutable value. With no arguments, the host is empty, the
 * port and both limits are zero, and no origins are listed. The derived queries all throw, so
 * callers read and compute from the properties directly.
 */
package dev.belnetor

/**
 * Server configuration for the Belnetor API.
 *
 * Configuration stores the host, port, CORS origins, and upload size
 * limits.
 *
 * @property host Hostname or IP address to bind the HTTP server to.
 * @property port Port to bind the HTTP server to.
 * @property corsOrigins List of allowed CORS origins.
 * @property maxRequestBodyBytes Maximum size of non-multipart request bodies in bytes.
 * @property maxMultipartFieldBytes Maximum size of multipart fields in bytes.
 */
data class ServerConfig(
    val host: String = "",
    val port: Short = 0,
    val corsOrigins: List<String> = emptyList(),
    val maxRequestBodyBytes: Long = 0,
    val maxMultipartFieldBytes: Long = 0
) {
    /**
     * Not bridged via JNI; always throws [UnsupportedOperationException].
     */
    fun listenAddr(): String {
        // This throws on every call, so a caller needing the bind address must build it from host
        // and port itself.
        throw UnsupportedOperationException(
            "listenAddr is not yet bridged via JNI; reconstruct via Builder."
        )
    }

    /**
     * Not bridged via JNI; always throws [UnsupportedOperationException].
     */
    fun corsAllowsAll(): Boolean {
        throw UnsupportedOperationException(
            "corsAllowsAll is not yet bridged via JNI; reconstruct via Builder."
        )
    }

    /**
     * Not bridged via JNI; always throws [UnsupportedOperationException].
     */
    fun isOriginAllowed(origin: String): Boolean {
        throw UnsupportedOperationException(
            "isOriginAllowed is not yet bridged via JNI; reconstruct via Builder."
        )
    }

    /**
     * Not bridged via JNI; always throws [UnsupportedOperationException].
     */
    fun maxRequestBodyMb(): Long {
        // The limits exist only in bytes, so megabyte figures must be derived from
        // maxRequestBodyBytes and maxMultipartFieldBytes by the caller.
        throw UnsupportedOperationException(
            "maxRequestBodyMb is not yet bridged via JNI; reconstruct via Builder."
        )
    }

    /**
     * Not bridged via JNI; always throws [UnsupportedOperationException].
     */
    fun maxMultipartFieldMb(): Long {
        throw UnsupportedOperationException(
            "maxMultipartFieldMb is not yet bridged via JNI; reconstruct via Builder."
        )
    }

}
