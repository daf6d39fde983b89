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
     * that instance. Nothing passed in p2 is used, so callers cannot override any of these.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = ChatViewModel(
        chatProcessor = p1.get<ChatProcessor>(),
        chatItemsMapper = p1.get<HistoryStore>(),
        downloadFileUseCase = p1.get<SystemDownloadUseCase>(),
        checkReadAndWritePermissionsUseCase = p1.get<SystemPermissionsChecker>(),
        checkIfFileExistsUseCase = p1.get<FileUriValidator>(),
        isAttachmentFileSizeCorrectUseCase = p1.get<FileSizeValidator>(),
        globalNotificationNotifier = p1.get<GlobalNotificationSource>(),
        updateMessagePreviewUseCase = p1.get<ConversationUpdateUseCase>(),
        getWidgetConfigUseCase = p1.get<WidgetConfigUseCase>(),
        notifyInitializationErrorOccurredUseCase = p1.get<OutOfOrderErrorReporter>(),
        checkInternetConnectionStatusUseCase = p1.get<InternetConnectionChecker>(),
        startActiveUserStatusIntervalUseCase = p1.get<UserStatusIntervalHolder>(),
        stopActiveUserStatusIntervalUseCase = p1.get<IntervalManagerHolder>(),
        dispatchersProvider = p1.get<CoroutineHolder>(),
    )
}
