package app.viewmodel2

import androidx.lifecycle.ViewModel

/**
 * A screen's view model; the screen calls [initialize] once its views are ready.
 */
abstract class BaseViewModel : ViewModel() {
    abstract fun initialize()
}
