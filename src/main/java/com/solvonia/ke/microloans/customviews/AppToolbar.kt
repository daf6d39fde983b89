/*
 * A toolbar composite: its layout comes from the cvLayout attribute, and its title, right-button
 * text and back icon come from other attributes. Inflation happens inside attribute handling. If
 * that handling fails, a fallback inflation still gives the view children when nothing was
 * inflated yet. Click listeners for the back button and the right title are set afterwards through
 * overloads that take either a View.OnClickListener or a plain lambda. Each setter expects the
 * chosen layout to hold the backButton and rightTitleTextView ids and throws otherwise.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.endpoints.AttrIds
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R

class AppToolbar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Child views by id, filled lazily by findCachedView.
     */
    var viewCache = mutableMapOf<Int, View>()

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, AttrIds.customViewAttributes, 0, 0)
            try {

                // cvLayout picks the layout, with toolbar_layout as the default. It must be inflated
                // before any child lookup.
                val layoutId = a.getResourceId(R.styleable.CustomView_cvLayout, R.layout.toolbar_layout)
                LayoutInflater.from(context).inflate(layoutId, this, true)

                val title = a.getString(R.styleable.CustomView_cvTitle)
                val buttonValue = a.getString(R.styleable.CustomView_cvRightButton)
                // 0 is the "not set" result, so the layout's own back icon is kept.
                val backResource = a.getResourceId(R.styleable.CustomView_cvBackIcon, 0)

                title?.let {
                    findCachedView<TextView>(ViewIds.titleTextView)!!.text = title
                }

                // The right title is made visible only when cvRightButton has text.
                buttonValue?.let {
                    findCachedView<TextView>(ViewIds.rightTitleTextView)!!.text = buttonValue
                    findCachedView<TextView>(ViewIds.rightTitleTextView)!!.visibility = View.VISIBLE
                }

                if (backResource != 0) {
                    findCachedView<ImageView>(ViewIds.backButton)!!.setImageResource(backResource)
                }

            } catch (e: Exception) {
                // On an exception while applying attributes, the error is logged and, if no layout
                // was inflated yet, toolbar_layout is inflated as a fallback.
                Log.e("AppToolbar", "Failed to apply toolbar attributes", e)
                // childCount is 0 only if the failure came before or during inflation; a failure
                // after inflation keeps the layout with partly applied attributes.
                if (childCount == 0) {
                    LayoutInflater.from(context).inflate(R.layout.toolbar_layout, this, true)
                }
            } finally {
                // Recycling in finally returns the TypedArray even after a caught failure.
                a.recycle()
            }
        }

        // Side padding from app_margin is applied even when no attributes were given.
        val sidePadding = resources.getDimensionPixelSize(R.dimen.app_margin)
        setPadding(sidePadding, 0, sidePadding, 0)
    }


    fun setBackButtonResource(resource: Int) {
        // Unlike the attribute path, which uses setImageResource, this resolves the drawable
        // through ContextCompat.
        findCachedView<ImageView>(ViewIds.backButton)!!.setImageDrawable(ContextCompat.getDrawable(context, resource))
    }

    fun setOnBackClickListener(click: View.OnClickListener) {
        findCachedView<ImageView>(ViewIds.backButton)!!.setOnClickListener(click)
    }

    fun setOnRightTitleClickListener(click: View.OnClickListener) {
        findCachedView<TextView>(ViewIds.rightTitleTextView)!!.setOnClickListener(click)
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        // Wraps the lambda in a click listener, which ignores the clicked View.
        findCachedView<ImageView>(ViewIds.backButton)!!.setOnClickListener {
            listener()
        }
    }

    fun setOnRightTitleClickListener(listener: () -> Unit) {
        findCachedView<TextView>(ViewIds.rightTitleTextView)!!.setOnClickListener {
            listener()
        }
    }

    // Looks up a child view by id and caches it.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // Only a found view is stored, so an absent id is looked up again each time.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

}
