package app.di3

import timing.TimeMeasurer
import timing.TimeMeasurerImpl

/**
 * Factory: each lookup returns a new TimeMeasurerImpl instance.
 */
object ResourceDefinition : Function2<dj.a, aj.a, TimeMeasurer> {
    override fun invoke(scope: dj.a, parameters: aj.a): TimeMeasurer {
        return TimeMeasurerImpl()
    }
}
