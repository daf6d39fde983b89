package chat.processor

/**
 * Lambda to send initial referral.
 */
class SendInitialReferralLambda(private val processor: ChatProcessorImpl) {
    /**
     * Invokes the initial referral use case.
     */
    suspend operator fun invoke() {
        // Only refreshes the conversation; no other processor state is touched here.
        processor.getSendInitialReferralUseCase().refreshConversation()
    }
}
