package chat

/**
 * The chat list's kinds of rows. A kind's view type code is its position here, so [codeOf] and
 * [kindOf] map each kind to one code and back.
 */
enum class ViewKinds {
    RandomIdItem,
    ActionButtonsTemplate,
    AnnouncementMessage,
    ButtonMessage,
    CarouselTemplate,
    GenericFileMessage,
    ImageFileMessage,
    MediaTemplate,
    QuickButtonsTemplate,
    TextMessage,
    TypingOnMessage,
    VideoFileMessage,
    SectionHeader;

    fun codeOf(): Int = ordinal

    companion object {
        fun kindOf(code: Int): ViewKinds = values()[code]
    }
}
