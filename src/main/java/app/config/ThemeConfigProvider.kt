/*
 * Adapts two providers into the chat module's configuration types: the strings provider feeds
 * ChatStrings and the resource config provider feeds ColorsConfiguration. Each getter asks its
 * provider again and builds a new object on every call. The class keeps no state of its own, so
 * the two getters are independent and can be called in any order, as often as needed.
 */
package app.config

import app.chat.ChatStrings
import app.chat.ColorsConfiguration
import provider.ResourceConfigProvider
import provider.StringsProvider

/**
 * Implements ConfigurationFactory over two providers supplied by the caller, which are only read
 * here.
 */
class ThemeConfigProvider(
		private val defaultColorsConfigurationProvider: ResourceConfigProvider,
		private val defaultStringsConfigurationProvider: StringsProvider
) : ConfigurationFactory {

	/**
	 * `run` makes the provider's result the receiver, so each bare name below reads one of its
	 * properties. All 18 values pass straight through without checks or defaults, so ChatStrings
	 * gets exactly what the provider holds.
	 */
	override fun getChatStrings() = defaultStringsConfigurationProvider.getStringResources().run {
		// Arguments are positional, so their order must match the parameters of `ChatStrings`; reordering
		// silently swaps strings.
		ChatStrings(
				inputHint,
				deliveredText,
				readText,
				deliveryErrorText,
				tryAgainText,
				downloadPermissionTitle,
				downloadPermissionMessage,
				permissionPositiveButton,
				permissionNegativeButton,
				attachmentText,
				tooLargeAttachmentText,
				couldNotOpenFileText,
				chatConnectionErrorText,
				chatConnectionRestoredText,
				historyDownloadErrorText,
				openWebBrowserErrorText,
				unexpectedErrorText,
				downloadErrorText
		)
	}

	/**
	 * The same pattern applies to colors: all 56 values are copied one-to-one from the resource
	 * config with no conversion. ColorsConfiguration therefore receives colors in whatever form
	 * the provider stores them.
	 */
	override fun getColorsConfiguration() = defaultColorsConfigurationProvider.getResourceConfig().run {
		// The same positional rule holds for every color passed to `ColorsConfiguration`.
		ColorsConfiguration(
				messageStatusSendingErrorColor,
				messageStatusDeliveredColor,
				messageStatusReadColor,
				messageAuthorNameTextColor,
				sectionDateTimeTextColor,
				messageDateTimeTextColor,
				sentMessageBackgroundColor,
				sentMessageContentsColor,
				sentMessageImageUploadLoadingColor,
				sentMessageVideoUploadLoadingColor,
				sentMessageImagePlaceholderLoadingColor,
				sentMessageImagePlaceholderBackgroundColor,
				sentMessageLinksColor,
				incomingMessageBackgroundColor,
				incomingMessagePrimaryTextColor,
				incomingMessageSecondaryTextColor,
				incomingMessageFileIconColor,
				incomingMessageFileDownloadSuccessIconColor,
				incomingMessageDownloadFileIconColor,
				incomingMessageDownloadFileLoadingColor,
				incomingMessageImagePlaceholderLoadingColor,
				incomingMessageImagePlaceholderBackgroundColor,
				incomingMessageLinksColor,
				backgroundColor,
				newMessageTextColor,
				newMessageHintTextColor,
				sendAttachmentButtonColor,
				sendTextButtonColor,
				separatorColor,
				chatMessagesLoadingColor,
				quickButtonBackgroundColor,
				quickButtonBackgroundPressedColor,
				quickButtonTextColor,
				quickButtonPressedStrokeColor,
				quickButtonStrokeColor,
				actionButtonBackgroundColor,
				actionButtonBackgroundPressedColor,
				actionButtonTextColor,
				videoThumbnailPlaceholderColor,
				notificationErrorContentsColor,
				notificationErrorBackgroundColor,
				notificationSuccessContentsColor,
				notificationSuccessBackgroundColor,
				vendorLogoButtonVendorColor,
				vendorLogoButtonWeRunOnColor,
				vendorLogoButtonBackgroundColor,
				vendorLogoButtonBackgroundPressedColor,
				vendorLogoButtonPressedStrokeColor,
				playVideoButtonBackgroundColor,
				playVideoButtonBackgroundPressedColor,
				playVideoButtonPlayIconColor,
				typingAnimationTintColor,
				announcementBackgroundColor,
				announcementStrokeColor,
				announcementTextColor,
				announcementIconColor
		)
	}
}
