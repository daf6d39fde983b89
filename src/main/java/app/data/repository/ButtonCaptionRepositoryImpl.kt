/*
 * Implements ButtonCaptionRepository by forwarding both calls unchanged to another injected
 * ButtonCaptionRepository, which does the actual storage.
 */
package app.data.repository

import app.session.ButtonCaptionRepository

internal class ButtonCaptionRepositoryImpl(
    private val buttonCaptionLocalDataSource: ButtonCaptionRepository
) : ButtonCaptionRepository {

    override fun getCaption(buttonId: String): String? =
        buttonCaptionLocalDataSource.getCaption(buttonId)

    override fun putCaption(buttonId: String, caption: String) =
        buttonCaptionLocalDataSource.putCaption(buttonId, caption)
}
