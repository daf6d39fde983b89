/*
 * Full-screen dialog listing the FAQ sections from FaqData, with a help footer. It passes itself
 * as the FaqItemListener of each section row, so a tap comes back to onItemClick, which opens
 * FaqAnswerFragment for that section. The list is built in onViewCreated, once the layout is
 * inflated.
 */
package app.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ui.fragment.FragmentNavigator

class FaqFragment : BaseDialogFragment(), FaqItemListener {

  companion object {
    fun show(fm: FragmentManager) = FaqFragment().show(fm, "FaqFragment")
  }

  private val appConfig: FragmentNavigator by inject { parametersOf(activity) }

  private val adapter = GroupAdapter<GroupieViewHolder>()

  /**
   * The adapter is a field, so it outlives a destroyed view. Clearing it before adding keeps a
   * recreated view from showing the sections twice.
   */
  private fun setUpList() {
    val rv = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
    rv.layoutManager = LinearLayoutManager(requireContext())
    rv.adapter = adapter
    adapter.clear()
    val items = Section()
    FaqData.sections.forEach {
      items.add(FaqSectionItem(it, this))
    }
    items.setFooter(FaqMoreHelpItem())
    adapter.add(items)
  }

  /**
   * Using childFragmentManager nests the answer dialog under this fragment, so it belongs to this
   * dialog rather than to the activity.
   */
  override fun onItemClick(item: SupportItem) {
    FaqAnswerFragment.show(childFragmentManager, item)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The null checks skip this when the fragment has no dialog window.
    dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle_inRightOutLeft
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_faq, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpList()
    requireView().findViewById<AppToolbar>(ViewIds.toolbar).apply {
      setOnBackClickListener {
        dialog?.dismiss()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
