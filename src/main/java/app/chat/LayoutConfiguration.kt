/*
 * Keep ConsultantNameMode's order: the app's resources choose it by index.
 */
package app.chat

data class LayoutConfiguration(
    val consultantNameMode: ConsultantNameMode,
    val showConsultantAvatar: Boolean,
)

enum class ConsultantNameMode {
    HIDDEN,
    ONLY_FIRST_NAME,
    FIRST_AND_LAST_NAME,
}
