/*
 * Creates a ChatThemeResourcesProvider around the Android Context bound in the Koin scope; each
 * call yields a new provider.
 */
package app.di6

import android.content.Context
import app.network.di.ChatThemeResourcesProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextBoundStorageDefinition : Function2<Scope, ParametersHolder, ChatThemeResourcesProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ChatThemeResourcesProvider(context = scope.get<Context>())
}
