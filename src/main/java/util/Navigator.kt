package util

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import views.BubbleColorType

/**
 * Builds the paints that vector icons are filled with: one colour, or a diagonal gradient over the
 * drawn area.
 */
class Navigator {
    fun createSolidPaint(colorType: BubbleColorType.ChatThemeSingle): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = colorType.color
    }

    fun createGradientPaint(colors: BubbleColorType.ChatThemeColorPair, width: Float, height: Float): Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(0f, 0f, width, height, colors.startColor, colors.endColor, Shader.TileMode.CLAMP)
        }
}
