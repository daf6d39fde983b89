/*
 * Copies the app's generated R.id values into constants under the names the chat bindings look up,
 * kept in alphabetical order. Each constant equals the R.id field of the same name. Renaming a
 * view id in a layout therefore renames that R field and breaks the matching line here at compile
 * time, not at run time. Every constant is a plain Int.
 */
package res

import com.zenkafinance.microloans.R

/**
 * The chat screen's view ids (R.id), by the names the bindings look up.
 */
object Ids {
    /**
     * Layouts also has some of these names (actionButtons, deliveryStatus, notificationBar,
     * playButton, progress, videoThumbnail). Here they are view ids; there they are layout ids.
     * Both are Int, so the compiler will not catch a swap.
     */
    const val actionButtons = R.id.actionButtons
    const val actionButtonsContainerView = R.id.actionButtonsContainerView
    const val animation = R.id.animation
    const val barrier = R.id.barrier
    const val bubbleContentConstraintLayout = R.id.bubbleContentConstraintLayout
    const val button = R.id.button
    const val chatInput = R.id.chatInput
    const val closeButton = R.id.closeButton
    const val container = R.id.container
    const val content = R.id.content
    const val contentLayout = R.id.contentLayout
    const val deliveredContainer = R.id.deliveredContainer
    const val deliveredIcon = R.id.deliveredIcon
    const val deliveredLabel = R.id.deliveredLabel
    /**
     * Also a name in Layouts, where it refers to a layout, not a view.
     */
    const val deliveryStatus = R.id.deliveryStatus
    const val divider = R.id.divider
    const val downloadCompletedVectorView = R.id.downloadCompletedVectorView
    const val downloadVectorView = R.id.downloadVectorView
    const val downloadingLoadingViewContainer = R.id.downloadingLoadingViewContainer
    const val editText = R.id.editText
    const val endIcon = R.id.endIcon
    const val errorContainer = R.id.errorContainer
    const val errorIcon = R.id.errorIcon
    const val errorLabel = R.id.errorLabel
    const val fillView = R.id.fillView
    const val firstButton = R.id.firstButton
    const val firstIcon = R.id.firstIcon
    const val frame = R.id.frame
    const val horizontalScrollViewContent = R.id.horizontalScrollViewContent
    const val icon = R.id.icon
    const val iconView = R.id.iconView
    const val image = R.id.image
    const val inputBarrier = R.id.inputBarrier
    const val label = R.id.label
    const val linksText = R.id.linksText
    const val loadingImage = R.id.loadingImage
    const val loadingProgress = R.id.loadingProgress
    const val logo = R.id.logo
    const val logoButton = R.id.logoButton
    const val mediaContainer = R.id.mediaContainer
    const val messageText = R.id.messageText
    const val messageView = R.id.messageView
    /**
     * Also a name in Layouts, where it refers to a layout, not a view.
     */
    const val notificationBar = R.id.notificationBar
    /**
     * Also a name in Layouts; this one is the view id.
     */
    const val playButton = R.id.playButton
    /**
     * Also a name in Layouts; progressBar below is a different view id.
     */
    const val progress = R.id.progress
    const val progressBar = R.id.progressBar
    const val readContainer = R.id.readContainer
    const val readIcon = R.id.readIcon
    const val readLabel = R.id.readLabel
    const val recyclerView = R.id.recyclerView
    const val retryButton = R.id.retryButton
    const val scrollView = R.id.scrollView
    const val secondButton = R.id.secondButton
    const val secondIcon = R.id.secondIcon
    const val separatorText = R.id.separatorText
    const val space = R.id.space
    const val startIcon = R.id.startIcon
    const val statusBackground = R.id.statusBackground
    const val subtitleTextView = R.id.subtitleTextView
    const val tertiaryIcon = R.id.tertiaryIcon
    const val textFrame = R.id.textFrame
    const val thirdButton = R.id.thirdButton
    const val title = R.id.title
    const val uploadLoadingViewContainer = R.id.uploadLoadingViewContainer
    const val videoFrame = R.id.videoFrame
    /**
     * Also a name in Layouts, where it refers to a layout, not a view.
     */
    const val videoThumbnail = R.id.videoThumbnail
}
