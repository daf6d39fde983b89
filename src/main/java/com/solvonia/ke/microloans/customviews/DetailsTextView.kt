/*
 * A row that shows a title beside a value. Every constructor inflates detail_text_view and then
 * reads the cvTextSize, cvTitle and cvBold attributes. At runtime, setContent replaces the value
 * and, optionally, the title, formats the value as money, or makes both bold. setErrorColor
 * switches the value's text color between an error color and black.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.endpoints.AttrIds
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R

class DetailsTextView : RelativeLayout {

    /**
     * Child views by id, filled lazily by findCachedView.
     */
    var viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    /**
     * Each call inflates detail_text_view again into this view.
     */
    fun applyAttributes(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.detail_text_view, this, true)
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, AttrIds.customViewAttributes, 0, 0)
            try {
                val title = a.getString(R.styleable.CustomView_cvTitle)
                val bold = a.getBoolean(R.styleable.CustomView_cvBold, false)

                // -1 is a sentinel, so only positive sizes are applied; getDimension returns
                // pixels, hence COMPLEX_UNIT_PX.
                val textSize = a.getDimension(R.styleable.CustomView_cvTextSize, -1f)
                if (textSize > 0) {
                    findCachedView<TextView>(ViewIds.detailsTextView)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    findCachedView<TextView>(ViewIds.detailsTitleTextView)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }

                title?.let {
                    findCachedView<TextView>(ViewIds.detailsTitleTextView)!!.text = title
                }
                // The cvBold attribute bolds only the value, whereas setContent's bold flag bolds
                // both views.
                if (bold) {
                    findCachedView<TextView>(ViewIds.detailsTextView)!!.typeface = Typeface.DEFAULT_BOLD
                }
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Calling with only text keeps the current title and any earlier bold styling, because null
     * and false change nothing.
     */
    fun setContent(text: String, asMoney: Boolean = false, title: String? = null, bold: Boolean = false) {
        if (!asMoney) {
            findCachedView<TextView>(ViewIds.detailsTextView)!!.text = text
        } else {
            // The text is passed as the format argument of cost_placeholder_with_currency, which
            // adds the currency.
            findCachedView<TextView>(ViewIds.detailsTextView)!!.text = resources.getString(R.string.cost_placeholder_with_currency, text)
        }

        if (title != null) {
            findCachedView<TextView>(ViewIds.detailsTitleTextView)!!.text = title
        }
        if (bold) {
            findCachedView<TextView>(ViewIds.detailsTitleTextView)!!.apply {
                // Passing the current typeface keeps its family while adding the bold style.
                setTypeface(typeface, Typeface.BOLD)
            }
            findCachedView<TextView>(ViewIds.detailsTextView)!!.apply {
                setTypeface(typeface, Typeface.BOLD)
            }
        }
    }

    fun setErrorColor(hasError: Boolean) {
        val resource = if (hasError) {
            R.color.lipstick
        } else {
            android.R.color.black
        }
        // ContextCompat.getColor resolves the color resource for the current theme.
        findCachedView<TextView>(ViewIds.detailsTextView)!!.setTextColor(ContextCompat.getColor(context, resource))
    }

    // Looks up a child view by id and caches it.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // Missing ids are not cached and are looked up again on each call.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
