package app.di6

import app.chat2.ChatViewModel
import app.usecase.FileSizeValidator
import app.usecase.FileUriValidator
import app.usecase.InternetConnectionChecker
import app.usecase.OutOfOrderErrorReporter
import app.usecase.SystemDownloadUseCase
import app.usecase.SystemPermissionsChecker
import app.usecase.UserStatusIntervalHolder
import app.usecase.IntervalManagerHolder
import app.usecase.WidgetConfigUseCase
import app.usecase.ConversationUpdateUseCase
import chat.sections.HistoryStore
import app.concurrency.CoroutineHolder
import app.tracking.TrackingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.GlobalNotificationSource

object HomeViewModelDefinition : Function2<Scope, ParametersHolder, ChatViewModel> {
    /**
     * Every argument is resolved by type, not by parameter name, so each binding must exist or
     * creation throws. GlobalNotificationSource is bound as a single, so this view model shares
     * that instance. Nothing passed in p2 is used, so callers cannot override any of these.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = ChatViewModel(
        trackingService = p1.get<TrackingService>(),
        historyStore = p1.get<HistoryStore>(),
        systemDownloadUseCase = p1.get<SystemDownloadUseCase>(),
        systemPermissionsChecker = p1.get<SystemPermissionsChecker>(),
        fileUriValidator = p1.get<FileUriValidator>(),
        fileSizeValidator = p1.get<FileSizeValidator>(),
        globalNotificationSource = p1.get<GlobalNotificationSource>(),
        conversationUpdateUseCase = p1.get<ConversationUpdateUseCase>(),
        widgetConfigUseCase = p1.get<WidgetConfigUseCase>(),
        outOfOrderErrorReporter = p1.get<OutOfOrderErrorReporter>(),
        internetConnectionChecker = p1.get<InternetConnectionChecker>(),
        isPhoneCallActiveUseCase = p1.get<UserStatusIntervalHolder>(),
        sendMessageUseCase = p1.get<IntervalManagerHolder>(),
        coroutineHolder = p1.get<CoroutineHolder>(),
    )
}
