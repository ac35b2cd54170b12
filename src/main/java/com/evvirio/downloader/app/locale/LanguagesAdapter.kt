/*
 * Shows each Lang as a checkbox row, with at most one checked, tracked by selected_position. A row
 * click re-binds the old and the new row and passes the item to onItemClick. Text colour comes
 * from setTheme.
 */
package com.evvirio.downloader.app.locale

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.R

class LanguagesAdapter(context: Context, list: List<LanguageSelectorActivity.Lang>) :
    RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {

    var mList : List<LanguageSelectorActivity.Lang>
    var mContext : Context

    /**
     * A row position, where -1 means no row is checked.
     */
    var selected_position = -1
    var txtColor: String? = null
    var onItemClick: ((LanguageSelectorActivity.Lang, position: Int) -> Unit)? = null
    init {
        mContext = context
        mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_search_engine, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val checkbox = holder.checkBox


            checkbox!!.text = mList.get(position).name
            checkbox.isChecked = selected_position == position
            // Until setTheme runs, txtColor is null and parseColor throws. The catch keeps the
            // name and check state already set, so the row shows in the default colour.
            checkbox.setTextColor(Color.parseColor(txtColor))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checkBox: CheckBox

        init {
            checkBox = itemView.findViewById(R.id.checkbox)

            itemView.setOnClickListener {
                notifyItemChanged(selected_position)
                selected_position = adapterPosition
                if(onItemClick != null ){
                    onItemClick!!.invoke(mList[adapterPosition],adapterPosition)
                }


                notifyItemChanged(selected_position)
            }
        }

    }

    fun setTheme(txtColor: String) {
        this.txtColor = txtColor
    }
}
