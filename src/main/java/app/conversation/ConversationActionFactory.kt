/*
 * Builds the Apollo GraphQL operation objects that a chat conversation client sends: queries,
 * mutations and one new-message subscription. Each method wraps its arguments in the matching
 * generated operation's constructor and returns a new object. No state is held between calls, so
 * callers may use the methods in any order. Values for optional operation arguments are wrapped
 * with Input.optional, which marks them present, or absent when null.
 */
package app.conversation

import app.chat.Metadata
import com.apollographql.apollo.api.Input
import unnamed.ClientConfigStore.AuthType
import unnamed.ClientConfigStore.CustomParamInput as Param
import unnamed.ActiveMutation
import unnamed.DeliveredMutation
import unnamed.FcmTokenMutation
import unnamed.FileStatusQuery
import unnamed.InactiveMutation
import unnamed.MessagesQuery
import unnamed.MetadataMutation
import unnamed.NewMessageSubscription
import unnamed.ReadMutation
import unnamed.SendButtonMutation
import unnamed.SendMessageMutation
import unnamed.SendReferralMutation
import unnamed.SignInMutation
import unnamed.SignUpMutation
import unnamed.UpdateMessagePreviewMutation
import unnamed.WidgetConfigQuery

/**
 * Implements the Analytics interface with stateless builders, so one instance can be shared
 * freely.
 */
class ConversationActionFactory : Analytics {
    override fun widgetConfigQuery(): WidgetConfigQuery = WidgetConfigQuery()

    override fun inactiveMutation(conversationId: String): InactiveMutation = InactiveMutation(conversationId)

    override fun fcmTokenMutation(conversationId: String, fcmToken: String): FcmTokenMutation = FcmTokenMutation(conversationId, fcmToken)

    /**
     * Uses the CREDENTIALS auth type and passes the password as a named optional Input. Any
     * constructor arguments between the auth type and password are left at their defaults.
     */
    override fun signInWithCredentials(
        instanceId: String,
        userId: String,
        conversationId: String,
        password: String,
    ): SignInMutation = SignInMutation(instanceId, userId, AuthType.CREDENTIALS, password = Input.optional(password))


    override fun newMessageSubscription(conversationId: String): NewMessageSubscription = NewMessageSubscription(conversationId)

    /**
     * The constructor takes the time before the conversation id, which is the reverse of the
     * parameter order here. The differing types (Long and String) stop a swapped call from
     * compiling.
     */
    override fun deliveredMutation(
        conversationId: String,
        time: Long,
    ): DeliveredMutation = DeliveredMutation(time, conversationId)

    override fun fileStatusQuery(
        conversationId: String,
        fileId: String,
    ): FileStatusQuery = FileStatusQuery(conversationId, fileId)

    /**
     * Always sends the active flag explicitly as a present true, never leaving it absent.
     */
    override fun activeMutation(conversationId: String): ActiveMutation = ActiveMutation(conversationId, Input.optional(true))

    override fun updateMessagePreviewMutation(
        conversationId: String,
        text: String,
    ): UpdateMessagePreviewMutation = UpdateMessagePreviewMutation(conversationId, text)

    override fun readMutation(
        conversationId: String,
        time: Long,
    ): ReadMutation {
        return ReadMutation(time, conversationId)
    }

    override fun sendReferralMutation(
        conversationId: String,
        referralId: String,
    ): SendReferralMutation {
        return SendReferralMutation(conversationId, referralId)
    }

    /**
     * Passes the offset through unchanged; no bounds are checked here.
     */
    override fun messagesQuery(
        conversationId: String,
        offset: Long,
    ): MessagesQuery {
        return MessagesQuery(conversationId, offset)
    }

    override fun sendButtonMutation(
        conversationId: String,
        buttonId: String,
    ): SendButtonMutation {
        return SendButtonMutation(conversationId, buttonId)
    }

    /**
     * For extraParams, each map entry becomes one Param of its key and value. A null map stays
     * null and so becomes absent. An empty map gives an empty list, which is still sent as
     * present. For example, mapOf("plan" to "gold") becomes a one-item list holding Param("plan",
     * "gold").
     */
    override fun metadataMutation(
        conversationId: String,
        metadata: Metadata,
    ): MetadataMutation {
        // Input.optional turns each null field into an absent Input, so that field is omitted
        // from the request rather than sent as null. For example, metadata with only an email
        // sends just the id and the email.
        return MetadataMutation(
            conversationId,
            metadata.firstName.let(Input.Companion::optional),
            metadata.lastName.let(Input.Companion::optional),
            metadata.name.let(Input.Companion::optional),
            metadata.locale.let(Input.Companion::optional),
            metadata.timeZone.let(Input.Companion::optional),
            metadata.phoneNumber.let(Input.Companion::optional),
            metadata.email.let(Input.Companion::optional),
            metadata.extraParams
                ?.map { Param(it.key, it.value) }
                .let(Input.Companion::optional),
        )
    }

    /**
     * Same mutation as the credentials sign-in, but with the JWT auth type and the token passed
     * positionally as the fourth argument.
     */
    override fun signInWithJwt(
        instanceId: String,
        userId: String,
        conversationId: String,
        jwtToken: String,
    ): SignInMutation {
        return SignInMutation(
            instanceId, userId, AuthType.JWT, Input.optional(jwtToken)
        )
    }

    /**
     * Needs only the instance and user ids; no conversation is involved.
     */
    override fun signUpMutation(instanceId: String, userId: String) = SignUpMutation(instanceId, userId)

    override fun sendMessageMutation(conversationId: String, text: String): SendMessageMutation =
        SendMessageMutation(conversationId, text)

}
