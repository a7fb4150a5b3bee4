/*
 * Shows the mods in a staggered grid with an optional spinner row at the end, and filters them by
 * title. submitData replaces both the full list and the shown list. The filter narrows the shown
 * list from the full one, and setLoading adds or removes the spinner row. Clicks report the model
 * and its position in the shown list, and removeAds hides the badge on all rows.
 */
package com.zalnevia.gormod.ui.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.zalnevia.gormod.R
import com.zalnevia.gormod.domain.model.Model

/** Grid of maps with a trailing loading row; filterable by title. */
@SuppressLint("NotifyDataSetChanged")
class HomeAdapter(private val onClick: (Model, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * items is the list currently shown, possibly filtered. all holds the last submitted list,
     * which the filter searches.
     */
    private var items: List<Model> = emptyList()
    private var all: List<Model> = emptyList()
    private var loading = false
    /**
     * Controls badge visibility for every row. It starts on, and only removeAds turns it off.
     */
    private var ads = true

    fun submitData(list: List<Model>) {
        items = list
        all = list
        // A new submission drops any active filter, because items is reset to the full list.
        notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        // Skipping an unchanged value avoids a needless full refresh.
        if (this.loading == loading) return
        this.loading = loading
        notifyDataSetChanged()
    }

    fun removeAds() {
        ads = false
        notifyDataSetChanged()
    }

    /**
     * With 5 items and loading on, the count is 6 and position 5 is the spinner row.
     */
    override fun getItemCount(): Int = items.size + if (loading) 1 else 0

    /**
     * A position at or past items.size can only exist while loading, and it is the progress row.
     */
    override fun getItemViewType(position: Int): Int = if (position < items.size) ITEM else PROGRESS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ITEM) return ItemHolder(inflater.inflate(R.layout.item_entity, parent, false))
        val view = inflater.inflate(R.layout.item_progress, parent, false)
        (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows have no data to bind.
        if (holder is ItemHolder) holder.bind(items[position])
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes an empty query. Every title contains the empty string, so
            // clearing the query restores the full list.
            val query = constraint?.toString().orEmpty()
            // Filtering runs on a worker thread. Matching ignores case, so "dust" finds "Dust
            // Bowl".
            val found = all.filter { it.title.contains(query, true) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // publishResults runs on the main thread. Results that are missing or not a list fall
            // back to the full list.
            items = results?.values as? List<Model> ?: all
            notifyDataSetChanged()
        }
    }

    private inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.image)!!
        private val title: TextView = view.findViewById(R.id.title_mod)!!
        private val badge: View = view.findViewById(R.id.ic_item)!!

        init {
            view.setOnClickListener {
                // The position is read at click time because the row may have moved. NO_POSITION
                // means an update is still pending, and the click is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onClick(items[position], position)
            }
        }

        fun bind(model: Model) {
            title.text = model.title
            // Visibility is set on every bind, so recycled rows pick up a later removeAds.
            badge.visibility = if (ads) View.VISIBLE else View.GONE
            Glide.with(image).load(model.preview).into(image)
        }
    }

    private companion object {
        const val ITEM = 0
        const val PROGRESS = 1
    }
}
