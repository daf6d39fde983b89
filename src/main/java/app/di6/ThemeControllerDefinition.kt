package app.di6

import app.strings.StringsProvider
import chat.sections.ChatDialogFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThemeControllerDefinition : Function2<Scope, ParametersHolder, ChatDialogFactory> {
    /**
     * Only needs a StringsProvider; the lookup parameters in parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ChatDialogFactory(stringsProvider = scope.get<StringsProvider>())
}
