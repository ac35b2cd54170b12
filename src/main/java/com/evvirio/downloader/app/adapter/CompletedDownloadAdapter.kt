/*
 * Shows completed downloads in a RecyclerView, one row per entry with name, formatted size, date,
 * a thumbnail picked by file type and a badge for new items. The adapter owns the list and the
 * selection state. Callers set the callback lambdas for row clicks, menu clicks and checkbox
 * toggles, and change the list through add, removeFile and renameFile, which then notify the
 * RecyclerView. Selection mode is switched by isShowCheckBox, and the ids of checked rows collect
 * in selectedItemList, which bind reads back when rows are redrawn.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.util.Log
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

class CompletedDownloadAdapter(
    var context: Context,
    var list: ArrayList<CompletedDownload>
) : RecyclerView.Adapter<CompletedDownloadAdapter.ViewHolder>() {

    private val TAG: String = CompletedDownloadAdapter::class.java.simpleName
    var apexPrefrence: ApexPrefrence = ApexPrefrence(context)

    /**
     * Holds download ids rather than adapter positions: bind checks membership by id, and the
     * checkbox listener adds or removes that same id.
     */
    var selectedItemList:ArrayList<Int> = ArrayList()

    /**
     * When true, bind shows the checkbox and hides the more button. Rows already on screen change
     * only once they are rebound.
     */
    var isShowCheckBox:Boolean = false
    var isAllChecked:Boolean = false

    var onItemClick:((CompletedDownload,Int)->Unit)?=null
    var onActionMenuClick:((CompletedDownload,Int,View)->Unit)?=null
    var onStarClick:((CompletedDownload,Int)->Unit)?=null
    /**
     * Called after each checkbox toggle with the row's adapter position, after selectedItemList
     * has been updated.
     */
    var onItemCheckedListener:((Int)->Unit)?=null

    /**
     * Keeps the caller's list object instead of copying it, so removeFile and renameFile later
     * mutate that same list. Every row is redrawn.
     */
    fun add(data: ArrayList<CompletedDownload>) {
        this.list = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_completed_download, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var file = list[position]
        holder.bind(file)
    }

    override fun getItemCount(): Int {
        return if (list.size > 0) {list.size} else 0
    }

    /**
     * Removes by position only. Later rows shift down by one, so pos must be the row's current
     * position.
     */
    fun removeFile(data: CompletedDownload, pos: Int) {
        list.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Edits the entry in place and rebinds only that row, so the new name shows without a full
     * refresh.
     */
    fun renameFile(newName: String?, filePath: String, position: Int) {
        list[position].fileName = newName
        list[position].filePath = filePath
        notifyItemChanged(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var roundedImageView: RoundedImageView = itemView.findViewById(R.id.image)
        var name: TextView = itemView.findViewById(R.id.name)
        var date: TextView = itemView.findViewById(R.id.mDate)
        var size: TextView = itemView.findViewById(R.id.file_size)
        var more: ImageView = itemView.findViewById(R.id.more_btn)
        var newBadge: TextView = itemView.findViewById(R.id.new_badge)
        var checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        var itemCompletedDownloadBack: LinearLayout = itemView.findViewById(R.id.item_completed_back)

        init {

            // The listeners are attached once per holder and read adapterPosition at click time,
            // so a recycled holder reports the row it currently shows.
            more.setOnClickListener {
                if(onActionMenuClick!=null) {
                    onActionMenuClick?.invoke(list[adapterPosition],adapterPosition,it)
                }
            }

            itemView.setOnClickListener {
                if(onItemClick!=null) {onItemClick?.invoke(list[adapterPosition],adapterPosition)}
                // The new flag is cleared after the click callback runs, and the row is rebound so
                // bind hides the badge.
                if(list[adapterPosition].isNew==true){
                    list[adapterPosition].isNew=false
                    notifyItemChanged(adapterPosition)
                }
            }

        }

        fun bind(download: CompletedDownload) {

            Log.d(TAG, "bind: called ${download.id}:::${download.fileName}:::${download.filePath}")

            name.text = download.fileName

            size.text = CommonActions.getSize(download.fileSize?.toLong()!!)
            date.text = download.dateTime

            // Night mode is read from preferences on every bind: a dark gradient with white text,
            // otherwise a grey gradient with black text.
            if(apexPrefrence.getIsNight()) {
                itemCompletedDownloadBack.setBackgroundResource(R.drawable.dark_grediant)
                name.setTextColor(context.resources.getColor(R.color.white))
            }else if(!apexPrefrence.getIsNight()){
                name.setTextColor(context.resources.getColor(R.color.black))
                itemCompletedDownloadBack.setBackgroundResource(R.drawable.grey_grediant)
            }

            if(download.isNew==true) newBadge.visibility = View.VISIBLE else newBadge.visibility = View.GONE

            //Setting thumb
            if(utils.isImage(download.fileType.toString())){
                // Image files use the file itself, loaded from filePath, as their thumbnail.
                Glide.with(context).load(download.filePath).into(roundedImageView)
            }else if(utils.isVideoFile(download.fileType.toString())){
                // Video and audio rows load the stored thumb and fall back to a placeholder for
                // their type if loading fails.
                Glide.with(context).load(download.thumb).error(R.drawable.video_placeholder).into(roundedImageView)
            }else if(utils.isAudioFile(download.fileType.toString())){
                Glide.with(context).load(download.thumb).error(R.drawable.audio_placeholder).into(roundedImageView)
            } else {
                try {
                    roundedImageView.setImageResource(R.drawable.file_placeholder)
                } catch (e: Exception) {
                    roundedImageView.setImageResource(R.drawable.broken_placeholder)
                }
            }

            //Showing checkbox
            if(isShowCheckBox) {
                checkBox.visibility = View.VISIBLE
                more.visibility = View.GONE
                // The checked state follows selectedItemList, which select-all fills too.
                checkBox.isChecked = selectedItemList.contains(download.id)
            } else {
                checkBox.visibility = View.GONE
                more.visibility = View.VISIBLE
            }

            // Set again on each bind so the listener captures the download now shown. When it
            // runs, isChecked already holds the new state.
            checkBox.setOnClickListener {
                if(checkBox.isChecked){
                    selectedItemList.add(download.id)
                } else {
                    selectedItemList.remove(download.id)
                }

                onItemCheckedListener?.invoke(adapterPosition)
            }
        }

    }

}
