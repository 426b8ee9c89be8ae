/*
 * Parses the FAQ list from a raw JSON resource once, in onCreate, and shows it in a RecyclerView
 * through FaqAdapter. The exit button gets a FaqCloseListener bound to this activity.
 */
package com.galrolor.torrz.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrolor.torrz.R
import com.galrolor.torrz.adapters.FaqAdapter
import com.galrolor.torrz.databinding.ActivityFaqBinding
import com.galrolor.torrz.model.FAQ
import com.google.gson.Gson

/**
 * Questions and answers read from the raw faq resource.
 */
class FaqActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityFaqBinding = DataBindingUtil.setContentView(this, R.layout.activity_faq)
        // use closes the reader even when parsing throws. The type token keeps FAQ as the element
        // type, which type erasure would otherwise hide from Gson.
        val faqs: List<FAQ> = resources.openRawResource(R.raw.faq).bufferedReader().use {
            Gson().fromJson(it, FaqListTypeToken().type)
        }
        val adapter = FaqAdapter()
        binding.faqRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.faqRecyclerView.adapter = adapter
        adapter.submitList(faqs)
        binding.exitButton.setOnClickListener(FaqCloseListener(this))
    }
}
