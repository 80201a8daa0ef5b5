/*
 * Stand-in for the native core: Extraction calls (skeleton, filled in by its issue).
 */
package dev.belnetor.stub

import dev.belnetor.*
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.ArrayNode

internal object Extraction {
    fun extractBytes(content: String, mimeType: String, config: String): String = throw BelnetorBridgeException("extractBytes is not in the stand-in yet")
    fun extractFile(path: String, mimeType: String, config: String): String = throw BelnetorBridgeException("extractFile is not in the stand-in yet")
    fun extractFileSync(path: String, mimeType: String, config: String): String = throw BelnetorBridgeException("extractFileSync is not in the stand-in yet")
    fun extractBytesSync(content: String, mimeType: String, config: String): String = throw BelnetorBridgeException("extractBytesSync is not in the stand-in yet")
    fun batchExtractFilesSync(items: String, config: String): String = throw BelnetorBridgeException("batchExtractFilesSync is not in the stand-in yet")
    fun batchExtractBytesSync(items: String, config: String): String = throw BelnetorBridgeException("batchExtractBytesSync is not in the stand-in yet")
    fun batchExtractFiles(items: String, config: String): String = throw BelnetorBridgeException("batchExtractFiles is not in the stand-in yet")
    fun batchExtractBytes(items: String, config: String): String = throw BelnetorBridgeException("batchExtractBytes is not in the stand-in yet")
    fun detectMimeTypeFromBytes(content: String): String = throw BelnetorBridgeException("detectMimeTypeFromBytes is not in the stand-in yet")
    fun getExtensionsForMime(mimeType: String): String = throw BelnetorBridgeException("getExtensionsForMime is not in the stand-in yet")
    fun listSupportedFormats(): String = throw BelnetorBridgeException("listSupportedFormats is not in the stand-in yet")
    fun detectQrCodes(imageBytes: String, formatHint: String): String = throw BelnetorBridgeException("detectQrCodes is not in the stand-in yet")
    fun fingerprint(raw: String): String = throw BelnetorBridgeException("fingerprint is not in the stand-in yet")
    fun renderPdfPageToPng(pdfBytes: String, pageIndex: Long, dpi: Int, password: String): ByteArray = throw BelnetorBridgeException("renderPdfPageToPng is not in the stand-in yet")
    fun pdfPageCount(pdfBytes: String, password: String): Long = throw BelnetorBridgeException("pdfPageCount is not in the stand-in yet")
    fun detectMimeType(path: String, checkExists: Boolean): String = throw BelnetorBridgeException("detectMimeType is not in the stand-in yet")

    // Shared with the other areas: the whole extraction of [bytes] as the ExtractionResult JSON
    // (snake_case) the library reads, after the enrichment hooks ran.
    fun extractToNode(bytes: ByteArray, mime: String, config: JsonNode): ObjectNode = throw BelnetorBridgeException("extractToNode is not in the stand-in yet")
    // Shared: the text Tesseract reads in an image.
    fun ocrText(image: ByteArray): String = throw BelnetorBridgeException("ocrText is not in the stand-in yet")
}
