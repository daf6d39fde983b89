package com.solvonia.ke.microloans.customviews.pin

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/** The PIN field: up to six hidden digits; pinStream gives the PIN at each change. */
class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private val pins = BehaviorProcessor.create<String>()

    val pinStream: Flowable<String> = pins

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        filters = arrayOf(InputFilter.LengthFilter(6))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = pins.onNext(s.toString())
        })
    }

    /** Shows this PIN unless it is the one already typed. */
    fun setNewPin(pin: String) {
        if (text.toString() != pin) setText(pin)
    }
}
