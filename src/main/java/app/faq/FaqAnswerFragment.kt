/*
 * Shows the answers of one SupportItem as a full-screen dialog list ending in a help footer.
 * show() stores the item in the arguments bundle, and the item getter reads it back on every use,
 * so the fragment works only when created through show(). Once the view exists, onViewCreated
 * builds the list, wires the toolbar back button to dismiss the dialog and sets the title. It then
 * posts a reset of the MotionLayout root's progress.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dto.SupportItem
import app.endpoints.ViewIds
import com.solvonia.core.utils_android.base.BaseDialogFragment
import com.solvonia.ke.microloans.customviews.AppToolbar
import com.zenkafinance.microloans.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class FaqAnswerFragment : BaseDialogFragment() {

    companion object {
        fun show(fm: FragmentManager, item: SupportItem) {
            FaqAnswerFragment().apply {
                arguments = bundleOf("FaqItemsKey" to item)
            }.show(fm, "FAQFRAGMENTANSWERSTAG")
        }

        /**
         * Casts the inflated root, so fragment_faq_answer must have a MotionLayout at its top, or
         * this throws ClassCastException.
         */
        private fun resetProgress(view: View) {
            (view as MotionLayout).apply {
                setProgress(0.01f)
            }
        }
    }


    /**
     * Throws IllegalStateException with this message if arguments are missing or hold no item
     * under that key.
     */
    val item: SupportItem get() = checkNotNull(arguments?.getParcelable<SupportItem>("FaqItemsKey")) { "No support item in fragment" }


    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Each answer becomes one FaqQuestionItem, in list order, inside one Section whose footer
     * stays last.
     */
    private fun setUpList() {
        val rv = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        val items = Section()
        item.answers.forEach {
            items.add(FaqQuestionItem(it))
        }
        items.setFooter(FaqMoreHelpItem())
        adapter.add(items)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle_inRightOutLeft
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_faq_answer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
        requireView().findViewById<AppToolbar>(ViewIds.toolbar).apply {
            setOnBackClickListener {
                dialog?.dismiss()
            }
        }
        requireView().findViewById<TextView>(ViewIds.titleText).apply {
            text = item.title
        }
        // Posting runs the reset on a later main-thread pass, after the view is attached.
        view.post {
            resetProgress(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
