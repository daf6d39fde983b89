package app.di3

import app.push.PendingFlag
import app.push.PendingFlagStore

/**
 * Single: every caller sees the same PendingFlagStore instance.
 */
object EventDefinition : Function2<dj.a, aj.a, PendingFlag> {
    override fun invoke(scope: dj.a, parameters: aj.a): PendingFlag {
        return PendingFlagStore()
    }
}
