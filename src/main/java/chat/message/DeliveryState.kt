/*
 * The delivery states a chat message can be in, including a failure.
 */
package chat.message

enum class DeliveryState {
    UPLOADING,
    DELIVERED,
    READ,
    ERROR,
}
