/*
 * Builds a ButtonCaptionRepositoryImpl whose local data source is the scope's
 * ButtonCaptionRepository binding; each invocation creates a new repository and ignores
 * parameters.
 */
package app.di6

import app.data.repository.ButtonCaptionRepositoryImpl
import app.session.ButtonCaptionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationChannelDefinition : Function2<Scope, ParametersHolder, ButtonCaptionRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ButtonCaptionRepositoryImpl(buttonCaptionLocalDataSource = scope.get<ButtonCaptionRepository>())
}
