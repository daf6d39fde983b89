/*
 * A composite control for picking an amount: the user either drags a SeekBar or types into an
 * EditText, and both stay within the min, max and step of an AmountSlider. bind stores the range
 * and picks one of two modes. In the first, the amount is fixed, the bar is hidden and the field
 * is locked. In the second, the bar is shown and subscribed so that each slider change updates
 * value, the text field and valueChanges. Typed text is applied when the field's focus changes: it
 * is clamped, rounded to the step, pushed to the bar and emitted. The slider subscription is
 * disposed on detach and made again on attach.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.dto.AmountSlider
import app.endpoints.AttrIds
import app.endpoints.ViewIds
import app.ui.tracking.roundUpToMultiple
import com.solvonia.ke.microloans.utils_android.seekBarValues
import com.solvonia.ke.microloans.utils_android.valueToProgress
import com.zenkafinance.microloans.R
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AppSeekBar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var userEdited = false
    /**
     * Range from the last bind; while null, typed text is only parsed and the slider is not
     * resubscribed on attach.
     */
    private var range: AmountSlider? = null
    /**
     * Current amount; written by bind, slider events and focus-change edits.
     */
    var value = 0
        private set
    private lateinit var editText: EditText
    private lateinit var appSeekBar: SeekBar
    /**
     * Subscription to the seek bar's value stream; bind disposes it before replacing it, so only
     * one subscription writes value at a time.
     */
    private var disposable: Disposable? = null
    /**
     * A PublishProcessor replays nothing, so valueChanges subscribers see only later changes; bind
     * itself never emits.
     */
    private val valueSubject = PublishProcessor.create<Int>()

    val currentValue : Int get() = value
    val valueChanges: Flowable<Int> get() = valueSubject
    private val disposables = CompositeDisposable()
    /**
     * Child views by id, filled lazily by findCachedView.
     */
    var viewCache = mutableMapOf<Int, View>()

    init {
        initView(attrs)
    }

    fun bind(dto: AmountSlider, value : Int) {
        disposable?.dispose()
        range = dto
        val min = dto.min
        val max = dto.max
        // The amount is fixed when min equals max (for example 5000 and 5000) or when
        // shouldShowSlider is false.
        if (min == max || !dto.shouldShowSlider) {
            this.value = value
            appSeekBar.visibility = View.GONE
            userEdited = true
            editText.setText(this.value.toString())
            editText.isEnabled = false

            // INVISIBLE rather than GONE keeps the labels' space in the layout.
            findCachedView<TextView>(ViewIds.step)!!.visibility = View.INVISIBLE
            findCachedView<TextView>(ViewIds.valueTitle)!!.visibility = View.INVISIBLE

        } else {

            findCachedView<TextView>(ViewIds.step)!!.visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.valueTitle)!!.visibility = View.VISIBLE
            editText.isEnabled = true

            // The step and valueTitle views show the range's min and max.
            findCachedView<TextView>(ViewIds.step)!!.text = dto.min.toString()
            findCachedView<TextView>(ViewIds.valueTitle)!!.text = dto.max.toString()

            this.value = value
            setEditTextText(value.toString())
            appSeekBar.visibility = View.VISIBLE
            // Only max is set on the bar; converting between amount and progress is left to
            // seekBarValues and valueToProgress.
            appSeekBar.max = dto.max

            subscribeToSlider(dto)
        }

    }

    private fun subscribeToSlider(dto: AmountSlider) {
        // Each number the stream emits is taken as the new amount, published, and written to the
        // field.
        disposable = appSeekBar.seekBarValues(dto, value).subscribe { progress ->
            userEdited = true
            this.value = progress
            valueSubject.onNext(progress)
            setEditTextText(progress.toString())
        }
    }

    fun initView(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Runs from init, so the lateinit editText and appSeekBar are assigned before bind can use
        // them.
        inflater.inflate(R.layout.seek_bar_layout, this, true)
        editText = findViewById(R.id.valueEditText)
        appSeekBar = findViewById(R.id.seekBar)

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, AttrIds.customViewAttributes, 0, 0)
            try {
                // recycle in finally runs even if a lookup throws.
                val title = a.getString(R.styleable.CustomView_cvTitle)
                val subtitle = a.getString(R.styleable.CustomView_cvSubtitle)


                title?.let {
                    findCachedView<TextView>(ViewIds.seekBarTitle)!!.text = title
                }

                subtitle?.let {
                    findCachedView<TextView>(ViewIds.subtitle)!!.text = subtitle
                    findCachedView<TextView>(ViewIds.subtitle)!!.visibility = View.VISIBLE
                    editText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

            } finally {
                a.recycle()
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener fires both on gaining and on losing focus.
        editText.setOnFocusChangeListener { view, hasFocus -> onEditFocusChanged(view, hasFocus) }
        // An amount of 0 is treated as unset, so neither the field nor the bar is refreshed.
        if (value != 0) {
            setEditTextText(value.toString())
            if (appSeekBar.visibility == View.VISIBLE) {
                range?.let { appSeekBar.progress = valueToProgress(value, it) }
            }
        }
        val bound = range
        // disposable?.isDisposed != false holds when no subscription exists (null) or it was
        // disposed, for example by onDetachedFromWindow.
        if (bound != null && appSeekBar.visibility == View.VISIBLE && disposable?.isDisposed != false) {
            subscribeToSlider(bound)
        }
    }

    private fun onEditFocusChanged(view: View, hasFocus: Boolean) {
        val editText = view as EditText
        // Non-numeric text stops here; validateInput has already reset the field to min.
        if (!validateInput(editText.text.toString())) return

        val it = range
        if (it != null) {
            val progress = editText.text.toString().toInt()
            // Example: with max 10000, typed 20000 becomes "10000" in the field before rounding.
            if (progress > it.max) {
                setEditTextText(it.max.toString())
            } else if (progress < it.min) {
                setEditTextText(it.min.toString())
            }
            // The field is read again so that the clamped text, not the raw input, is rounded to
            // the step.
            val roundedAmount = editText.text.toString().toInt().roundUpToMultiple(it.step)
            appSeekBar.progress = valueToProgress(roundedAmount, it)
            // The amount is emitted before value is updated, so a subscriber reading currentValue
            // at that moment still gets the old amount.
            valueSubject.onNext(roundedAmount)
            value = roundedAmount
            userEdited = true
            setEditTextText(roundedAmount.toString())
        }
    }


    private fun validateInput(input: String): Boolean {
        return try {
            // toInt throws on empty text and on numbers beyond Int range, such as "99999999999".
            input.toInt()
            true
        } catch (e: NumberFormatException) {
            range?.let { setEditTextText(it.min.toString()) }
            false
        }
    }

    override fun onDetachedFromWindow() {
        // Disposes both the composite and the slider subscription.
        disposables.dispose()
        disposable?.dispose()
        super.onDetachedFromWindow()
        // The slider subscription is made again in onAttachedToWindow.

    }

    private fun setEditTextText(text: String) {
        editText.setText(text)
        // lastIndex + 1 equals the text length, which puts the cursor after the last character.
        editText.setSelection(text.lastIndex + 1)
    }

    // Looks up a child view by id and caches it.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            // Only found views are cached, so a missing id is searched again on every call.
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

}
