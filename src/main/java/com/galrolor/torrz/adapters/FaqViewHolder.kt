/*
 * Binds one FAQ to an inflated FaqRowBinding. The question and the HTML-rendered answer go into
 * TextViews inside the two parts of the expandable layout. A click listener that receives this
 * holder is attached to the parent part.
 */
package com.galrolor.torrz.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrolor.torrz.R
import com.galrolor.torrz.databinding.FaqRowBinding
import com.galrolor.torrz.model.FAQ

class FaqViewHolder private constructor(private val binding: FaqRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: FAQ) {
        val titleText = binding.expandableLayout.parentLayout.findViewById<TextView>(R.id.faq_row_title)
        titleText.text = item.question
        val contentText = binding.expandableLayout.secondLayout.findViewById<TextView>(R.id.faq_row_content)
        // The answer is parsed as HTML in legacy mode, so markup in it becomes styled text and is
        // not shown as raw tags.
        contentText.text = HtmlCompat.fromHtml(
            item.answer, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // A new listener is set on every bind, so a recycled holder replaces the previous row's
        // listener.
        binding.expandableLayout.parentLayout.setOnClickListener(ToggleViewClickListener(this))
        // This applies pending data-binding changes now instead of on the next frame, so the row
        // is measured with its new content.
        binding.executePendingBindings()
    }

    companion object FACTORY {
        @JvmStatic
        fun getBinding(holder: FaqViewHolder): FaqRowBinding = holder.binding

        fun create(parent: ViewGroup): FaqViewHolder {
            return FaqViewHolder(FaqRowBinding.inflate(LayoutInflater.from(parent.context),
                parent, false))
        }
    }
}
