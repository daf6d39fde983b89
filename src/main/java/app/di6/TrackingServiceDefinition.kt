/*
 * Creates an AnalyticsTracker whose chatItem argument is the scope's EventLog binding; every
 * invocation builds a new tracker.
 */
package app.di6

import app.analytics.AnalyticsTracker
import app.eventlog.EventLog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TrackingServiceDefinition : Function2<Scope, ParametersHolder, AnalyticsTracker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AnalyticsTracker(
        chatItem = scope.get<EventLog>(),
    )

}
