/*
 * Shows an indeterminate progress spinner as a list item. The spinner is tinted once, with the
 * themed progress color taken from Koin through the instance returned by getKoin.
 */
package app.chat.adapter

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressBinding
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import theme.AuthManager

internal class LoadingViewHolder(binding: ProgressBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val colorScheme: AuthManager by inject()

    /**
     * The tint is set in init because it does not vary per item; reading colorScheme here triggers
     * its lazy Koin lookup during construction.
     */
    init {
        val spinnerColor = colorScheme.progressColor()
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(spinnerColor)
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    companion object {

        fun create(parent: ViewGroup): LoadingViewHolder {
            return LoadingViewHolder(
                ProgressBinding.inflate(
                    parent.layoutInflater(),
                    parent
                )
            )
        }
    }
}
