/*
 * Turns off auto-scroll in the fragment's chatViewModel whenever the list reports a negative
 * vertical delta; zero or positive deltas leave it on.
 */
package app.chat2

import androidx.recyclerview.widget.RecyclerView

class ScrollDirectionListener(
    private val fragment: ChatFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Negative dy means the list was scrolled up
        if (dy < 0) {
            fragment.chatViewModel.disableAutoScroll()
        }
    }
}
