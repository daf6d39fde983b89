/*
 * Maps app color resources onto the chat's ColorsConfiguration, resolving each one through
 * Colors.getColor with the given context.
 */
package app.network.di

import android.content.Context
import app.chat.ColorsConfiguration
import views.BubbleColorType
import provider.ResourceConfigProvider
import sdk.R
import theme.Colors

/**
 * Holds only the context. Every color is looked up again on each request, so nothing is cached
 * between calls.
 */
class ChatThemeResourcesProvider(private val context: Context) : ResourceConfigProvider {

    /**
     * Builds a new configuration on every call, so the colors follow whatever resources the
     * context resolves at that moment. The arguments are positional, so their order must match the
     * ColorsConfiguration constructor. Reordering or inserting one shifts every later color into
     * the wrong slot, and this fails silently wherever neighbouring parameters take the same type.
     * Several resources fill more than one slot: background, surface, accent, text_primary,
     * text_secondary, link and divider each appear repeatedly, so editing one color file recolors
     * all of those slots at once. Three bubble slots share a ChatThemeColorPair running from
     * gradient_start to gradient_end, while one uses ChatThemeSingle with accent.
     */
    override fun getResourceConfig() =
        ColorsConfiguration(
            Colors.getColor(context, R.color.primary),
            Colors.getColor(context, R.color.background),
            Colors.getColor(context, R.color.gradient_start),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.background),
            Colors.getColor(context, R.color.background),
            BubbleColorType.ChatThemeColorPair(Colors.getColor(context, R.color.gradient_start), Colors.getColor(context, R.color.gradient_end)),
            Colors.getColor(context, R.color.text_secondary),
            Colors.getColor(context, R.color.accent),
            Colors.getColor(context, R.color.accent),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.accent),
            Colors.getColor(context, R.color.text_secondary),
            BubbleColorType.ChatThemeSingle(Colors.getColor(context, R.color.accent)),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.surface),
            BubbleColorType.ChatThemeColorPair(Colors.getColor(context, R.color.gradient_start), Colors.getColor(context, R.color.gradient_end)),
            Colors.getColor(context, R.color.divider),
            Colors.getColor(context, R.color.surface),
            Colors.getColor(context, R.color.surface),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.accent),
            Colors.getColor(context, R.color.icon),
            Colors.getColor(context, R.color.button_background),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.background),
            Colors.getColor(context, R.color.background),
            BubbleColorType.ChatThemeColorPair(Colors.getColor(context, R.color.gradient_start), Colors.getColor(context, R.color.gradient_end)),
            Colors.getColor(context, R.color.button_text),
            Colors.getColor(context, R.color.gradient_start),
            Colors.getColor(context, R.color.link),
            Colors.getColor(context, R.color.link),
            Colors.getColor(context, R.color.input_background),
            Colors.getColor(context, R.color.input_text),
            Colors.getColor(context, R.color.link),
            Colors.getColor(context, R.color.notification_background),
            Colors.getColor(context, R.color.notification_text),
            Colors.getColor(context, R.color.hint),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.text_secondary),
            Colors.getColor(context, R.color.primary),
            Colors.getColor(context, R.color.text_secondary),
            Colors.getColor(context, R.color.divider),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.background),
            Colors.getColor(context, R.color.timestamp),
            Colors.getColor(context, R.color.delivery_status),
            Colors.getColor(context, R.color.error),
            Colors.getColor(context, R.color.notification_background),
            Colors.getColor(context, R.color.notification_text),
            Colors.getColor(context, R.color.text_primary),
            Colors.getColor(context, R.color.background),
            Colors.getColor(context, R.color.typing_indicator),
            Colors.getColor(context, R.color.scrollbar),
            Colors.getColor(context, R.color.surface),
            Colors.getColor(context, R.color.surface)
        )
}
