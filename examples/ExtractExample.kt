/*
 * The library's example: extracts the file named on the command line and prints its MIME type,
 * title, page count and text. Run it with `mvn -B -q test-compile exec:exec -Dfile=PATH`.
 */
import dev.belnetor.Belnetor
import dev.belnetor.ExtractionConfig

fun main(args: Array<String>) {
    val path = args.firstOrNull()?.takeIf { it.isNotBlank() } ?: error("Usage: ExtractExample FILE (mvn ... -Dfile=FILE)")
    val result = Belnetor.extractFile(path, null, ExtractionConfig())
    println("MIME type: ${result.mimeType}")
    println("Title: ${result.metadata.title ?: "-"}")
    println("Pages: ${result.metadata.pages?.totalCount ?: "-"}")
    println()
    println(result.content)
}
