/*
 * Creates a CredentialStore from the scope's Android Context, a fresh instance per invocation;
 * lookup parameters are not read.
 */
package app.di6

import android.content.Context
import app.session.CredentialStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextPreferencesDefinition : Function2<Scope, ParametersHolder, CredentialStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CredentialStore(context = scope.get<Context>())
}
