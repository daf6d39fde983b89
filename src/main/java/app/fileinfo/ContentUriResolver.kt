/*
 * Resolves content URIs through the Android content resolver into names, sizes, file types,
 * temporary copies and image dimensions for the LocalDatabase contract. Name and size come from a
 * single cursor query on the DISPLAY_NAME and SIZE columns, which getFileName, getFileSize and
 * getFileType each run again. getFile copies the stream into a temp file in the external cache.
 * getDimensions builds on that copy and deletes it through removeFile in its finally block, so any
 * other caller of getFile owns the returned file and must remove it.
 */
package app.fileinfo

import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import app.chat.ContentUri
import app.chat.Dimensions
import app.chat.FileMimeType
import app.chat.FileType
import app.chat.fromFile
import app.chat.fromFileName
import app.chat.isPreviewable
import media.toMediaKind
import storage.LocalDatabase
import unnamed.toAndroidUri
import priledex.AppLogger
import priledex.StringResourceIds
import java.io.File

class ContentUriResolver(val context: Context) : LocalDatabase {
    data class ContentResolverFileInfo(val fileName: String, val fileSizeBytes: Long)

    override fun getFile(contentUri: ContentUri): File {
        val uri: Uri = contentUri.toAndroidUri()
        var fileName = context.getString(StringResourceIds.file_name_without_prefix)
        val fileNameFromAttributes = getFileName(contentUri)
        // The part before the first dot becomes the temp file prefix, the part after the last dot its extension
        val fileNameArray = fileNameFromAttributes?.split(".")
        /**
         * Traced: "photo.final.jpg" gives prefix "photo" and suffix ".jpg"; a null name keeps the
         * default prefix and gives a bare "." suffix.
         */
        val extension = fileNameArray?.last() ?: ""
        fileNameArray?.let {
            fileName = it.first()
        }
        /**
         * createTempFile rejects prefixes shorter than three characters, so short names are padded
         * with underscores; random digits go between prefix and suffix.
         */
        val tempFile = File.createTempFile(fileName.padEnd(3, '_'), ".$extension", context.externalCacheDir)
        /**
         * The whole stream is read into memory before writing; if the resolver returns no stream,
         * the empty temp file is still returned.
         */
        context.contentResolver.openInputStream(uri)?.use {
            val bytes = it.readBytes()
            tempFile.outputStream().use {
                it.write(bytes)
            }
        }
        return tempFile
    }

    override fun getFileType(contentUri: ContentUri): FileType = getFileName(contentUri)
        ?.let { fileName -> FileMimeType.fromFileName(fileName).toMediaKind() }
        ?: FileType.UNKNOWN


    /**
     * Any failure, such as a missing column or an unreadable first row, is logged and becomes null
     * instead of being thrown.
     */
    fun queryFileInfo(contentUri: ContentUri): ContentResolverFileInfo? = try {
        val uri: Uri = contentUri.toAndroidUri()
        val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)

        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor == null) null else cursor.use {
            val displayNameIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val fileSizeIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            it.moveToFirst()
            ContentResolverFileInfo(it.getString(displayNameIndex), it.getLong(fileSizeIndex))
        }
    } catch (ex: Exception) {
        AppLogger.logError(ex)
        null
    }

    override fun validateContentUri(contentUri: ContentUri): Boolean {
        // True only when the resolver reports a MIME type for the URI.
        return context.contentResolver.getType(contentUri.toAndroidUri())?.let { true }?: false
    }

    override fun getFileMimeType(file: File): FileMimeType = FileMimeType.fromFile(file)

    override fun getFileName(contentUri: ContentUri) = queryFileInfo(contentUri)?.fileName
    override fun getFileSize(contentUri: ContentUri) = queryFileInfo(contentUri)?.fileSizeBytes

    override fun getDimensions(contentUri: ContentUri): Dimensions? {
        // Created outside the try, so a failed copy reaches the caller instead of producing null.
        val file = getFile(contentUri)
        return try {
            val mimeType = FileMimeType.fromFile(file)
            if (mimeType.isPreviewable()) {
                val options = BitmapFactory.Options().apply {
                    // Bounds-only decoding reads just the header: decodeFile returns no bitmap but
                    // fills outWidth and outHeight.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(file.absolutePath, options)
                Dimensions(options.outWidth, options.outHeight)
            } else {
                AppLogger.log("Dimensions are available only for image files")
                null
            }
        } catch (ex: Exception) {
            AppLogger.logError(ex)
            null
        } finally {
            removeFile(file)
        }

    }

    /**
     * A thrown exception is logged and reported as false.
     */
    override fun removeFile(file: File): Boolean = try {
        file.delete()
    } catch (ex: Exception) {
        AppLogger.logError(ex)
        false
    }
}
