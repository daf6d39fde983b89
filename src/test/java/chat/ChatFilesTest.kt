/*
 * Opens the chat through the app's openChat against ChatServer and exercises files in both
 * directions. openChat starts ChatServer, points chat.baseUrl at it and launches a bare host
 * activity, then builds whatever activity the host started. The list, items and row helpers read
 * the chat's RecyclerView through ChatAdapter's current list, and row scrolls to an item so its
 * view holder exists before a tap. Files reach the chat either as an ACTION_OPEN_DOCUMENT result
 * or through ChatServer.agentFile. The checks compare ChatServer's recorded messages, files and
 * conversation with the intents and rows the chat produces.
 */
package chat

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import app.chat.ContentState
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat3.openChat
import app.ui.gallery.GalleryDialogFragment
import chat.message.ChatItem
import chatserver.ChatServer
import com.zenkafinance.microloans.R
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowToast
import testing.runLooper

/**
 * Files in the chat, opened through the app's own openChat, against the stand-in chat server:
 * picked files go up, an agent's file downloads and opens, images open in the gallery, videos in
 * a player; the user's metadata and the conversation's referral reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFilesTest {

    /** The system's download provider, as far as the chat asks it about a finished download: its type. */
    class SystemDownloads : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every uri gets application/pdf, which is the type agentFileDownloadsAndOpens expects on
         * the intent that opens the finished file.
         */
        override fun getType(uri: Uri) = "application/pdf"
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Each test starts ChatServer itself and sets the property before the host calls openChat, so
     * the chat connects to that server.
     */
    private fun openChat(): FragmentActivity {
        System.setProperty("chat.baseUrl", ChatServer.start())
        val host = Robolectric.setupActivity(Activity::class.java)
        host.openChat()
        val intent = shadowOf(host).nextStartedActivity
        val chat = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // Three seconds of looper time let the chat connect and load its history before a test
        // touches it.
        runLooper(3)
        return chat as FragmentActivity
    }

    private fun FragmentActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * currentList is the list last submitted to the adapter, so it reflects the rows only after
     * the looper has run.
     */
    private fun FragmentActivity.items() = (list().adapter as ChatAdapter).currentList

    /** The row of the last item of type T (that fits), laid out. */
    private inline fun <reified T : ChatItem> FragmentActivity.row(fits: (T) -> Boolean = { true }): View {
        // indexOfLast picks the newest matching item and gives -1 when none matches; the assert
        // then prints the whole list.
        val position = items().indexOfLast { it is T && fits(it) }
        assertTrue("no ${T::class.java.simpleName} in ${items()}", position >= 0)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled to and the looper is run first.
        list().scrollToPosition(position)
        runLooper(1)
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Compresses a 4×4 ARGB bitmap at quality 100, which gives real PNG bytes for image files on
     * both the user's side and the agent's side.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun pickedImageAndPdfUploadAndShowTooLargeFileIsRefused() {
        val chat = openChat()
        val conversation = ChatServer.lastConversation()
        val before = conversation.messages.size
        val image = File(chat.cacheDir, "receipt.png").apply { writeBytes(png()) }
        val pdf = File(chat.cacheDir, "payslip.pdf").apply { writeBytes("%PDF-1.4 payslip".toByteArray()) }
        // 8 * 1024 * 1024 + 1 is 8,388,609 bytes, one byte past 8 MiB. The test expects the chat
        // to refuse this file with a toast.
        val big = File(chat.cacheDir, "statement.pdf").apply { writeBytes(ByteArray(8 * 1024 * 1024 + 1)) }

        for (file in listOf(image, pdf, big)) {
            // Each pass taps the attach icon, checks that the chat started an ACTION_OPEN_DOCUMENT
            // picker for a result, and answers RESULT_OK with a file uri, as the system picker
            // would.
            chat.findViewById<View>(R.id.startIcon).performClick()
            runLooper(1)
            val picker = shadowOf(chat).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
            shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            runLooper(3)
        }
        // The image and the PDF went up and show, the image once; the large file got the code's message.
        assertEquals(listOf("PNG", "PDF"), conversation.messages.drop(before).map { it.payload }.filter { it["__typename"].asString == "File" }.map { it["fileType"].asString })
        // The large file is refused, so the last file ChatServer stored is the PDF, and its byte
        // count must equal the PDF on disk.
        assertEquals(pdf.length().toInt(), ChatServer.files.values.last().size)
        assertEquals("The file is too large to send.", ShadowToast.getTextOfLatestToast())
        // The image was picked first, so the first new message carries its fileId. Exactly one
        // image row's fileUrl may end with that id, which rules out a duplicate row.
        val imageId = conversation.messages.drop(before).first().payload["fileId"].asString
        assertEquals(1, chat.items().count { it is ChatItem.ChatMessage.ImageFileMessage && it.fileUrl!!.endsWith(imageId) })
        assertTrue(chat.row<ChatItem.ChatMessage.GenericFileMessage>().findViewById<android.widget.TextView>(R.id.label).text.startsWith("payslip"))
    }

    /** The system's download manager: a request starts pending (Robolectric's starts with no status), as on a device. */
    @Implements(DownloadManager::class)
    class PendingDownloads : ShadowDownloadManager() {
        /**
         * super.enqueue's id is returned unchanged, and only the request's status is changed, so
         * the chat sees a pending download until the test sets STATUS_SUCCESSFUL.
         */
        @Implementation
        override fun enqueue(request: DownloadManager.Request): Long =
            super.enqueue(request).also { shadowOf(request).status = DownloadManager.STATUS_PENDING }
    }

    @Test
    @Config(shadows = [PendingDownloads::class])
    fun agentFileDownloadsAndOpens() {
        val chat = openChat()
        // Posts a PDF as the agent into the chat's conversation; the new file's id is the last key
        // in ChatServer.files.
        ChatServer.agentFile(ChatServer.lastConversation().id, "%PDF-1.4 loan statement".toByteArray(), "PDF")
        runLooper(2)
        val fileId = ChatServer.files.keys.last()

        // The first tap asks for storage; once granted, the file goes to the system's download manager.
        chat.row<ChatItem.ChatMessage.GenericFileMessage> { it.fileId == fileId }.findViewById<View>(R.id.frame).performClick()
        runLooper(1)
        // The first tap leaves a permission request on the shadow. The test grants those
        // permissions and then calls the callback itself, with zeros, which equal
        // PERMISSION_GRANTED for each permission.
        val asked = shadowOf(chat).lastRequestedPermission!!
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        runLooper(1)
        val downloads = shadowOf(chat.getSystemService(DownloadManager::class.java))
        // requestCount - 1 selects the most recently enqueued request, and the file id must be the
        // last segment of its uri.
        val request = shadowOf(downloads.getRequest(downloads.requestCount - 1L))
        assertEquals(fileId, request.uri.lastPathSegment)

        // The download completes (the system's download provider answers for it); a tap on the row then opens the file.
        Robolectric.setupContentProvider(SystemDownloads::class.java, "downloads")
        // Once SystemDownloads answers for the downloads authority, marking the request successful
        // and running the looper moves the item to DOWNLOAD_COMPLETED.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        runLooper(2)
        assertEquals(ContentState.DOWNLOAD_COMPLETED, chat.items().filterIsInstance<ChatItem.ChatMessage.GenericFileMessage>().last { it.fileId == fileId }.fileDownloadStatus)
        chat.row<ChatItem.ChatMessage.GenericFileMessage> { it.fileId == fileId }.findViewById<View>(R.id.frame).performClick()
        runLooper(1)
        val open = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The type comes from SystemDownloads.getType.
        assertEquals("application/pdf", open.type)
    }

    @Test
    fun agentImageOpensInTheGalleryAndVideoInAPlayer() {
        val chat = openChat()
        val conversation = ChatServer.lastConversation().id
        ChatServer.agentFile(conversation, png(), "PNG")
        runLooper(2)
        chat.row<ChatItem.ChatMessage.ImageFileMessage>().findViewById<View>(R.id.image).performClick()
        runLooper(1)
        // The gallery dialog is a child of one of the activity's fragments, not a top-level
        // fragment, so each fragment's child manager is searched.
        assertTrue(chat.supportFragmentManager.fragments.any { f -> f.childFragmentManager.fragments.any { it is GalleryDialogFragment } })

        ChatServer.agentFile(conversation, ByteArray(64), "MP4")
        runLooper(2)
        chat.row<ChatItem.ChatMessage.VideoFileMessage>().findViewById<View>(R.id.playButton).performClick()
        runLooper(1)
        val play = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("video/*", play.type)
    }

    @Test
    fun metadataAndReferralReachTheServer() {
        openChat()
        val conversation = ChatServer.lastConversation()
        // A new conversation: its empty history starts it with the configured referral (none: empty).
        assertEquals("", conversation.referral)
        // The !! fails the test if the chat sent no metadata, and phoneNumber must be non-blank.
        val metadata = conversation.metadata!!
        assertTrue(metadata.toString(), metadata["phoneNumber"].asString.isNotBlank())
    }
}
