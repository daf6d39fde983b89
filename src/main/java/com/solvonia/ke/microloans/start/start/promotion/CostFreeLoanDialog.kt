/*
 * Shows a full-screen promotional dialog that slides up, records in preferences that it has been
 * shown, and closes when the close image is tapped. The companion's popDialog adds the dialog to a
 * given FragmentManager under TAG.
 */
package com.solvonia.ke.microloans.start.start.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.endpoints.ViewIds
import app.storage.PrefStore
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.zenkafinance.microloans.R
import org.koin.android.ext.android.inject

class CostFreeLoanDialog : BaseDialogFragment() {

    private val prefs: PrefStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cost_free_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remember that the promotion has been shown
        prefs.putBoolean(true, "promoZeroPercentShownKey")

        requireView().findViewById<ImageView>(ViewIds.closeButton).setOnClickListener {
            dismiss()
        }
    }

    override fun style() {
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle_slideUp)
    }

    companion object
    {
        // Each call commits a new add transaction without looking for a fragment already under
        // TAG, so repeated calls stack duplicate dialogs. Like any commit, it throws if the
        // manager has already saved its state.
        fun popDialog(fm: FragmentManager) {
            fm.beginTransaction()
                .add(CostFreeLoanDialog(), TAG)
                .commit()
        }

        const val TAG = "CostFreeLoanDialog"
    }
}
