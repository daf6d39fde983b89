package app.extensions

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat list's listeners: new rows, the top row coming into view, the item count and the rows
 * the user has seen; and its scrolling.
 */
class AutoScrollObserver(private val onItemsInserted: () -> Unit) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onItemsInserted()
}

/**
 * Calls [onItemsInserted] whenever rows are added; unregister the returned observer from the
 * adapter when the list goes away.
 */
fun RecyclerView.attachAutoScroll(onItemsInserted: () -> Unit): AutoScrollObserver =
    AutoScrollObserver(onItemsInserted).also { observer -> adapter?.registerAdapterDataObserver(observer) }

/**
 * Calls [onTopReached] each time the first row comes into view while scrolling.
 */
fun RecyclerView.attachFlagListener(onTopReached: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var topVisible = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisible = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            val nowVisible = firstVisible == 0
            if (nowVisible && !topVisible && dy < 0) onTopReached()
            topVisible = nowVisible
        }
    })
}

/**
 * Reports the number of rows after every change of the list's data.
 */
fun RecyclerView.attachEmptyStateListener(onItemCount: (Int) -> Unit) {
    val list = this
    adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        private fun report() = onItemCount(list.adapter?.itemCount ?: 0)

        override fun onChanged() = report()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = report()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = report()
    })
}

/**
 * Reports the position of each row that comes on screen, so the rows up to it count as seen.
 */
fun RecyclerView.attachMessageSeenListener(onRowShown: (Int) -> Unit) {
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val position = getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) onRowShown(position)
        }

        override fun onChildViewDetachedFromWindow(view: View) = Unit
    })
}

/**
 * Scrolls to the row at [index]; with [extraPadding], the row's top ends that many pixels above
 * the list's top, so more of a tall row shows.
 */
fun RecyclerView.scrollToPosition(index: Int, extraPadding: Int?) {
    val manager = layoutManager as? LinearLayoutManager
    if (manager == null || extraPadding == null) {
        scrollToPosition(index)
    } else {
        manager.scrollToPositionWithOffset(index, -extraPadding)
    }
}

/**
 * True when the first and the last row are both completely on screen.
 */
fun LinearLayoutManager.areAllItemsVisible(): Boolean =
    findFirstCompletelyVisibleItemPosition() == 0 && findLastCompletelyVisibleItemPosition() == itemCount - 1

fun Fragment.showToastMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
