/*
 * Supplies a ViewPager with one page per drawable in a fixed two-entry array. Each page is an
 * inflated item whose image view takes that drawable as its background. Pages are added to the
 * container when instantiated and removed when destroyed, and the inflated root view itself serves
 * as the page key.
 */
package com.zalnevia.gormod.ui.trial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.zalnevia.gormod.R
import com.zalnevia.gormod.databinding.ItemTrialBinding

/**
 * Class TrialAdapter, a [PagerAdapter] subclass
 */
class TrialAdapter(private val context: Context) : PagerAdapter() {

    private var resources: IntArray

    init {
        resources = intArrayOf(R.drawable.bg_intro, R.drawable.bg_premium)
    }

    override fun getCount(): Int {
        return resources.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding =
            ItemTrialBinding.inflate(LayoutInflater.from(context), container, false)
        binding.imageView.setBackgroundResource(resources[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        // The cast requires the item layout's root to be a LinearLayout; any other root type would
        // throw ClassCastException here.
        container.removeView(o as LinearLayout)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity holds because instantiateItem returns the same root view that it adds to the
        // container.
        return view === o
    }
}
