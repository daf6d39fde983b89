/*
 * Turns a URI string into a ContentUri for sharing, and a ContentUri back into an Android Uri.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.chat.ContentUri
import java.io.File
import java.net.URI

fun ContentUri.Companion.toContentUri(context: Context, stringUri: String): ContentUri? {

    var uri: String? = stringUri
    // content: strings pass through unchanged; file: strings are rewritten through FileProvider
    // under this app's authority; any other scheme, such as http:, yields null.
    if (!stringUri.startsWith("content:"))
        when {
            stringUri.startsWith("file:") -> {
                uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".ai.priledex.file.provider",
                    File(URI.create(stringUri))
                ).toString()
            }
            else -> uri = null
        }

    return uri?.let { ContentUri(it) }
}

fun ContentUri.toAndroidUri(): Uri = Uri.parse(stringValue)
