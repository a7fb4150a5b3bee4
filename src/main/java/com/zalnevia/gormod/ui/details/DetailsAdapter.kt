/*
 * Feeds a ViewPager with one image page for each URL in images, each loaded with Glide. Pages are
 * inflated on demand and added to the container. Because the view itself is the page key,
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.zalnevia.gormod.ui.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.zalnevia.gormod.R

/** One page per screenshot URL. */
class DetailsAdapter(private val context: Context, private val images: List<String>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_details, container, false)
        Glide.with(context).load(images[position]).into(view as ImageView)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
}
