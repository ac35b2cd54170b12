/*
 * Backs the browser tab switcher. Each row shows a MainFragment.Tab's page title (or the Homepage
 * string when it is empty), its URL (hidden when empty) and its stored icon (or a globe).
 * selected_position tracks the highlighted row: a row tap redraws the old and new rows and reports
 * the tab through onTabClick, while the close button reports through onCloseClick unless only one
 * tab is left. updateIcon and removeTab change the shared list and refresh the view. setThemeColor
 * supplies the colour strings that every bind parses, so it must run before any row is bound.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.fragments.MainFragment

class TabsAdapter(context_: Context, list_: ArrayList<MainFragment.Tab>) : RecyclerView.Adapter<TabsAdapter.ViewHolder>() {
    /**
     * -1 means no row is selected, so no row gets the selected colours.
     */
    var selected_position = -1
    private var context : Context = context_
    /**
     * Held by reference, so updateIcon and removeTab change the caller's list.
     */
    var list = list_
    var onTabClick : ((MainFragment.Tab, Int) -> Unit)? = null
    var onCloseClick : ((MainFragment.Tab, Int) -> Unit)? = null
    var txtColor : String? = null
    var bgColor : String? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentView: RelativeLayout = itemView.findViewById(R.id.parent_view)
        var title : TextView = itemView.findViewById(R.id.site_title)
        var url : TextView = itemView.findViewById(R.id.site_url)
        var icon : ImageView = itemView.findViewById(R.id.icon)
        var closeButton : ImageView = itemView.findViewById(R.id.close)


        init {
            itemView.setOnClickListener {
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed
                // or re-laid out, so those clicks are dropped.
                if (adapterPosition == -1) return@setOnClickListener
                // The previously selected row is redrawn before selected_position moves, so it
                // returns to the unselected colours.
                notifyItemChanged(selected_position)
                selected_position = adapterPosition
                onTabClick?.let { it(list[adapterPosition], selected_position) }
                notifyItemChanged(selected_position)
            }

            // the last remaining tab can't be closed
            closeButton.setOnClickListener {
                if (adapterPosition == -1) return@setOnClickListener
                if (list.size != 1)
                    onCloseClick?.let { it1 -> it1(list[adapterPosition], adapterPosition) }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_tab_list,parent,false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (selected_position == position) {
            holder.url.setTextColor(Color.parseColor("#4DADFC"))
            holder.title.setTextColor(Color.parseColor("#2B88D4"))
        } else {
            holder.url.setTextColor(Color.parseColor("#909090"))
            holder.title.setTextColor(Color.parseColor("#000000"))
        }

        // The URL line is hidden both when the tab has no WebView and when the URL is blank.
        if (list[position].webView?.url.isNullOrEmpty())
            holder.url.visibility = View.GONE
        else {
            holder.url.visibility = View.VISIBLE
            holder.url.text = list[position].webView?.url
        }



        if (list[position].webView?.title.isNullOrEmpty()) holder.title.text = context.getString(R.string.Homepage)
        else holder.title.text = list[position].webView?.title
        list[position].icon?.let {
            holder.icon.setImageBitmap(it)
        } ?: holder.icon.setImageResource(R.drawable.ic_globe)
        // This runs after the selection branch, so the title colour ends as txtColor.
        // Color.parseColor needs a non-null string, which setThemeColor provides.
        holder.title.setTextColor(Color.parseColor(txtColor))
        holder.parentView.setBackgroundColor(Color.parseColor(bgColor))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateIcon (icon : Bitmap?, position: Int) {
        list[position].icon = icon
        // Only this row is rebound, and position must be a valid index into list.
        notifyItemChanged(position)
    }



    fun removeTab(tab: MainFragment.Tab) {
        list.remove(tab)
        // Every row is redrawn. selected_position keeps its index after a removal.
        notifyDataSetChanged()
    }

    /**
     * Only stores the colours, and nothing is notified, so rows show them on their next bind.
     */
    fun setThemeColor(txtColor : String, bgColor : String) {
        this.txtColor = txtColor
        this.bgColor = bgColor
    }
}
