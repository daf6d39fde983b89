package app.progress2

import androidx.lifecycle.ViewModel
import app.dto.SettingsDto
import app.settings.SettingsFlows
import io.reactivex.Flowable

/** The server settings for the referral screens (the referral amount among them). */
class ProgressViewModel(settingsFlows: SettingsFlows) : ViewModel() {
    val settings: Flowable<SettingsDto> = settingsFlows.getSurveys()
}
