/*
 * Open subclass of FileUtilsCore that adds no members of its own.
 */
package io.util

internal open class FileUtilsBase : FileUtilsCore()
