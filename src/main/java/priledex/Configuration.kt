package priledex

/**
 * What the SDK needs before it can authenticate: the chat instance, an optional referral that
 * starts the conversation, and who the user is. Passed to [Priledex.setConfiguration].
 */
public class Configuration private constructor(
    public val instanceId: String,
    public val conversationInitReferral: String?,
    public val identity: Identity,
) {

    public class Builder {
        private var instanceId: String? = null
        private var conversationInitReferral: String? = null
        private var identity: Identity = Identity.Anonymous

        public fun instanceId(instanceId: String): Builder = apply { this.instanceId = instanceId }

        public fun conversationInitReferral(referral: String?): Builder =
            apply { this.conversationInitReferral = referral }

        public fun identity(identity: Identity): Builder = apply { this.identity = identity }

        /**
         * Fails when no instance id was given; the identity defaults to [Identity.Anonymous].
         */
        public fun build(): Configuration = Configuration(
            requireNotNull(instanceId) { "Configuration needs an instanceId" },
            conversationInitReferral,
            identity,
        )
    }

    public companion object {
        /**
         * Hands a new [Builder] to [block], then builds it.
         */
        public fun build(block: (Builder) -> Unit): Configuration = Builder().also(block).build()
    }
}
