/*
 * Builds a bottom-sheet menu inside the given root view and animates it between a collapsed button
 * and a full-width open sheet. At construction it inflates one row per requested item into the
 * items container, and it wires the toggle button, the overlay and each row to toggleMenu.
 * toggleMenu uses the animating flag to drop taps until the current corner animator ends, flips
 * expanded at once, and runs either the open or the close animators. Rows close the menu first and
 * pass their MenuActions callback to the close animation, which calls it when the button's
 * vertical slide ends.
 */
package app.menu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.endpoints.ViewIds.itemDescription
import app.endpoints.ViewIds.itemIcon
import app.endpoints.ViewIds.itemTitle
import app.endpoints.ViewIds.menuButton
import app.endpoints.ViewIds.menuButtonIcon
import app.endpoints.ViewIds.menuButtonLabel
import app.endpoints.ViewIds.menuContainer
import app.endpoints.ViewIds.menuItemsContainer
import app.endpoints.ViewIds.menuOverlay
import app.endpoints.ViewIds.menuScroll

import com.bumptech.glide.Glide
import com.zenkafinance.microloans.R

/**
 * rootView is cast to ViewGroup when rows are inflated, and it must contain every view looked up
 * by the ViewIds constants. menuItems gives the row order, and a repeated item yields a repeated
 * row.
 */
