package app.settings

import app.dto.SettingsDto
import io.reactivex.Flowable

/** The server's settings as the screens read them: the registration lists and consents. */
interface SettingsFlows {
    fun getSurveys(): Flowable<SettingsDto>
}
