/*
 * Holds the HTTP server's bind host, port, allowed CORS origins and the byte limits for request
 * bodies and multipart fields as an immutable value. With no arguments, the host is empty, the
 * port and both limits are zero, and no origins are listed. The derived queries compute the bind
 * address, the CORS decision and the limits in mebibytes from these fields.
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
    /** The `host:port` address the server binds to (an IPv6 host in brackets); the port is read as unsigned 16 bits. */
    fun listenAddr(): String = "${if (':' in host) "[$host]" else host}:${port.toUShort()}"

    /** True when no origin is listed or `*` is listed: every origin is allowed. */
    fun corsAllowsAll(): Boolean = corsOrigins.isEmpty() || "*" in corsOrigins

    /** Whether [origin] may make cross-origin requests. */
    fun isOriginAllowed(origin: String): Boolean = corsAllowsAll() || origin in corsOrigins

    /** [maxRequestBodyBytes] in whole mebibytes, rounded down. */
    fun maxRequestBodyMb(): Long = maxRequestBodyBytes / (1024 * 1024)

    /** [maxMultipartFieldBytes] in whole mebibytes, rounded down. */
    fun maxMultipartFieldMb(): Long = maxMultipartFieldBytes / (1024 * 1024)
}
