package archive

import java.io.File
import java.util.zip.ZipInputStream

/**
 * Extracts every entry of the zip at [zipPath] under [destDir], creating folders as needed.
 * Entries that would land outside destDir are skipped.
 */
fun unzip(zipPath: String, destDir: String) {
    val root = File(destDir).canonicalFile
    ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val out = File(root, entry.name).canonicalFile
            if (out.path.startsWith(root.path + File.separator)) {
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
            entry = zip.nextEntry
        }
    }
}
