/*
 * Lists unfinished downloads in two adapters joined into one list: Pump's downloads first, then
 * the HLS queue kept by M3U8DownloadHelper. Both lists are read from their sources in onResume and
 * are not reloaded by the fragment after that. Instead, each bound row stores its holder in the
 * DownloadInfo's extraData, and outside code calls bind on that holder. showEmpty keeps the empty
 * view and the pause/resume-all button in step with the two counts. It runs after each reload,
 * after a Pump row is removed, and whenever the HLS adapter calls back. Deleting goes through
 * cancelDialog, which then removes the Pump task, its notification and the row.
 */
package com.evvirio.downloader.app.fragments

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvirio.downloader.app.DownloadSetting
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.M3U8DownloadingAdapter
import com.evvirio.downloader.app.browser.helpers.M3U8DownloadHelper
import com.evvirio.downloader.app.databinding.FragmentDownloadingBinding
import com.evvirio.downloader.app.databinding.ItemDownloadingBinding
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.views.custom.CancelDownloadingDialog
import com.evvirio.downloader.app.walkthrough.IntroActivity
import com.huxq17.download.Pump
import com.huxq17.download.core.DownloadInfo
import java.io.File
import java.util.Locale

/**
 * MainActivity's Downloading tab: the unfinished downloads of DownloaderService and the HLS queue,
 * each row updated by its engine through the holder it is handed.
 */
