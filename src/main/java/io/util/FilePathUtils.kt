package io.util

import java.io.File

/**
 * Root-length detection for file paths:
 *
 *   - paths starting with a single separator have root length 1
 *   - paths with `:` right before the first separator have a root
 *     ending just after that separator
 *   - UNC-style paths (two leading separators) have a root ending after
 *     the separator that follows the server name, or the whole path if
 *     there is none
 *   - paths without a separator that end with `:` are all root
 *   - everything else has root length 0 (a relative path)
 */
internal object FilePathUtils {

    private fun getRootLength(filePath: String): Int {
        val separatorIndex = filePath.indexOf(File.separatorChar)
        return when {
            separatorIndex == 0 -> {
                if ((filePath.length > 1) && (filePath[1] == File.separatorChar)) {
                    // UNC (Uniform Naming Convention) path
                    val uncIndex = filePath.indexOf(File.separatorChar, 2)
                    // A server name with no later separator gets root length 1, like a
                    // single-separator root.
                    if (uncIndex < 0) 1 else {
                        val nextSlash = filePath.indexOf(File.separatorChar, uncIndex + 1)
                        // With '/' as separator, "//host/share/x" gives uncIndex 6, nextSlash 12
                        // and root length 13.
                        if (nextSlash < 0) filePath.length else nextSlash + 1
                    }
                } else {
                    1
                }
            }
            // With '/' as separator, "C:/x" gives root length 3.
            separatorIndex > 0 && filePath[separatorIndex - 1] == ':' -> {
                separatorIndex + 1
            }
            // "C:" alone is all root, length 2.
            separatorIndex == -1 && filePath.endsWith(':') -> {
                filePath.length
            }
            else -> 0
        }
    }

    /**
     * Boolean helper: true when [getRootLength] returned > 0, i.e. the
     * path has a root component, drive prefix, or UNC server.
     */
    fun isRooted(file: File): Boolean = getRootLength(file.path) > 0
}
