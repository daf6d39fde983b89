package app.di3

import app.push.PushListener
import app.push.PushNotificationHandler

/**
 * Single: built once; the last two arguments are resolved by type.
 */
object ApiRepoDefinition : Function2<dj.a, aj.a, PushListener> {
    override fun invoke(scope: dj.a, parameters: aj.a): PushListener {
        return PushNotificationHandler(mi.b_2.a(scope), scope.get(), scope.get())
    }
}
