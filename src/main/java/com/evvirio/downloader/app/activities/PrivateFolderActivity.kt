/*
 * Reads the private files from the database view model and copies each into a CompletedDownload,
 * so the shared CompletedDownloadAdapter can draw it. The adapter's click and menu callbacks are
 * routed to open, rename and delete. Each rename or delete is written to the database and applied
 * to the adapter at the same time, so the list changes without a reload. A swipe reloads from the
 * database. Both load and delete keep the empty message and the list's visibility in step.
 */
package com.evvirio.downloader.app.activities

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.CompletedDownloadAdapter
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.Status
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.databinding.ActivityPrivateFolderBinding
import com.evvirio.downloader.app.utils.utils
import com.evvirio.downloader.app.views.custom.RenameDialog
import java.io.File

/**
 * The files moved behind the PIN: listed with the completed lists' rows, opened as they open
 * theirs, renamed and deleted.
 */
class PrivateFolderActivity : BaseActivity() {
    private lateinit var binding: ActivityPrivateFolderBinding
    private lateinit var viewModel: DatabaseViewModel
    private lateinit var adapter: CompletedDownloadAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivateFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(this))))
            .get(DatabaseViewModel::class.java)
        adapter = CompletedDownloadAdapter(this, ArrayList())
        binding.privateRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.privateRecyclerview.adapter = adapter
        // Opening a file first clears its new flag in the database, then hands the path and type
        // to utils.openFile.
        adapter.onItemClick = { data, _ ->
            viewModel.updateIsNewPrivate(false, data.id)
            utils.openFile(this, data.filePath!!, data.fileType)
        }
        // The popup is built in code with two items, and orders 0 and 1 keep rename above delete.
        adapter.onActionMenuClick = { data, position, view ->
            val menu = PopupMenu(this, view)
            menu.menu.add(0, R.id.action_rename, 0, R.string.rename)
            menu.menu.add(0, R.id.action_delete, 1, R.string.delete)
            menu.setOnMenuItemClickListener {
                // Any item other than rename deletes, since the menu holds only these two.
                if (it.itemId == R.id.action_rename) rename(data, position) else delete(data, position)
                true
            }
            menu.show()
        }
        binding.swipeLayout.setOnRefreshListener { load() }
        binding.backArrow.setOnClickListener { onBackPressed() }
        load()
    }

    private fun load() {
        val files = viewModel.getAllPrivateFiles()
        // A swipe calls load again, so earlier observers are removed first. This keeps observers
        // from stacking on the same LiveData.
        files.removeObservers(this)
        files.observe(this) { resource ->
            if (resource.status == Status.LOADING) return@observe
            // The refresh spinner stops on any non-loading result, whatever its data.
            binding.swipeLayout.isRefreshing = false
            // A field-by-field copy into the row type the adapter takes. Null data gives an empty
            // list and shows the message.
            val rows = resource.data.orEmpty().map {
                CompletedDownload(it.id, it.filePath, it.fileType, it.fileName, it.dateTime, it.fileSize,
                    it.isFavorite, it.thumb, it.isNew, it.pageLink)
            }
            adapter.add(ArrayList(rows))
            showEmpty(rows.isEmpty())
        }
    }

    private fun showEmpty(empty: Boolean) {
        binding.privateFolderMsg.visibility = if (empty) View.VISIBLE else View.GONE
        binding.privateRecyclerview.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun rename(data: CompletedDownload, position: Int) {
        // The anonymous RenameDialog is only constructed here. Its onOK override decides what
        // happens to the new name.
        object : RenameDialog(this, data.fileName) {
            override fun onOK(newName: String) {
                // ?.let means the database and the list change only when renameFile returns a
                // file, and its absolute path is what both store.
                utils.renameFile(data.filePath!!, newName)?.let { renamed ->
                    viewModel.renameFilePrivate(newName, renamed.absolutePath, data.id)
                    adapter.renameFile(newName, renamed.absolutePath, position)
                }
            }

            /**
             * Overridden with an empty body, so dismissing the dialog does nothing here.
             */
            override fun onDismiss(dialog: DialogInterface) {}
        }
    }

    private fun delete(data: CompletedDownload, position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_custom_delete_dialog)
        // When ticked, the file on disk is deleted too. Unticked, only the database row and the
        // list entry go.
        val withFile = dialog.findViewById<CheckBox>(R.id.m_checkbox)
        dialog.findViewById<Button>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.delete).setOnClickListener {
            if (withFile.isChecked) File(data.filePath!!).delete()
            viewModel.deleteFilePrivate(data.id)
            adapter.removeFile(data, position)
            // Checked on the adapter's list after the removal, so deleting the last file brings up
            // the message.
            showEmpty(adapter.list.isEmpty())
            dialog.dismiss()
        }
        dialog.show()
        // After show, the dialog's window is stretched to the full width, and its height wraps the
        // content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
