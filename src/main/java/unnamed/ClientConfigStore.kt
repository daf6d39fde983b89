package unnamed

import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The chat schema's enum types, as the operations in this package read and write them.
 */
object ClientConfigStore {
    /** How a user signs in: with the password the server gave at sign-up, or with a JWT. */
    enum class AuthType(val rawValue: String) {
        CREDENTIALS("CREDENTIALS"),
        JWT("JWT"),
    }

    /** The chat widget's status. */
    enum class ChatStatus(val rawValue: String) {
        ACTIVE("ACTIVE"),
        OUT_OF_ORDER("OUT_OF_ORDER"),
        UNKNOWN__("UNKNOWN__");

        companion object {
            fun fromRawValue(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }

    /** An error code in a sign-in answer. */
    enum class AttachmentItem(val rawValue: String) {
        UNKNOWN__("UNKNOWN__");

        companion object {
            fun fromValue(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }

    /** An error code in an activity (active / inactive) answer. */
    enum class Attachment(val rawValue: String) {
        UNKNOWN__("UNKNOWN__");

        companion object {
            fun fromRawValue(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }

    /** An error code in a metadata answer. */
    enum class MetadataError(val rawValue: String) {
        UNKNOWN__("UNKNOWN__");

        companion object {
            fun safeValueOf(rawValue: String) = values().find { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }

    /** One custom metadata parameter, as the metadata mutation sends it. */
    data class CustomParamInput(val key: String, val value: String) {
        fun marshaller() = InputFieldMarshaller { writer ->
            writer.writeString("key", key)
            writer.writeString("value", value)
        }
    }
}
