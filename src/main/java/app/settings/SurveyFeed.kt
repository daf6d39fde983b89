/*
 * Declares a Single of a survey key and a Completable dismissal by key.
 */
package app.settings

import io.reactivex.Completable
import io.reactivex.Single

interface SurveyFeed {

    fun observeSurveys(): Single<String>

    fun dismissSurvey(key: String): Completable
}
