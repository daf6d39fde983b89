package priledex

import android.app.Application
import androidx.fragment.app.Fragment
import app.chat.SdkError
import app.chat2.ChatFragment
import app.concurrency.CoroutineHolder
import app.converter.ChapterStore
import app.di.authModule
import app.di.bkModule
import app.di.chatModule
import app.di.configurationModule
import app.di.coreModule
import app.di.dataModule
import app.di.extraModule
import app.di.featureModule
import app.di.metadataModule
import app.di.networkModule
import app.di.notificationModule
import app.di.repositoryModule
import app.di.secondaryModule
import app.di.servicesModule
import app.di.storageModule
import app.di.utilityModule
import app.usecase.ConversationRenameUseCase
import app.usecase.ConversationToggleUseCase
import app.usecase.FeedbackUseCase
import app.usecase.SessionConfigUseCase
import app.usecase.SignOutUseCase
import ai.priledex.util.CoroutineScopeHolder
import ai.priledex.util.supportLaunch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.koinApplication

/**
 * Use this class as the entrypoint to the Priledex Chat Android SDK.
 */
@OptIn(KoinInternalApi::class)
public object Priledex {
    private val initialized = AtomicBoolean(false)

    /**
     * The host's callback for errors the SDK reports on its own (handleSdkError); set before the chat opens.
     */
    var errorCallback: ErrorCallback?=null

    /**
     * This field is for internal use only.
     * Application object on which Priledex sdk will be initialised.
     * Is set when initialize method is executed.
     */
    private lateinit var application: Application

    /**
     * This property is for internal use only.
     * Global SDK initialized koin component.
     */
    internal val koinApp: Koin by lazy { createKoinApp() }

    /**
     * The SDK's Koin, for the SDK's own views, which resolve their dependencies themselves.
     */
    internal fun getKoinInstance(): Koin = koinApp

    /**
     * This property is for internal use only.
     * Instance of coroutine used by the sdk.
     */
    private val apiClient: CoroutineScopeHolder by lazy {
        // This is also lazy, so the first setMetadata, enableNotifications or setActive call
        // builds the whole Koin graph along with this scope holder.
        CoroutineScopeHolder(resolveDispatchers().io)
    }

    /***
     * This method is for internal use only.
     * Checks if sdk is initialzed.
     */
    private fun requireInitialized() {
        // This is checked again on every public call, so using the SDK before initialize() fails
        // immediately with this message instead of failing later inside Koin.
        if (initialized.get().not()) {
            throw Exception("Priledex sdk not initialized! Add Priledex.initialize() method to Application's onCreate() method.")
        }
    }

    /**
     * This method is for internal use only.
     * Initialises the Koin component.
     */
    private fun createKoinApp(): Koin {
        // koinApplication builds a Koin instance that is not registered globally, so SDK modules
        // stay separate from any Koin the host app starts. It is built lazily on first use and
        // reads application. Reaching it before initialize() would fail on the lateinit property,
        // which is why public methods call requireInitialized() first.
        return koinApplication {
            androidContext(application)
            modules(
                secondaryModule,
                coreModule,
                featureModule,
                repositoryModule,
                dataModule,
                servicesModule,
                utilityModule,
                bkModule,
                authModule,
                networkModule,
                storageModule,
                chatModule,
                notificationModule,
                metadataModule,
                configurationModule,
                extraModule,
            )
        }.koin
    }

    /**
     * This method is for internal use only.
     * Returns instance of the component that clears the session.
     */
    private fun resolveSignOutUseCase(): SignOutUseCase = koinApp.scopeRegistry.rootScope.get()

    /**
     * This method is for internal use only.
     * Returns instance of coroutine module.
     */
    private fun resolveDispatchers(): CoroutineHolder = koinApp.scopeRegistry.rootScope.get()

    /**
     * This method is for internal use only.
     * Returns instance of the component that registers the FCM token.
     */
    private fun resolveFcmTokenUseCase(): ConversationRenameUseCase = koinApp.scopeRegistry.rootScope.get()

    /**
     * This method is for internal use only.
     * Returns instance of Public configuration convertor component.
     */
    private fun resolveConfigConverter(): ChapterStore = koinApp.scopeRegistry.rootScope.get()

    /**
     * This method is for internal use only.
     * Returns instance of Metadata sender component.
     */
    private fun resolveMetadataSender(): FeedbackUseCase = koinApp.scopeRegistry.rootScope.get()

    /**
     * This method is for internal use only.
     * Returns instance of converted configuration saver component.
     */
    private fun resolveConfigSaver(): SessionConfigUseCase = koinApp.scopeRegistry.rootScope.get()

    /**
     * This method is for internal use only.
     * Returns instance of active conversation status repository.
     */
    private fun resolveStatusRepository(): ConversationToggleUseCase = koinApp.scopeRegistry.rootScope.get()

