/*
 * Shows a referral's bonus transactions in a dialog fragment. The companion show() puts the
 * ReferralResponse into the arguments. onViewCreated then fills a RecyclerView with one
 * BonusTransactionItem per transaction. With no transactions, it shows an empty state whose button
 * asks the view model to invite friends.
 */
package app.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.adapter.ItemViewHolder
import app.endpoints.ViewIds
import app.main.MainViewModel
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.customviews.EmptyStateView
import com.solvonia.ke.microloans.network.jsons.BonusTransaction
import com.solvonia.ke.microloans.network.jsons.ReferralResponse
import com.zenkafinance.microloans.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReferralHistoryFragment: BaseDialogFragment() {
    /**
     * Each fragment instance has its own adapter, and it is filled once per view creation in
     * setupTransactionList.
     */
    private val adapter = ItemAdapter<ItemViewHolder>()
    private val viewModel: MainViewModel by viewModel()

    companion object {
        private const val TRANSACTION_HISTORY_REFERRAL_KEY = "transactionHistoryReferralKey"
        // A null referral is still stored, and it leads to the empty state.
        fun show(fragmentManager: FragmentManager, referral: ReferralResponse?) {
            ReferralHistoryFragment().also {
                it.arguments = bundleOf( TRANSACTION_HISTORY_REFERRAL_KEY to referral )
            }.show(fragmentManager, "ReferralHistoryFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_referral_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppToolbar>(ViewIds.referralHistoryToolbar).setOnBackClickListener {
            // The back button on the toolbar closes this dialog.
            dialog?.dismiss()
        }

        setupTransactionList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupTransactionList() {
        // The elvis operator binds tighter than the comparison here, so this reads (size ?: 0) >
        // 0. A null referral or an empty list gives 0 and goes to the empty state.
        if(getReferralTransactions()?.size ?: 0 > 0) {
            requireView().findViewById<RecyclerView>(ViewIds.referralHistoryList).apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@ReferralHistoryFragment.adapter
            }
            // The arguments are read again here, so the list reflects whatever the bundle holds
            // now.
            getReferralTransactions()?.forEach {
                adapter.add(BonusTransactionItem(it))
            }
        } else {
            requireView().findViewById<EmptyStateView>(ViewIds.emptyState).run {
                visibility = View.VISIBLE
                // The current activity is passed as is and may be null if the fragment is
                // detached.
                this.setButton(getString(R.string.invite_more_friends)) { viewModel.inviteFriends(activity) }
            }
        }
    }

    /**
     * Returns null when there are no arguments, no referral under the key, or a referral without
     * transactions.
     */
    private fun getReferralTransactions(): List<BonusTransaction>? {
        val referralTransactions = arguments?.getParcelable<ReferralResponse>(TRANSACTION_HISTORY_REFERRAL_KEY)
        return referralTransactions?.bonusTransactions
    }

}
