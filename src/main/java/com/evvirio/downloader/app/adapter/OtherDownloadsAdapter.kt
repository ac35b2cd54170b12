/*
 * Shows completed downloads in a RecyclerView, with a name, size, date, "new" badge and a
 * thumbnail for each row. Image files load through Glide; other files get a placeholder. When
 * isShowCheckBox is set, rows show a checkbox in place of the menu button, and checked rows are
 * stored by download id in selectedItemList. Taps are passed to callbacks that the owner sets, and
 * the owner changes the list through add, removeFile and renameFile, each of which notifies the
 * view. Row colours follow the night-mode flag, which is read from ApexPrefrence each time a row
 * is bound.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.utils
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class OtherDownloadsAdapter(
    context_: Context,
    list_: ArrayList<CompletedDownload>
) : RecyclerView.Adapter<OtherDownloadsAdapter.ViewHolder>() {
    var context: Context = context_
    var list: ArrayList<CompletedDownload> = list_
    var apexPrefrence: ApexPrefrence
    /**
     * Holds download ids, not positions, so selections stay correct after rows are removed or
     * shifted.
     */
    var selectedItemList = ArrayList<Int>()
    var isShowCheckBox = false
    /**
     * While this is true, every row binds as checked, whatever selectedItemList holds.
     */
    var isAllChecked = false
    var onItemClick: ((download: CompletedDownload, pos: Int) -> Unit)? = null
    var onItemCheckedListener: ((pos: Int) -> Unit)? = null

    var onActionMenuClick: ((download: CompletedDownload, pos: Int, view: View) -> Unit)? =
        null

    var onStarClick: ((download: CompletedDownload, pos: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.item_completed_download, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val download = getItem(position)
        holder.bind(download)
    }

    override fun getItemCount(): Int {
        // This is the same as list.size, which is never negative.
        return if (list.size > 0) list.size else 0
    }

    fun getItem(pos: Int): CompletedDownload {
        return list[pos]
    }

    /**
     * Replaces the list reference instead of appending to it, so the whole view is redrawn. Later
     * add, remove and rename calls act on the new list.
     */
    fun add(data: ArrayList<CompletedDownload>) {
        list = data
        notifyDataSetChanged()
    }

    /**
     * Removes by position only. The pos argument must match the current index of the item.
     */
    fun removeFile(data: CompletedDownload, pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Changes the item in place and redraws only that row.
     */
    fun renameFile(newName: String?, path: String, position: Int) {
        list[position].fileName = newName
        list[position].filePath = path
        notifyItemChanged(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var roundedImageView: RoundedImageView
        var name: TextView
        var date: TextView
        var size: TextView
        var newBadge: TextView
        var more: ImageView
        var checkBox: CheckBox
        var itemCompletedDownloadBack: LinearLayout

        init {
            roundedImageView = itemView.findViewById(R.id.image)
            name = itemView.findViewById(R.id.name)
            date = itemView.findViewById(R.id.mDate)
            size = itemView.findViewById(R.id.file_size)
            more = itemView.findViewById(R.id.more_btn)
            newBadge = itemView.findViewById(R.id.new_badge)
            checkBox = itemView.findViewById(R.id.checkbox)
            itemCompletedDownloadBack = itemView.findViewById(R.id.item_completed_back)
            // The menu callback gets the tapped view so the owner can anchor a popup to it.
            more.setOnClickListener { view ->
                if (onActionMenuClick != null) {
                    onActionMenuClick!!(
                        list[adapterPosition],
                        adapterPosition,
                        view
                    )
                }
            }
            // The item callback runs first, while isNew is still true. The flag is then cleared
            // and the row is rebound so its badge hides.
            itemView.setOnClickListener {
                if (onItemClick != null) {
                    onItemClick!!(
                        list[adapterPosition],
                        adapterPosition
                    )
                }
                // Opening an item clears its "new" badge
                if (list[adapterPosition].isNew == true) {
                    list[adapterPosition].isNew = false
                    notifyItemChanged(adapterPosition)
                }
            }
        }

        fun bind(download: CompletedDownload) {
            name.text = download.fileName
            // Throws if fileSize is null, so every bound download needs a size. fileType on the
            // image check below needs a value for the same reason.
            size.text = CommonActions.getSize(download.fileSize!!.toLong())
            date.text = download.dateTime
            // The else-if branch is the negation of this test, so exactly one colour scheme is
            // applied to each row.
            if (apexPrefrence.getIsNight()) {
                itemCompletedDownloadBack.setBackgroundResource(R.drawable.dark_grediant)
                name.setTextColor(context.resources.getColor(R.color.white))
            } else if (!apexPrefrence.getIsNight()) {
                name.setTextColor(context.resources.getColor(R.color.black))
                itemCompletedDownloadBack.setBackgroundResource(R.drawable.grey_grediant)
            }
            if (download.isNew == true) {
                newBadge.visibility = View.VISIBLE
            } else newBadge.visibility = View.GONE
            // Only images get a loaded thumbnail. Any other type always shows the generic
            // placeholder.
            if (utils.isImage(download.fileType!!)) {
                Glide.with(context).load(download.filePath).into(roundedImageView)
            } else {
                try {
                    roundedImageView.setImageResource(R.drawable.file_placeholder)
                } catch (e: Exception) {
                    roundedImageView.setImageResource(R.drawable.broken_placeholder)
                }
            }
            if (isShowCheckBox) {
                checkBox.visibility = View.VISIBLE
                more.visibility = View.GONE
                // On bind, the checkbox follows isAllChecked and selectedItemList, which the click
                // handler below changes.
                checkBox.isChecked = isAllChecked || selectedItemList.contains(download.id)
            } else {
                checkBox.visibility = View.GONE
                more.visibility = View.VISIBLE
            }
            // Selection is tracked by download id, not by position
            checkBox.setOnClickListener {
                if (checkBox.isChecked) {
                    selectedItemList.add(download.id)
                } else {
                    selectedItemList.remove(download.id)
                }
                // The listener receives the position, not the id, so the owner must read
                // selectedItemList to learn what is selected.
                if (onItemCheckedListener != null) onItemCheckedListener!!(
                    adapterPosition
                )
            }
        }
    }

    /**
     * Runs after the property initializers, and creates the preferences object once for the
     * adapter's lifetime.
     */
    init {
        apexPrefrence = ApexPrefrence(context)
    }
}
