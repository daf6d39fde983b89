package app.dto

/** A PIN the user typed, as the change-PIN screen validates and sends it. */
data class PinDto(val pin: String)
