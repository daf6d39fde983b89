package app.data.repository

import android.content.Context
import app.chat.ConsultantNameMode
import app.chat.LayoutConfiguration
import com.zenkafinance.microloans.R
import repository.Credentials

/**
 * The chat's layout settings (how the consultant's name shows, and whether the avatar does), read
 * from the app's resources.
 */
class LayoutConfigurationRepositoryImpl(private val context: Context) : Credentials {
    override fun getLayoutConfig() = LayoutConfiguration(
        ConsultantNameMode.values()[context.resources.getInteger(R.integer.chat_consultant_name_mode)],
        context.resources.getBoolean(R.bool.chat_show_consultant_avatar),
    )
}
