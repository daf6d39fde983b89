package app.session

/**
 * Captions of the buttons the user pressed, by button id.
 */
interface ButtonCaptionRepository {
    fun getCaption(buttonId: String): String?

    fun putCaption(buttonId: String, caption: String)
}
