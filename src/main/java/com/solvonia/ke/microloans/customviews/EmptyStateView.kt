/*
 * An empty-state screen with two coin images that fall over an illustration in an endless loop,
 * plus a link-aware title and a configurable action button. The layout is inflated in init, and
 * the first animation pass is posted on the image so its height is known. When a coin's animation
 * ends, the coin returns to a start offset from resources and starts again. Detaching sets a stop
 * flag and cancels both animators; attaching again clears the flag and posts a new start.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R

class EmptyStateView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var viewCache = mutableMapOf<Int, View>()
    /**
     * Set on detach so that a posted start runnable does nothing once the view has left the
     * window.
     */
    private var coinAnimationsStopped = false
    init {
        initView()
    }

    /**
     * Example: an image 400 px high drops the coin to translationY 200, after a 300 ms delay, over
     * 800 ms.
     */
    private fun startFirstCoinAnimation() {
        val height = findCachedView<ImageView>(ViewIds.emptyStateImage)!!.height
        findCachedView<ImageView>(ViewIds.firstCoin)!!.animate()
                .translationY((height / 2).toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // Restarting from the end action makes the loop endless; an animation stopped
                    // with cancel() does not run this action, which breaks the loop.
                    onFirstCoinAnimationEnd()
                }.setDuration(800)
                .setStartDelay(300)
                .start()
    }

    private fun onFirstCoinAnimationEnd() {
        // Moves the coin back to its start offset before the next drop.
        findCachedView<ImageView>(ViewIds.firstCoin)!!.translationY = resources.getDimension(R.dimen.first_coin_translation)
        startFirstCoinAnimation()
    }

    private fun startSecondCoinAnimation() {
        val height = findCachedView<ImageView>(ViewIds.emptyStateImage)!!.height
        findCachedView<ImageView>(ViewIds.secondCoin)!!.animate()
                .translationY((height / 2).toFloat())
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(800)
                .withEndAction { onSecondCoinAnimationEnd() }
                .setStartDelay(300)
                .start()
    }

    private fun onSecondCoinAnimationEnd() {
        // Uses its own start offset, second_coin_translation, so the two coins do not start from
        // the same place.
        findCachedView<ImageView>(ViewIds.secondCoin)!!.translationY = resources.getDimension(R.dimen.second_coin_translation)
        startSecondCoinAnimation()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.empty_state, this, true)
        scheduleCoinAnimations()
        // LinkMovementMethod makes links in the title text clickable.
        findCachedView<TextView>(ViewIds.emptyStateTitle)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun scheduleCoinAnimations() {
        // Posting defers the start until the image has been laid out; read earlier, its height
        // would be 0 and the coins would not move.
        findCachedView<ImageView>(ViewIds.emptyStateImage)!!.post {
            startCoinAnimations()
        }
    }

    private fun startCoinAnimations() {
        if (coinAnimationsStopped) return
        startFirstCoinAnimation()
        startSecondCoinAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new start is scheduled only after a detach; the first attach relies on the post made
        // in init.
        if (coinAnimationsStopped) {
            coinAnimationsStopped = false
            scheduleCoinAnimations()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The flag is set before cancelling so that a start still waiting in the queue is skipped.
        coinAnimationsStopped = true
        findCachedView<ImageView>(ViewIds.firstCoin)!!.animate().cancel()
        findCachedView<ImageView>(ViewIds.secondCoin)!!.animate().cancel()
    }

    fun setButton(text: String, listener : () -> Unit) {
        findCachedView<Button>(ViewIds.goToTcb)!!.text = text
        // The lambda is wrapped, and each call replaces the previous listener.
        findCachedView<Button>(ViewIds.goToTcb)!!.setOnClickListener { listener() }
    }

    // Looks up a child view by id and caches it.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // Lookups that return null are not cached.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
