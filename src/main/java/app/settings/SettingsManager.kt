package app.settings

import app.dto.SettingsDto
import app.network.api.SettingsApi
import app.progress.RxUtils
import com.solvonia.ke.microloans.network.jsons.CalculatorOptions
import com.solvonia.ke.microloans.network.jsons.MgmSettings
import com.solvonia.ke.microloans.network.jsons.Settings
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import origin.OriginManager

/**
 * The server's settings for this kind of build (surveys, consents, referral settings,
 * calculator options); the latest ones loaded are kept for the screens that read them.
 */
class SettingsManager(
    private val settingsApi: SettingsApi,
    private val originManager: OriginManager,
    private val rxUtils: RxUtils
): SettingsFlows {
    private val settings = BehaviorProcessor.create<Settings>()

    /** Loads the settings unless some are loaded already. */
    fun initialize() {
        if (!settings.hasValue()) loadSettings()
    }

    override fun getSurveys(): Flowable<SettingsDto> = settings.map { SettingsDto(it) }

    /** A failed load keeps the settings loaded before. */
    fun loadSettings(): Disposable =
        settingsApi.getSettings(originManager.isGoogleProduct())
            .subscribeOn(rxUtils.subscribeScheduler)
            .subscribe({ settings.onNext(it) }, { })

    /** The calculator's limits from the settings loaded last, then from each later load. */
    fun getCalculatorOptions(): Flowable<CalculatorOptions> = settings.map { it.calculatorOptions }

    /** The referral (member-get-member) settings from the settings loaded last, then from each later load. */
    fun observeMgmSettings(): Flowable<MgmSettings> = settings.map { it.mgmSettings }
}
