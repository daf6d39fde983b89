/*
 * Adapts a list of strings for a spinner and appends one placeholder entry, read from a string
 * resource, as the last position. In the drop-down the placeholder appears as an empty layout.
 * When it is shown in the closed view it is drawn in a muted colour. The choosen and error flags
 * are set from outside and decide whether getView draws a red outline.
 */
package com.solvonia.ke.microloans.start.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenkafinance.microloans.R

class SpinnerAdapter(
    context: Context,
    resource: Int,
    objects: List<String>
) : ArrayAdapter<String>(context, resource, objects){
    private val chooseQuestion = context.getString(R.string.register_screen_no_question_chosen)

    /* Add choose question */
    var list = objects.plus(chooseQuestion)
    var choosen = false
    var error = false

    /**
     * The count includes the placeholder, so count-1 is its position. For example, three strings
     * give a count of 4 with the placeholder at 3.
     */
    override fun getCount(): Int = list.size

    /**
     * The placeholder position inflates an empty layout so it shows nothing in the list. Every
     * other position inflates a new TextView each time and ignores convertView.
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View =
        if(position == count-1) LayoutInflater.from(context).inflate(R.layout.empty_view, parent, false)
        else (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.drop_down_element, parent, false).apply {
                this as TextView
                val item = getItem(position)
                this.text = item
            }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuses convertView when one is given. Either way the view must be a TextView, as the
        // cast below requires.
        val view = if(convertView == null) (context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.drop_down_item, parent, false) else convertView

        val item = getItem(position)

        /* Set selection text text */
        (view as TextView).apply {
            text = item

            /* Highlight the field if no selection is made and an error is set */
            if(choosen.not() && this@SpinnerAdapter.error) setBackgroundResource(R.drawable.red_stroke)
        }

        view.setTextColor(
            if(position != (count - 1)) ContextCompat.getColor(view.context, R.color.dark_text)
            else ContextCompat.getColor(view.context, R.color.slate)
        )
        return view
    }
    /**
     * Reads from list rather than the ArrayAdapter's own storage, so positions include the
     * placeholder.
     */
    override fun getItem(position: Int): String = list[position]
}
