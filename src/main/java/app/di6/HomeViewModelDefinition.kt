package app.di6

import app.chat2.ChatViewModel
import app.usecase.FileSizeValidator
import app.usecase.FileUriValidator
import connectivity.InternetConnectionChecker
import app.usecase.OutOfOrderErrorReporter
import app.usecase.SystemDownloadUseCase
import app.usecase.SystemPermissionsChecker
import app.usecase.UserStatusIntervalHolder
import app.usecase.IntervalManagerHolder
import app.usecase.WidgetConfigUseCase
import app.usecase.ConversationUpdateUseCase
import chat.sections.HistoryStore
import app.concurrency.CoroutineHolder
import chat.ChatProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.GlobalNotificationSource

internal object HomeViewModelDefinition : Function2<Scope, ParametersHolder, ChatViewModel> {
    /**
     * Every argument is resolved by type, not by parameter name, so each binding must exist or
     * creation throws. GlobalNotificationSource is bound as a single, so this view model shares
     * that instance. Nothing passed in parameters is used, so callers cannot override any of these.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ChatViewModel(
        chatProcessor = scope.get<ChatProcessor>(),
        chatItemsMapper = scope.get<HistoryStore>(),
        downloadFileUseCase = scope.get<SystemDownloadUseCase>(),
        checkReadAndWritePermissionsUseCase = scope.get<SystemPermissionsChecker>(),
        checkIfFileExistsUseCase = scope.get<FileUriValidator>(),
        isAttachmentFileSizeCorrectUseCase = scope.get<FileSizeValidator>(),
        globalNotificationNotifier = scope.get<GlobalNotificationSource>(),
        updateMessagePreviewUseCase = scope.get<ConversationUpdateUseCase>(),
        getWidgetConfigUseCase = scope.get<WidgetConfigUseCase>(),
        notifyInitializationErrorOccurredUseCase = scope.get<OutOfOrderErrorReporter>(),
        checkInternetConnectionStatusUseCase = scope.get<InternetConnectionChecker>(),
        startActiveUserStatusIntervalUseCase = scope.get<UserStatusIntervalHolder>(),
        stopActiveUserStatusIntervalUseCase = scope.get<IntervalManagerHolder>(),
        dispatchersProvider = scope.get<CoroutineHolder>(),
    )
}
