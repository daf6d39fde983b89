/*
 * Shows the answer entries of one SupportItem in a full-screen dialog. The companion show stores
 * the item in the arguments, and supportItemItem reads it back from there, so the dialog needs
 * those arguments before its view is created. onViewCreated fills the list through setupAdapter,
 * makes the toolbar back action dismiss the dialog, sets the title and posts a runnable that sets
 * progress on the root MotionLayout.
 */
package com.solvonia.ke.microloans.loans.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvonia.core.utils_android.base.BaseFullScreenDialog
import com.solvonia.ke.microloans.ViewIds
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.solvonia.ke.microloans.dto.SupportItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.zenkafinance.microloans.R

class FaqFragmentAnswer : BaseFullScreenDialog() {

    companion object {
        /**
         * Builds a new dialog with the item under "FaqItemsKey", the key supportItemItem reads,
         * and shows it under a fixed tag.
         */
        fun show(
            fm: FragmentManager,
            item: SupportItem
        ) {
            val fragment = FaqFragmentAnswer()
            fragment.arguments = bundleOf("FaqItemsKey" to item)
            fragment.show(
                fm,
                "FAQFRAGMENTANSWERSTAG"
            )
        }
    }

    /**
     * Created once per fragment instance and attached to the RecyclerView in setupAdapter.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Read from the arguments on every access rather than cached; throws IllegalStateException
     * when the arguments or the key are absent.
     */
    val supportItemItem: SupportItem
        get() = arguments?.getParcelable<SupportItem>(
            "FaqItemsKey"
        )
            ?: throw IllegalStateException("No support item in fragment")

    /**
     * Uses requireView, so it must run after onCreateView has returned a view, which is why
     * onViewCreated calls it.
     */
    private fun setupAdapter() {
        val rv = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter

        val section = Section()
        // Adds one FaqAnswerItem row per entry, in order; an empty items list leaves only the
        // footer.
        supportItemItem.items.forEach { section.add(FaqAnswerItem(it)) }
        section.setFooter(FaqFooterItem())

        adapter.add(section)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ?. chain skips the animation when there is no dialog or window.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle_inRightOutLeft
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(
            R.layout.fragment_faq_answer,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        setupAdapter()
        view.findViewById<AppToolbar>(ViewIds.toolbar).setOnBackClickListener {
            dialog?.dismiss()
        }
        view.findViewById<TextView>(ViewIds.titleTv).text = supportItemItem.title
        // Deferred to a later main-thread message rather than run inside onViewCreated; the
        // runnable casts this root view to MotionLayout, so fragment_faq_answer must have one at
        // its root.
        view.post(MotionProgressRunnable(view = view))
    }
}
