/*
 * Moves QR code detection on raw image bytes onto the IO dispatcher, passing a nullable format
 * hint through unchanged to the blocking call.
 */
package dev.belnetor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Async wrapper for [Belnetor.detectQrCodes]; runs the synchronous call inside a coroutine context. */
internal suspend fun detectQrCodesAsync(imageBytes: ByteArray, formatHint: String?): List<QrCode> {
    return withContext(Dispatchers.IO) {
        Belnetor.detectQrCodes(imageBytes, formatHint)
    }
}
