/*
 * Keeps its own copy of the queued M3U8VideoDetails, given by setData, and draws each with the
 * item_downloading row. Both buttons of a row cancel the stream. After the user confirms in
 * DownloadingFragment's dialog, the running stream is cancelled or, for a waiting one, the
 * download count is lowered. The item then leaves the helper's queue and this list, and onChanged
 * tells the owner.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.browser.M3U8VideoDetails
import com.evvirio.downloader.app.browser.download.DownloadHelper
import com.evvirio.downloader.app.browser.helpers.M3U8DownloadHelper
import com.evvirio.downloader.app.databinding.ItemDownloadingBinding
import com.evvirio.downloader.app.fragments.DownloadingFragment

/**
 * The HLS queue's rows in the Downloading tab; M3U8DownloadHelper updates each through the holder
 * it is handed in extraData.
 */
class M3U8DownloadingAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val onChanged: () -> Unit
) : RecyclerView.Adapter<M3U8DownloadingAdapter.M3U8DownloadingViewHolder>() {
    /**
     * Only setData refills it, and removeItem edits it by index.
     */
    private val list = ArrayList<M3U8VideoDetails>()

    fun setData(items: List<M3U8VideoDetails>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = M3U8DownloadingViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_downloading, parent, false)
    )

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: M3U8DownloadingViewHolder, position: Int) {
        // Set on every bind, so after recycling the item points at the holder that now shows it.
        list[position].extraData = holder
        holder.bind(list[position])
    }

    inner class M3U8DownloadingViewHolder(private val row: ItemDownloadingBinding) : RecyclerView.ViewHolder(row.root) {
        /**
         * The item last bound. The listeners made once in init read it, so they act on whatever
         * the holder shows now.
         */
        private var details: M3U8VideoDetails? = null

        init {
            // The play/pause button gets the clear icon and the same cancel listener as the more
            // button, so both only cancel.
            row.btnPlayPause.setImageResource(R.drawable.ic_clear)
            val cancel = View.OnClickListener {
                details?.let { details ->
                    DownloadingFragment.cancelDialog(fragmentManager) {
                        val helper = M3U8DownloadHelper.getInstance(context)
                        // The stream being downloaded is cancelled through the helper, which
                        // starts another. A waiting stream only lowers DownloadHelper's download
                        // count.
                        if (details.isDownloading) helper.cancelCurrentDownloadAndStartAnother()
                        else DownloadHelper.getInstance(context).decreaseDownloadNumber()
                        removeItem(details)
                    }
                }
            }
            row.btnPlayPause.setOnClickListener(cancel)
            row.moreBtn.setOnClickListener(cancel)
        }

        fun bind(details: M3U8VideoDetails) {
            this.details = details
            row.name.text = details.videoTitle
            row.progressbar.progress = details.progress
            row.fileSize.text = DownloadingFragment.sizeText(details.completedLength, details.totalLength)
            // These rows show no speed, and the empty text clears what a recycled row held.
            row.downloadSpeed.text = ""
            row.fileStaus.text = context.getString(if (details.isDownloading) R.string.downloading else R.string.holdback)
            Glide.with(row.image).load(details.thumbUrl).error(R.drawable.video_placeholder).into(row.image)
        }

        /** The finished or cancelled stream leaves the list and the helper's queue. */
        fun removeItem(details: M3U8VideoDetails) {
            M3U8DownloadHelper.getInstance(context).removeFromList(details)
            // The item is found by value, not by adapter position, so removal works after earlier
            // rows have shifted. An item that is no longer in the list still calls onChanged.
            val index = list.indexOf(details)
            if (index >= 0) {
                list.removeAt(index)
                notifyItemRemoved(index)
            }
            onChanged()
        }
    }
}
