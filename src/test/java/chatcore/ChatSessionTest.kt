/*
 * Checks the chat SDK's session and configuration wiring without any UI. The first test sets the
 * chat base URL system property, converts a Configuration through ChapterStore and saves it in a
 * SessionRepositoryImpl. It then checks that one device id is kept across calls, doubles as the
 * session id and comes with the overridden host. The second test builds a standalone Koin
 * application from the SDK's modules and resolves strings, configuration, a saved config and the
 * bubble styler through it, with no global Koin context involved.
 */
package chatcore

import app.converter.ChapterStore
import app.data.repository.SessionRepositoryImpl
import app.session.CredentialStore
import app.session.SessionTokenHolder
import app.usecase.SessionConfigUseCase
import identity.UuidGeneratorAlt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import priledex.Configuration
import repository.ConfigSource
import repository.StringsConfigurationRepository
import styling.MessageBubbleStyler

@RunWith(RobolectricTestRunner::class)
class ChatSessionTest {
    @Test
    fun anonymousConfigurationKeepsOneUserOnTheOverriddenHost() {
        System.setProperty(ChapterStore.CHAT_BASE_URL_PROPERTY, "http://127.0.0.1:8080")
        // The property is set before convertConfiguration, so the converted configuration carries
        // the overridden chat host.
        val converted = ChapterStore().convertConfiguration(Configuration.build { it.instanceId("instance-1") })
        val session = SessionRepositoryImpl(SessionTokenHolder(), CredentialStore(RuntimeEnvironment.getApplication()), UuidGeneratorAlt())
        session.saveConfiguration(converted)

        val userId = session.getDeviceId()
        assertNotNull(userId)
        // A second call must return the same id, so the first call's id has to be stored, not
        // generated again.
        assertEquals(userId, session.getDeviceId())
        assertEquals(userId, session.getSessionId())
        assertEquals("http://127.0.0.1:8080", session.getConfiguration()?.chatHost)
        // Cleared here so other tests do not inherit the override. This line runs only if every
        // assert above passes.
        System.clearProperty(ChapterStore.CHAT_BASE_URL_PROPERTY)
    }

    @Test
    fun sdkModulesGiveTheTextsStylesAndConfiguration() {
        // koinApplication builds an isolated container, so these modules do not touch the
        // GlobalContext that the app's own tests use.
        val koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(app.di.configurationModule, app.di.repositoryModule, app.di.dataModule, app.di.storageModule, app.di.servicesModule)
        }.koin
        assertEquals("Type a message", koin.get<StringsConfigurationRepository>().getStringsConfiguration().inputHint)
        val converted = koin.get<ChapterStore>().convertConfiguration(Configuration.build { it.instanceId("instance-2") })
        // Saved through the use case and read back through ConfigSource, which shows both resolve
        // to the same stored configuration.
        koin.get<SessionConfigUseCase>().saveConfiguration(converted)
        assertEquals("instance-2", koin.get<ConfigSource>().getConfiguration()?.instanceId)
        assertNotNull(koin.get<MessageBubbleStyler>())
    }
}
