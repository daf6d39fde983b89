/*
 * Picks the first key; an empty list throws IndexOutOfBoundsException.
 */
package app.settings

internal object FirstSurveyKey : (List<String>) -> String {
    override fun invoke(surveys: List<String>): String {
        return surveys[0]
    }
}
