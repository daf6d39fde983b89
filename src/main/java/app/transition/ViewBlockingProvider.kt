/*
 * Supplies the views to block during a transition; null entries are skipped.
 */
package app.transition

import android.view.View

interface ViewBlockingProvider {
    fun provideListOfViewsBlockedBeforeTransition(): List<View?>
}
