/*
 * Draws each engine as a checkbox and keeps a single choice in selected_position. A row tap moves
 * the check, redraws the old and new rows, and reports the engine to the listener. setTheme stores
 * a text color that every later bind applies.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.SearchEngines
import com.evvirio.downloader.app.databinding.ItemSearchEngineBinding

/** The search engines as checkbox rows; selected_position is the checked one. */
class SearchEngineAdapter(private val context: Context, private val list: List<SearchEngines.SearchEngine>) :
    RecyclerView.Adapter<SearchEngineAdapter.ViewHolder>() {
    /**
     * -1 means no row is checked, and the owner may set it before the list is shown.
     */
    var selected_position = -1
    private var onItemClick: ((SearchEngines.SearchEngine?) -> Unit)? = null
    private var textColor: String? = null

    fun setOnItemClick(listener: (SearchEngines.SearchEngine?) -> Unit) {
        onItemClick = listener
    }

    fun setTheme(textColor: String) {
        this.textColor = textColor
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSearchEngineBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.row.checkbox.text = list[position].name
        holder.row.checkbox.isChecked = position == selected_position
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. Until
        // setTheme is called, the layout's own color stays.
        textColor?.let { holder.row.checkbox.setTextColor(Color.parseColor(it)) }
    }

    inner class ViewHolder(val row: ItemSearchEngineBinding) : RecyclerView.ViewHolder(row.root) {
        init {
            row.root.setOnClickListener {
                // The old row is redrawn first so its check clears, then the new one is. For
                // example, moving from 2 to 5 rebinds row 2 unchecked and row 5 checked.
                notifyItemChanged(selected_position)
                selected_position = adapterPosition
                notifyItemChanged(selected_position)
                onItemClick?.invoke(list[adapterPosition])
            }
        }
    }
}
