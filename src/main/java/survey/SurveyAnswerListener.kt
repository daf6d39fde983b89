/*
 * Declares the callback through which a view model receives each changed survey answer.
 */
package survey

import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.network.jsons.SurveyAnswer

interface SurveyAnswerListener: ViewModelContract {
    fun onAnswerChanged(answer: SurveyAnswer)
}