class DownloadingFragment : Fragment() {
    private var _binding: FragmentDownloadingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: DownloadinAdapter
    private lateinit var m3u8Adapter: M3U8DownloadingAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDownloadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DownloadinAdapter()
        // The trailing lambda lets the HLS adapter ask for the empty state to be checked again;
        // when it calls it is up to M3U8DownloadingAdapter.
        m3u8Adapter = M3U8DownloadingAdapter(requireContext(), childFragmentManager) { showEmpty() }
        binding.downloadingRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        // ConcatAdapter shows every Pump row above every HLS row, and each adapter keeps its own
        // positions.
        binding.downloadingRecyclerview.adapter = ConcatAdapter(adapter, m3u8Adapter)
        binding.howDownloadBtn.setOnClickListener {
            startActivity(Intent(requireContext(), IntroActivity::class.java).putExtra(IntroActivity.ISFROMHOME, true))
        }
        binding.settings.setOnClickListener { startActivity(Intent(requireContext(), DownloadSetting::class.java)) }
        binding.premium.setOnClickListener { CommonActions.showShortMessage(getString(R.string.commingSoon)) }
        // Pauses every running or waiting download, or resumes them all when none runs.
        binding.downloadsStartPauseButton.setOnClickListener {
            val active = adapter.list.filter { it.status == DownloadInfo.Status.RUNNING || it.status == DownloadInfo.Status.WAIT }
            // Only running or waiting tasks count as active. For example, with two paused
            // downloads and one running, the first press pauses only the running one. The next
            // press finds none active and calls resume on all three.
            if (active.isNotEmpty()) active.forEach { Pump.pause(it.id) } else adapter.list.forEach { Pump.resume(it.id) }
        }
    }

    override fun onResume() {
        super.onResume()
        // A snapshot of Pump's list with deleted tasks left out. Progress after this arrives only
        // through the holders stored in extraData.
        adapter.setData(Pump.getDownloadingList().filter { it.status != DownloadInfo.Status.DELETED })
        m3u8Adapter.setData(M3U8DownloadHelper.getInstance(requireContext()).m3u8VideoDetailsList)
        showEmpty()
    }

    private fun showEmpty() {
        // The empty view appears only when both adapters have no rows.
        val empty = adapter.itemCount + m3u8Adapter.itemCount == 0
        binding.emptyLll.visibility = if (empty) View.VISIBLE else View.GONE
        // The all-at-once button drives Pump tasks only, so it is hidden when only HLS rows
        // remain.
        binding.downloadsStartPauseButton.visibility = if (adapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that removeFromList, which a dialog can call after the view is gone, sees
        // null and skips showEmpty.
        _binding = null
    }

    inner class DownloadinAdapter : RecyclerView.Adapter<DownloadinAdapter.DownloadinViewHolder>() {
        val list = ArrayList<DownloadInfo>()

        fun setData(items: List<DownloadInfo>) {
            list.clear()
            list.addAll(items)
            // Redraws every row, so each visible holder is bound and stored in extraData again.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DownloadinViewHolder(
            DataBindingUtil.inflate(layoutInflater, R.layout.item_downloading, parent, false)
        )

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: DownloadinViewHolder, position: Int) {
            val info = list[position]
            // DownloaderService updates the row through this holder.
            info.extraData = holder
            holder.bind(info, info.status)
        }

        inner class DownloadinViewHolder(private val row: ItemDownloadingBinding) : RecyclerView.ViewHolder(row.root) {
            private var info: DownloadInfo? = null

            init {
                row.btnPlayPause.setOnClickListener {
                    val info = info ?: return@setOnClickListener
                    // Waiting counts as running here, as it does for the icon in bind. Any other
                    // status, such as paused or failed, is sent to resume.
                    if (info.status == DownloadInfo.Status.RUNNING || info.status == DownloadInfo.Status.WAIT) Pump.pause(info.id)
                    else Pump.resume(info.id)
                }
                row.moreBtn.setOnClickListener {
                    val info = info ?: return@setOnClickListener
                    // The dialog stays open independently of this row, so the DownloadInfo
                    // captured here is the one the row showed when the menu was tapped.
                    cancelDialog(childFragmentManager) {
                        Pump.deleteById(info.id)
                        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(info.createTime.toInt())
                        // Removed by id rather than adapter position, because the position can
                        // change while the dialog is open.
                        removeFromList(info)
                    }
                }
            }

            fun bind(downloadInfo: DownloadInfo, status: DownloadInfo.Status) {
                info = downloadInfo
                // Only the file name of the task's path is shown, not its folder.
                row.name.text = File(downloadInfo.filePath).name
                row.progressbar.progress = downloadInfo.progress
                // Speed is shown only while the task is running and is blanked in every other
                // state.
                row.downloadSpeed.text = if (status == DownloadInfo.Status.RUNNING) downloadInfo.speed else ""
                row.fileSize.text = sizeText(downloadInfo.completedSize, downloadInfo.contentLength)
                row.fileStaus.text = getString(statusText(status))
                val running = status == DownloadInfo.Status.RUNNING || status == DownloadInfo.Status.WAIT
                row.btnPlayPause.setImageResource(if (running) R.drawable.ic_pause else R.drawable.ic_play)
                // The tag's part before the "(:-)" separator is loaded as the thumbnail. With no
                // tag the model is null, and Glide then shows the error drawable set here.
                Glide.with(row.image).load(downloadInfo.tag?.split("(:-)")?.first())
                    .error(R.drawable.video_placeholder).into(row.image)
            }

            fun removeFromList(downloadInfo: DownloadInfo) {
                // Returns -1 when the task is already gone, for example after a second delete; the
                // list is then left as it is.
                val index = list.indexOfFirst { it.id == downloadInfo.id }
                if (index >= 0) {
                    list.removeAt(index)
                    notifyItemRemoved(index)
                }
                if (_binding != null) showEmpty()
            }
        }
    }

    companion object {
        /**
         * Maps a Pump status to a string resource; paused and pausing share a label, and every
         * status not named here shows the generic error text.
         */
        fun statusText(status: DownloadInfo.Status) = when (status) {
            DownloadInfo.Status.RUNNING -> R.string.downloading
            DownloadInfo.Status.WAIT -> R.string.holdback
            DownloadInfo.Status.PAUSED, DownloadInfo.Status.PAUSING -> R.string.paused
            DownloadInfo.Status.FINISHED -> R.string.download_complete
            else -> R.string.someThingWent
        }

        /**
         * Bytes are divided by 1048576, which is 2^20, to get MB. An unknown length (negative)
         * shows as 0. For example, sizeText(5242880, -1) gives "5.00 / 0.00 MB".
         */
        fun sizeText(completed: Long, total: Long) = String.format(
            Locale.getDefault(), "%.2f / %.2f MB", completed / 1048576.0, total.coerceAtLeast(0) / 1048576.0
        )

        /** Asks whether to delete a download or keep it; delete runs onDelete. */
        fun cancelDialog(manager: FragmentManager, onDelete: () -> Unit) {
            val dialog = CancelDownloadingDialog()
            // Keep does nothing; only delete runs the caller's action.
            dialog.onClick = object : CancelDownloadingDialog.OnButtonClick {
                override fun onDeleteClick() = onDelete()
                override fun onCancelClick() {}
            }
            // The tag lets the FragmentManager find the dialog by name; showing it again adds
            // another instance.
            dialog.show(manager, "cancel_downloading")
        }
    }
}