    /**
     * Initialization method that must be added to Application class onCreate() method to launch
     * the Priledex Chat SDK.
     * @param application The Application object on which Priledex sdk will be initialised.
     */
    public fun initialize(application: Application) {
        // getAndSet makes this first-call-wins even across threads. Later calls keep the first
        // Application and only log a warning.
        if (!initialized.getAndSet(true)) {
            this.application = application
            AppLogger.info("initialize() success")
        } else AppLogger.warning("sdk already initialized")
    }

    /**
     * Method that binds the Public Configuration class with the SDK.
     * @param configuration Configuration class which stores fields required before SDK authentication.
     */
    public fun setConfiguration(configuration: Configuration) {
        requireInitialized()
        val convertedConfiguration = resolveConfigConverter()
            .convertConfiguration(configuration)
        resolveConfigSaver().saveConfiguration(convertedConfiguration)
        // This runs after the new configuration is saved, so the current session is discarded only
        // once the replacement configuration is stored.
        resolveSignOutUseCase().clearSession()
        AppLogger.info("setConfiguration() success")
    }

    /**
     * Method that creates fragment with Priledex ChatBot to insert in the
     * user application.
     * @return Fragment Priledex Chat Fragment.
     */
    public fun createSupportFragment(): Fragment {
        requireInitialized()
        // Each call returns a new ChatFragment instance. Callers should not expect the same
        // fragment to be reused.
        return ChatFragment()
    }

    /**
     * Method that sends metadata to the ChatBot.
     * @param metadata Metadata to send.
     */
    public fun setMetadata(
        metadata: Metadata,
        errorCallback: ErrorCallback? = null,
        successCallback: SuccessCallback? = null,
    ) {
        requireInitialized()
        // Any exception thrown in the block below goes to onError. The caller only ever receives
        // ErrorStatus.UNKNOWN there, and the real cause is only logged.
        apiClient.supportLaunch(
            onError = {
                AppLogger.error("sendMetadata() error", it)
                AppLogger.logThrowable("sendMetadata() error", it)
                withContext(resolveDispatchers().main) {
                    // Callbacks are invoked inside the CoroutineHolder's main context rather than
                    // the launching context. Both the success and error paths use the same
                    // context.
                    errorCallback?.onError(ErrorStatus.UNKNOWN)
                }
            },
        ) {
            val convertedMetadata = resolveConfigConverter()
                .convertMetadata(metadata)
            resolveMetadataSender().sendFeedback(convertedMetadata)
            AppLogger.info("sendMetadata() success")
            // successCallback fires only after sendFeedback returns without throwing. A thrown
            // exception skips it and goes to onError instead.
            withContext(resolveDispatchers().main) {
                successCallback?.onSuccess()
            }
        }
    }

    /**
     * Method that configures FCM push notification communication.
     * @param fcmToken Firebase Cloud Messaging token format String.
     */
    public fun enableNotifications(
        fcmToken: String,
        errorCallback: ErrorCallback? = null,
        successCallback: SuccessCallback? = null,
    ) {
        requireInitialized()
        apiClient.supportLaunch(
            onError = {
                AppLogger.error("enableNotifications() error", it)
                AppLogger.logThrowable("enableNotifications() error", it)
                withContext(resolveDispatchers().main) {
                    errorCallback?.onError(ErrorStatus.UNKNOWN)
                }
            },
        ) {
            resolveFcmTokenUseCase().renameConversation(fcmToken)
            AppLogger.info("enableNotifications() success")
            withContext(resolveDispatchers().main) {
                successCallback?.onSuccess()
            }
        }
    }

    /**
     * Method setActive which turn on or turn off the chat bot.
     */
    public fun setActive(
        active: Boolean,
        errorCallback: ErrorCallback? = null,
        successCallback: SuccessCallback? = null,
    ) {
        requireInitialized()
        apiClient.supportLaunch(
            onError = {
                AppLogger.error("setActive() error", it)
                AppLogger.logThrowable("setActive() error", it)
                withContext(resolveDispatchers().main) {
                    errorCallback?.onError(ErrorStatus.UNKNOWN)
                }
            },
        ) {
            resolveStatusRepository().setConversationEnabled(active)
            AppLogger.info("setActive() success")
            withContext(resolveDispatchers().main) {
                successCallback?.onSuccess()
            }
        }
    }

    /**
     * Maps an SDK error to an error status and passes it to the stored error callback.
     */
    public fun handleSdkError(sdkError: SdkError) {
        // There is no else branch, so this when only compiles while it covers every SdkError
        // value. Adding a new value forces a mapping here.
        val errorStatus = when (sdkError) {
            SdkError.OUT_OF_ORDER -> ErrorStatus.OUT_OF_ORDER
        }
        // If no callback is stored, the mapped status is dropped without any logging.
        errorCallback?.onError(errorStatus)
    }
}
