/*
 * Keeps button captions in memory. A later put replaces the caption for that id, and an unknown id
 * gives null.
 */
package app.session

internal class InMemoryButtonCaptions : ButtonCaptionRepository {
    private val captions = mutableMapOf<String, String>()

    override fun putCaption(buttonId: String, caption: String) {
        captions[buttonId] = caption
    }

    override fun getCaption(buttonId: String): String? = captions[buttonId]
}
