/*
 * Koin module providing single shared instances of Firebase Analytics, the facade over it, and the
 * pending-event store.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val analyticsModule: Module =
    module {
      single<FirebaseAnalytics> {
        FirebaseAnalytics.getInstance(androidContext())
      }

      single<AnalyticsFacade> {
        FirebaseAnalyticsFacade(get())
      }

      single<PendingEvents> {
        // Preference key under which the pending flag is kept; changing it leaves any flag saved
        // under the old key unread.
        PendingEventsImpl(get(), get(), "key_pending_eventq23")
      }
    }
