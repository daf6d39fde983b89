package app.data.repository

import app.session.ButtonCaptionRepository
import app.session.ButtonCaptionEditor

/**
 * Pure pass-through; every read and write goes straight to the local data source with no caching.
 */
internal class ButtonCaptionRepositoryImpl(
    private val buttonCaptionLocalDataSource: ButtonCaptionEditor
) : ButtonCaptionRepository {

    override fun getCaption(buttonId: String): String =
        buttonCaptionLocalDataSource.getCaption(buttonId)

    override fun setCaption(buttonId: String, caption: String) =
        buttonCaptionLocalDataSource.setCaption(buttonId, caption)
}
