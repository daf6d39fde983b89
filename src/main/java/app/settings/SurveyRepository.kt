/*
 * Keeps a survey list in PrefStore under surveysKey, and marks each dismissed survey with a true
 * boolean stored under surveysKey plus that survey's key. hasSurveys and observeSurveys both
 * ignore surveys whose flag is set.
 */
package app.settings

import app.storage.PrefStore
import io.reactivex.Completable
import io.reactivex.Single

class SurveyRepository(
    private val prefsFacade: PrefStore,
    val surveysKey: String
) : SurveyComboManager {

    override fun saveSurveys(surveys: List<String>) {
        prefsFacade.putObject(SurveyList(surveys.toList()), surveysKey)
    }

    override fun dismissSurvey(key: String): Completable {
        return Completable.fromAction { prefsFacade.putBoolean(true, surveysKey + key) }
    }

    override fun hasSurveys(): Boolean {
        val saved = prefsFacade.getObject(SurveyList::class.java, surveysKey) ?: return false
        return saved.surveys.any { !prefsFacade.getBoolean(surveysKey + it) }
    }

    /**
     * Reads the list, drops dismissed keys and emits the first one left; a missing list or no
     * remaining survey makes the Single fail.
     */
    override fun observeSurveys() = Single.fromCallable { prefsFacade.getObject(SurveyList::class.java, surveysKey) }
        .map(SurveyListSelector)
        .map { list ->
            list.filter { !prefsFacade.getBoolean(surveysKey + it) }
        }
        .map(FirstSurveyKey)

    /** Forgets the stored survey list; dismissal flags stay, keyed by survey. */
    override fun clearData(): Completable = Completable.fromAction { prefsFacade.remove(surveysKey) }

}
