/*
 * Each method returns a GraphQL operation object built from its arguments;
 * ConversationRepositoryImpl runs these on the Apollo client and maps the answers. Almost every
 * operation is scoped by a conversation id; the widget config query, sign-up and the two sign-in
 * builders are the exceptions, and both sign-in variants produce the same SignInMutation type, one
 * from a password and one from a JWT.
 */
package app.conversation

import app.chat.Metadata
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
 * Builds the chat server's Apollo operations.
 */
interface Analytics {
    fun widgetConfigQuery(): WidgetConfigQuery
    fun inactiveMutation(conversationId: String): InactiveMutation
    fun fcmTokenMutation(conversationId: String, fcmToken: String): FcmTokenMutation
    fun signInWithCredentials(instanceId: String, userId: String, conversationId: String, password: String): SignInMutation
    fun newMessageSubscription(conversationId: String): NewMessageSubscription
    fun deliveredMutation(conversationId: String, time: Long): DeliveredMutation
    fun fileStatusQuery(conversationId: String, fileId: String): FileStatusQuery
    fun activeMutation(conversationId: String): ActiveMutation
    fun updateMessagePreviewMutation(conversationId: String, text: String): UpdateMessagePreviewMutation
    fun readMutation(conversationId: String, time: Long): ReadMutation
    fun sendReferralMutation(conversationId: String, referralId: String): SendReferralMutation
    /**
     * The offset is a Long passed straight through from loadMessages to page through the history.
     */
    fun messagesQuery(conversationId: String, offset: Long): MessagesQuery
    fun sendButtonMutation(conversationId: String, buttonId: String): SendButtonMutation
    fun metadataMutation(conversationId: String, metadata: Metadata): MetadataMutation
    fun signInWithJwt(instanceId: String, userId: String, conversationId: String, jwtToken: String): SignInMutation
    fun signUpMutation(instanceId: String, userId: String): SignUpMutation
    fun sendMessageMutation(conversationId: String, text: String): SendMessageMutation
}
