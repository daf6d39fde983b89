package app.di6

import app.config.ConfigurationFactory
import app.session.SecondaryConfigurationHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondaryConfigurationSingleton : Function2<Scope, ParametersHolder, SecondaryConfigurationHolder> {

	/**
	 * Builds the holder over the unqualified ConfigurationFactory from the calling scope; each call yields a
	 * new instance.
	 */
	override operator fun invoke(scope: Scope, it: ParametersHolder): SecondaryConfigurationHolder = SecondaryConfigurationHolder(scope.get(
			ConfigurationFactory::class, null, null))

}
