/*
 * Scans two status folders on external storage for image and video files, newest first, into a
 * list of WhatsAppStatusItem. A three-column grid adapter draws that list with Glide thumbnails.
 * The list is cleared and refilled in place, and the adapter is told of the whole change, so load
 * can run again from the swipe refresh. A tap passes the path and the video flag to
 * FullScreenImageVideo. The empty layout offers a button that launches the app by its package
 * name.
 */
package com.evvirio.downloader.app.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.FullScreenImageVideo
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.constants.model.WhatsAppStatusItem
import com.evvirio.downloader.app.databinding.ActivityWhatsAppStatusSaverBinding
import com.evvirio.downloader.app.databinding.ItemWhatsappStatusBinding
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.utils
import java.io.File

/**
 * The image and video statuses in WhatsApp's status folder; one opens full screen, where it can
 * be saved or shared. An empty folder shows how it works.
 */
class WhatsAppStatusSaver : BaseActivity() {
    private lateinit var binding: ActivityWhatsAppStatusSaverBinding
    private val statuses = ArrayList<WhatsAppStatusItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhatsAppStatusSaverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backArrow.setOnClickListener { onBackPressed() }
        binding.statusRecyclerview.layoutManager = GridLayoutManager(this, 3)
        binding.statusRecyclerview.adapter = StatusAdapter()
        binding.swipeLayout.setOnRefreshListener { load() }
        binding.layoutEmptyStatus.openWhatsButton.setOnClickListener {
            // getLaunchIntentForPackage returns null when no launchable activity of that package
            // is found. That case shows app_not_found.
            val whatsApp = packageManager.getLaunchIntentForPackage("com.whatsapp")
            if (whatsApp != null) startActivity(whatsApp) else CommonActions.showShortMessage(getString(R.string.app_not_found))
        }
        load()
    }

    private fun load() {
        val root = Environment.getExternalStorageDirectory()
        // Two possible locations are read, and a folder that does not exist adds no files.
        val folders = listOf(File(root, "WhatsApp/Media/.Statuses"), File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"))
        statuses.clear()
        // listFiles returns null for a missing or unreadable folder, which becomes an empty list.
        // The files of both folders are merged and sorted by last-modified time, newest first.
        folders.flatMap { it.listFiles()?.toList() ?: emptyList() }.sortedByDescending { it.lastModified() }.forEach {
            // The extension is lowercased, so a file ending in .JPG is matched the same as .jpg.
            val extension = it.extension.lowercase()
            if (utils.isImage(extension) || utils.isVideoFile(extension)) {
                statuses.add(WhatsAppStatusItem(it.absolutePath, null, extension, utils.isVideoFile(extension)))
            }
        }
        binding.statusRecyclerview.adapter?.notifyDataSetChanged()
        binding.swipeLayout.isRefreshing = false
        // The how-to layout shows only when no file matched, on first open or after a refresh.
        binding.layoutEmptyStatus.root.visibility = if (statuses.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class StatusAdapter : RecyclerView.Adapter<StatusAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemWhatsappStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = statuses.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val status = statuses[position]
            // The play icon marks videos. The same flag also tells the full-screen screen which
            // kind of file it gets.
            holder.row.playIcon.visibility = if (status.isVideo) View.VISIBLE else View.GONE
            // Glide ties the load to this image view, so a recycled cell's earlier request is
            // replaced by this one.
            Glide.with(holder.row.statusThumb).load(File(status.path)).into(holder.row.statusThumb)
            holder.row.root.setOnClickListener {
                startActivity(Intent(this@WhatsAppStatusSaver, FullScreenImageVideo::class.java)
                    .putExtra("file_path", status.path).putExtra("is_video", status.isVideo))
            }
        }

        inner class Holder(val row: ItemWhatsappStatusBinding) : RecyclerView.ViewHolder(row.root)
    }
}