class BottomSheetMenu(
        private val activityContext: Activity,
        private val rootView: View,
        private val menuItems: List<MenuItem>,
        private val contract: MenuActions
) {
    /**
     * Each constant selects one row layout, its texts and icon, and one MenuActions callback in
     * populateMenu.
     */
    enum class MenuItem {
        USER_PROFILE,
        LOYALTY_PROGRAM,
        SIGN_OUT,
        SUPPORT
    }

    /**
     * Flips as soon as an animation is started, not when it ends, so during an animation it
     * already reports the target state.
     */
    var expanded = false
        private set
    /**
     * Set by toggleMenu and cleared only in the corner animators' end listeners; while it is true,
     * every toggle request is ignored.
     */
    private var animating = false
    /**
     * Filled in init; its widthPixels is the width the button grows to when opening.
     */
    private val displayMetrics = DisplayMetrics()
    /**
     * Collapsed tint of the button background; whiteColor is the open tint, and the color
     * animators run between the two.
     */
    private val goldenColor = ContextCompat.getColor(activityContext, R.color.golden)
    private val whiteColor = ContextCompat.getColor(activityContext, R.color.white_100)
    /**
     * Holds each row inflated by populateMenu, in menu order.
     */
    private val menuViews = ArrayList<View>()

    /**
     * Metrics are read before any animation can run, because both width animators use widthPixels.
     * The overlay click toggles, and the overlay is only visible while the menu is open, so
     * tapping it closes the menu.
     */
    init {
        activityContext.window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        bindToggleClick()
        populateMenu()
        rootView.findViewById<View>(menuOverlay).setOnClickListener(this::onButtonClick)
    }

    /**
     * Texts are set at once, while the icon load is posted to the row's message queue. By the time
     * that task runs the activity may be gone, which loadMenuIcon checks.
     */
    private fun mapToMenu(item: View, @StringRes titleRes: Int, @StringRes descriptionRes: Int, @DrawableRes iconRes: Int, listener: () -> Unit) {
        item.findViewById<TextView>(itemTitle).text = item.context.getString(titleRes)
        item.findViewById<TextView>(itemDescription).text = item.context.getString(descriptionRes)
        item.post {
            loadMenuIcon(iconRes, item)
        }
        item.setOnClickListener { onMenuItemClick(listener, it) }
    }

    /**
     * Skips the load if the activity has been destroyed before the posted task runs.
     */
    private fun loadMenuIcon(iconRes: Int, item: View) {
        if (!activityContext.isDestroyed) {
            Glide.with(activityContext).load(iconRes).into(item.findViewById<ImageView>(itemIcon))
        }
    }

    /**
     * The row's callback becomes actionAfter, so it only runs once the close animation's vertical
     * slide ends; if another animation is running, the tap and its callback are dropped.
     */
    private fun onMenuItemClick(listener: () -> Unit, @Suppress("UNUSED_PARAMETER") v: View) {
            toggleMenu(listener)
    }

    private fun bindToggleClick() {
        rootView.findViewById<View>(menuButton)
                .setOnClickListener(this::onToggleClick)
    }

    /**
     * Toggle button tap; it opens or closes with no follow-up action.
     */
    private fun onToggleClick(@Suppress("UNUSED_PARAMETER") v: View) = toggleMenu()

    /**
     * Example: a tap while closed sets animating, starts animateOpen and sets expanded to true; a
     * second tap before the open corner animator ends does nothing. actionAfter is used only when
     * closing and is discarded on open.
     */
    fun toggleMenu(actionAfter: () -> Unit = {}) {
        if (!animating) {
            animating = true
            if (expanded) {
                animateClose(actionAfter)
            } else {
                animateOpen()
            }
            expanded = !expanded
        }
    }

    /**
     * Overlay tap; it closes the open menu with no follow-up action.
     */
    private fun onButtonClick(@Suppress("UNUSED_PARAMETER") v: View) = toggleMenu()

    /**
     * Rows are inflated with attachToRoot false, so they get layout params from rootView without
     * being attached to it. Each row is then added to the items container in menuItems order.
     */
    private fun populateMenu() {
        for (item in menuItems) {
            var view = LayoutInflater.from(rootView.context)
                    .inflate(R.layout.bottom_sheet_menu_item, rootView as ViewGroup, false)
            menuViews.add(view)
            when (item) {
                MenuItem.USER_PROFILE -> {
                    mapToMenu(view, R.string.user_profile, R.string.user_profile_description, R.drawable.my_profile, { contract.onUserProfile() })
                }

                MenuItem.LOYALTY_PROGRAM -> {
                    mapToMenu(view, R.string.loyalty_program_menu, R.string.loyalty_program_menu_description, R.drawable.referral_program, {contract.onLoyaltyProgram() })
                }

                MenuItem.SUPPORT -> {
                    mapToMenu(view, R.string.support_menu, R.string.support_menu_description, R.drawable.support_icon, {contract.onSupport()})
                }

                // Sign-out replaces the view with one from a separate layout that only has a
                // title, and that view is the one added to the container.
                MenuItem.SIGN_OUT -> {
                    view = LayoutInflater.from(rootView.context).inflate(R.layout.bottom_sheet_menu_signout, rootView as ViewGroup, false)
                    view.findViewById<TextView>(itemTitle).text = rootView.context.getString(R.string.sign_out)
                    view.setOnClickListener(this::onSignOutClick)
                }
            }

            rootView.findViewById<LinearLayout>(menuItemsContainer).addView(view)
        }
    }

    /**
     * Closes first and calls onSignOut once the close slide ends.
     */
    private fun onSignOutClick(@Suppress("UNUSED_PARAMETER") v: View) {
        toggleMenu() { contract.onSignOut() }
    }

    /**
     * Every animator runs for 300 ms. The color animator starts at 75 ms and the width animator at
     * 150 ms, so the whole open takes 450 ms. The corner animator has no delay, so its listeners
     * show the overlay and list at the start and clear animating at 300 ms. Setting the
     * AnimatorSet duration also sets the slide animator's duration.
     */
    private fun animateOpen() {
        val expand = ObjectAnimator.ofFloat(rootView.findViewById<ConstraintLayout>(menuContainer).findViewById<View>(menuButton),
                View.TRANSLATION_Y, rootView.findViewById<ConstraintLayout>(menuContainer).findViewById<View>(menuButton).translationY,
                rootView.context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_menu_corner_radius).toFloat())
        // Icon and label move together from the icon's current offset down by menu_button_width
        // pixels; the label follows the icon's value.
        val buttonTranslation = ValueAnimator.ofFloat(rootView.findViewById<ImageView>(menuButtonIcon).translationY,
                activityContext.resources.getDimensionPixelSize(R.dimen.menu_button_width).toFloat())
        buttonTranslation.addUpdateListener(this::onOpenTranslationUpdate)

        // Grows the button from menu_button_width to the full screen width in pixels.
        val widthAnimator = ValueAnimator.ofInt(activityContext.resources.getDimensionPixelSize(R.dimen.menu_button_width),
                displayMetrics.widthPixels)
        widthAnimator.addUpdateListener(this::onOpenWidthUpdate)
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), goldenColor, whiteColor)
        colorAnimator.addUpdateListener(this::onOpenColorUpdate)
        // The background must be a GradientDrawable or this cast throws; the same drawable is then
        // updated on every corner frame.
        val backViewDrawable = rootView.findViewById<View>(menuButton).background as GradientDrawable
        val cornerAnimator = ValueAnimator.ofInt(activityContext.resources.getDimensionPixelSize(R.dimen.menu_corner_radius), activityContext.resources.getDimensionPixelSize(R.dimen.bottom_sheet_menu_corner_radius))
        cornerAnimator.addUpdateListener { onOpenCornerUpdate(backViewDrawable, it) }
        val openAnimator = AnimatorSet()
        openAnimator.duration = 300
        openAnimator.playTogether(expand)
        widthAnimator.duration = 300
        buttonTranslation.duration = 300
        cornerAnimator.duration = 300
        colorAnimator.duration = 300
        widthAnimator.startDelay = 150
        colorAnimator.startDelay = 75
        // When the corners finish, new toggles are accepted again and the list fades in over 100
        // ms.
        cornerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animating = false
                rootView.findViewById<ScrollView>(menuScroll).animate().alpha(1f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        cornerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // Overlay and list become visible as the corners start animating. The overlay fades
            // from the alpha that the close path left, so each reopen fades it in over 50 ms.
            override fun onAnimationStart(animation: Animator) {
                rootView.findViewById<View>(menuOverlay).visibility = View.VISIBLE
                rootView.findViewById<ScrollView>(menuScroll).visibility = View.VISIBLE
                rootView.findViewById<View>(menuOverlay).animate().alpha(1f).setDuration(50)
                        .setInterpolator(AccelerateInterpolator()).start()
            }
        })
        widthAnimator.start()
        buttonTranslation.start()
        openAnimator.start()
        cornerAnimator.start()
        colorAnimator.start()
    }

    /**
     * Writes the new width into the existing layout params, then asks for a layout so the width is
     * measured again; the button must already have layout params.
     */
    private fun onOpenWidthUpdate(animation: ValueAnimator) {
        val layoutParams = rootView.findViewById<View>(menuButton).layoutParams
        layoutParams.width = animation.animatedValue as Int
        rootView.findViewById<View>(menuButton).requestLayout()
    }

    /**
     * On API 21 and above it tints the background through DrawableCompat. On older versions it
     * mutates the drawable and applies an SRC_IN color filter, and after that it sets the tint
     * again at every level.
     */
    private fun onOpenColorUpdate(animation: ValueAnimator) {
        if (Build.VERSION.SDK_INT >= 21) {
            DrawableCompat.setTint(rootView.findViewById<View>(menuButton).background, animation.animatedValue as Int)
        } else {
            rootView.findViewById<View>(menuButton).background.mutate().setColorFilter(animation.animatedValue as Int, PorterDuff.Mode.SRC_IN)
        }
        DrawableCompat.setTint(rootView.findViewById<View>(menuButton).background, animation.animatedValue as Int)
    }

    /**
     * Corner radius is animated as whole pixels and converted to the Float that GradientDrawable
     * takes.
     */
    private fun onOpenCornerUpdate(backViewDrawable: GradientDrawable, animation: ValueAnimator) {
        backViewDrawable.cornerRadius = (animation.animatedValue as Int).toFloat()
    }

    /**
     * Both views take the same value each frame, so they move as one.
     */
    private fun onOpenTranslationUpdate(animation: ValueAnimator) {
        rootView.findViewById<ImageView>(menuButtonIcon).translationY = animation.animatedValue as Float
        rootView.findViewById<TextView>(menuButtonLabel).translationY = animation.animatedValue as Float
    }

    /**
     * Mirrors animateOpen with reversed ranges and the same 300 ms durations and 75 and 150 ms
     * delays. The list fades out over 50 ms before any animator starts. The corner animator fades
     * the overlay at its start and hides both views and clears animating at 300 ms. actionAfter
     * runs when the vertical slide ends, also at 300 ms, while the width and color animators are
     * still running.
     */
    private fun animateClose(actionAfter: () -> Unit) {
        // Slides the button from its current offset to the collapsed translation dimension.
        val objectAnimatorY = ObjectAnimator.ofFloat(rootView.findViewById<ConstraintLayout>(menuContainer).findViewById<View>(menuButton),
                View.TRANSLATION_Y, rootView.findViewById<ConstraintLayout>(menuContainer).findViewById<View>(menuButton).translationY,
                activityContext.resources.getDimensionPixelSize(R.dimen.bottom_menu_button_collapsed_translation)
                        .toFloat()
        )
        // Returns icon and label to their resting offset of 0.
        val buttonTranslation = ValueAnimator.ofFloat(rootView.findViewById<ImageView>(menuButtonIcon).translationY, 0f)
        buttonTranslation.addUpdateListener(this::onCloseTranslationUpdate)

        // Starts from the width the open animation ends at, which the button has reached by the
        // time this animator's start delay is over.
        val widthAnimator = ValueAnimator.ofInt(displayMetrics.widthPixels,
                activityContext.resources.getDimensionPixelSize(R.dimen.menu_button_width))
        widthAnimator.addUpdateListener(this::onCloseWidthUpdate)
        // Reverse of the open color run, from white back to golden.
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), whiteColor, goldenColor)
        colorAnimator.addUpdateListener(this::onCloseColorUpdate)
        val backViewDrawable = rootView.findViewById<View>(menuButton).background as GradientDrawable
        // Reverse of the open corner run, back to menu_corner_radius.
        val cornerAnimator = ValueAnimator.ofInt(activityContext.resources.getDimensionPixelSize(R.dimen.bottom_sheet_menu_corner_radius), activityContext.resources.getDimensionPixelSize(R.dimen.menu_corner_radius))
        cornerAnimator.addUpdateListener { onCloseCornerUpdate(backViewDrawable, it) }
        objectAnimatorY.duration = 300
        buttonTranslation.duration = 300
        widthAnimator.duration = 300
        cornerAnimator.duration = 300
        colorAnimator.duration = 300
        widthAnimator.startDelay = 150
        colorAnimator.startDelay = 75
        rootView.findViewById<ScrollView>(menuScroll).animate().alpha(0f).setDuration(50)
                .setInterpolator(AccelerateInterpolator()).start()
        // Hiding the views with GONE at the end removes them from layout once the corners are
        // done; animating is cleared last.
        cornerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                rootView.findViewById<ScrollView>(menuScroll).visibility = View.GONE
                rootView.findViewById<View>(menuOverlay).visibility = View.GONE
                animating = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        // The overlay fades out over 100 ms while the corners animate.
        cornerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                rootView.findViewById<View>(menuOverlay).animate().alpha(0f).setDuration(100)
                        .setInterpolator(AccelerateInterpolator()).start()
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // actionAfter is called only on a normal end; a cancelled slide never calls it.
        objectAnimatorY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                actionAfter()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        buttonTranslation.start()
        widthAnimator.start()
        objectAnimatorY.start()
        cornerAnimator.start()
        colorAnimator.start()
    }

    /**
     * Same layout update as the open path, now shrinking the width toward menu_button_width.
     */
    private fun onCloseWidthUpdate(animation: ValueAnimator) {
        val layoutParams = rootView.findViewById<View>(menuButton).layoutParams
        layoutParams.width = animation.animatedValue as Int
        rootView.findViewById<View>(menuButton).requestLayout()
    }

    /**
     * Same tinting steps as onOpenColorUpdate, run on the golden-ward values.
     */
    private fun onCloseColorUpdate(animation: ValueAnimator) {
        if (Build.VERSION.SDK_INT >= 21) {
            DrawableCompat.setTint(rootView.findViewById<View>(menuButton).background, animation.animatedValue as Int)
        } else {
            rootView.findViewById<View>(menuButton).background.mutate().setColorFilter(animation.animatedValue as Int, PorterDuff.Mode.SRC_IN)
        }
        DrawableCompat.setTint(rootView.findViewById<View>(menuButton).background, animation.animatedValue as Int)
    }

    /**
     * Applies the shrinking radius to the drawable captured at the start of the close.
     */
    private fun onCloseCornerUpdate(backViewDrawable: GradientDrawable, animation: ValueAnimator) {
        backViewDrawable.cornerRadius = (animation.animatedValue as Int).toFloat()
    }

    /**
     * Moves icon and label back together toward 0.
     */
    private fun onCloseTranslationUpdate(animation: ValueAnimator) {
        rootView.findViewById<ImageView>(menuButtonIcon).translationY = animation.animatedValue as Float
        rootView.findViewById<TextView>(menuButtonLabel).translationY = animation.animatedValue as Float
    }

    companion object
}
