package io.util

import java.io.File

/**
 *   - `getNameWithoutExtension`: returns the part of the name before the
 *     last '.', or the whole name when there is none.
 *   - `resolveFile(File)`: when the supplied file is rooted (uses
 *     [FilePathUtils.isRooted]) it's returned as-is; otherwise, joins
 *     with `File.separatorChar` unless the parent is empty or already
 *     ends with one.
 *   - `resolveFile(String)`: wraps the String into a File and delegates.
 */

fun File.getNameWithoutExtension(): String = this.name.substringBeforeLast('.')

fun File.resolveFile(relative: File): File {
    // A rooted argument replaces the base entirely instead of being appended.
    if (FilePathUtils.isRooted(relative)) return relative
    val path = this.toString()
    // Avoids a doubled separator. With '/', "a" + "b" gives "a/b", "a/" + "b" gives "a/b", and an
    // empty base gives "b".
    return if (path.isNotEmpty() && !path.endsWith(File.separatorChar)) {
        File(path + File.separatorChar + relative)
    } else {
        File(path + relative)
    }
}

fun File.resolveFile(relative: String): File = resolveFile(File(relative))
