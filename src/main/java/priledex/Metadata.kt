package priledex

/**
 * Details about the user shown to the chat's agents. Passed to [Priledex.setMetadata]; fields
 * left unset are not sent.
 */
public class Metadata private constructor(
    public val firstName: String?,
    public val lastName: String?,
    public val name: String?,
    public val phoneNumber: String?,
) {

    public class Builder {
        private var firstName: String? = null
        private var lastName: String? = null
        private var name: String? = null
        private var phoneNumber: String? = null

        public fun firstName(firstName: String?): Builder = apply { this.firstName = firstName }

        public fun lastName(lastName: String?): Builder = apply { this.lastName = lastName }

        public fun name(name: String?): Builder = apply { this.name = name }

        public fun phoneNumber(phoneNumber: String?): Builder = apply { this.phoneNumber = phoneNumber }

        public fun build(): Metadata = Metadata(firstName, lastName, name, phoneNumber)
    }

    public companion object {
        /**
         * Hands a new [Builder] to [block], then builds it.
         */
        public fun build(block: (Builder) -> Unit): Metadata = Builder().also(block).build()
    }
}
