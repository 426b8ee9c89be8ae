/*
 * Supplies a fixed array of option strings to a list view. Each row's title is set from the array,
 * and only the row at position 0 is marked selected.
 */
package com.galrolor.torrz.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galrolor.torrz.R

class FilterOptionsAdapter(private val context: Context, private val options: Array<String>) :
    BaseAdapter() {

    override fun getCount(): Int {
        return options.size
    }

    override fun getItem(i: Int): Any {
        return options[i]
    }

    override fun getItemId(i: Int): Long {
        // The row id is the position itself, for example 2 for options[2].
        return i.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)

        var view = convertView

        // A row is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.filter_list_item_row, parent, false)
        }

        // recycled rows need their title set again as well
        val title = view!!.findViewById<TextView>(R.id.filter_option_title)
        title.text = options[position]

        // This is set on every call, so a recycled row that was selected at position 0 is cleared
        // when it is reused at position 3.
        view.isSelected = position == 0

        return view
    }

}
