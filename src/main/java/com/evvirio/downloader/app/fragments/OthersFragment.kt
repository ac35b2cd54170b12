/*
 * Shows one category of completed downloads in a swipe-to-refresh list, with per-row actions
 * (open, favourite, rename, share, show location, delete, move to the private folder) and a
 * multi-select delete mode. getDownloads observes the view model's rows and copies each non-empty
 * result into both the adapter and the fragment's own list. Row actions write through the view
 * model, then patch the adapter and list at the same position so the two stay index-aligned.
 * Selection mode is shared state on the adapter (selectedItemList, isShowCheckBox, isAllChecked),
 * switched by the delete button, the select-all checkbox, the dialogs and utils.onBackClick. Theme
 * colours arrive through onAttach, and onResume reloads the rows and relabels the empty state.
 */
package com.evvirio.downloader.app.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.CompletedDownloadAdapter
import com.evvirio.downloader.app.database.helper.Database
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.Status
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.database.models.PrivateFolder
import com.evvirio.downloader.app.databinding.FragmentOthersBinding
import com.evvirio.downloader.app.locale.LocaleHelper
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.StorageManager
import com.evvirio.downloader.app.views.custom.RenameDialog
import com.evvirio.downloader.app.utils.TransparentProgressDialog
import com.evvirio.downloader.app.utils.utils
import com.evvirio.downloader.app.walkthrough.IntroActivity

import io.paperdb.Paper

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Others tab of the completed downloads; VideosFragment and AudioFragment are this list over
 * their own layout and rows.
 */
open class OthersFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    private var _binding: FragmentOthersBinding? = null
    /**
     * Non-null view of _binding, which onCreateView sets; reading it earlier throws.
     */
    private val binding get() = _binding!!
    val TAG = OthersFragment::class.java.simpleName
    /**
     * Mirror of the adapter's rows: select-all reads ids from it, and removals use the same
     * position here as in the adapter, so it must stay in the adapter's order.
     */
    lateinit var list: ArrayList<CompletedDownload>
    lateinit var adapter: CompletedDownloadAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var dialog: TransparentProgressDialog


    lateinit var viewModel: DatabaseViewModel
    lateinit var database: Database
    lateinit var apexPrefrence: ApexPrefrence
    private lateinit var txtDownloadEmpty : TextView
    private lateinit var txtDownloadDisc : TextView
    private lateinit var howDownloadButton : AppCompatButton
    private lateinit var emptyLayout : LinearLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Whatever layout inflateRoot returns is bound as FragmentOthersBinding, which works only
        // because every tab's layout carries the same view ids.
        _binding = FragmentOthersBinding.bind(inflateRoot(inflater, container))
        return binding.root
    }

    /** This tab's layout: the three tabs' layouts hold the same views. */
    protected open fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): View =
        FragmentOthersBinding.inflate(inflater, container, false).root

    /** This tab's rows, newest first. */
    protected open fun downloads() = viewModel.getOtherDownloads()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)


        // Back from selection mode: hides the select-all controls, drops the selection and reloads
        // so rows are drawn without checkboxes. Observing with viewLifecycleOwner ends this when
        // the view is destroyed.
        utils.onBackClick.observe(viewLifecycleOwner) {
            Log.e(TAG, "onAttach: Other:: " + it)
            binding.checkboxAll.visibility = View.GONE
            binding.toolbarText.visibility = View.GONE
            adapter.selectedItemList.clear()
            adapter.isShowCheckBox = false

            getDownloads()
        }
        // Makes the list visible while the adapter has no rows, so a later result is not hidden
        // behind a gone RecyclerView.
        if (adapter.list.isEmpty()) {
            binding.videosRecyclerview.visibility = View.VISIBLE
        }


    }

    private fun initViews(view: View) {
        apexPrefrence = ApexPrefrence(requireContext())
        database = DatabaseBuilder.getInstance(requireContext())
        txtDownloadEmpty = view.findViewById(R.id.txtDownloadEmpty)
        txtDownloadDisc = view.findViewById(R.id.txtDownloadDisc)
        // The view model is scoped to this fragment, so each tab instance gets its own.
        viewModel = ViewModelProviders.of(
            this,
            ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(requireContext())))
        ).get(DatabaseViewModel::class.java)
        dialog = TransparentProgressDialog(requireContext())
        howDownloadButton = view.findViewById(R.id.how_download_btn)
        emptyLayout = view.findViewById(R.id.llempty)
        layoutManager = LinearLayoutManager(requireContext())
        binding.videosRecyclerview.layoutManager = layoutManager
        binding.swipeLayout.setOnRefreshListener(this)
        binding.swipeLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.fab_color
            ),
            ContextCompat.getColor(requireContext(), R.color.holo_green_dark),
            ContextCompat.getColor(requireContext(), R.color.holo_orange_dark),
            ContextCompat.getColor(requireContext(), R.color.holo_blue_dark)
        )
        (binding.videosRecyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        list = arrayListOf()
        adapter = CompletedDownloadAdapter(requireContext(), list)
        binding.videosRecyclerview.adapter = adapter

        binding.emptyLayout.howDownloadBtn.setOnClickListener {
            val intent = Intent(requireActivity(), IntroActivity::class.java)
            intent.putExtra("isfromhome", true)
            startActivity(intent)
        }

        // First load; onResume calls getDownloads again, and each call replaces the previous
        // observer.
        getDownloads()
        adapter.onItemCheckedListener = {
            binding.toolbarText.text =
                getString(R.string._selected, adapter.selectedItemList.size)

        }

        // The same button has two roles: the first press enters selection mode with nothing
        // selected, and a press while checkboxes are shown asks to delete the selection.
        binding.deleteItem.setOnClickListener {
            if (adapter.isShowCheckBox) {

                showAskDialog()


            } else {
                adapter.isShowCheckBox = true
                adapter.isAllChecked = false
                binding.checkboxAll.visibility = View.VISIBLE
                binding.checkboxAll.isChecked = false
                binding.toolbarText.visibility = View.VISIBLE

                binding.toolbarText.text =
                    resources.getString(R.string._selected, 0)
                // Reload so the rows are handed to the adapter again and drawn with the new
                // checkbox flags.
                getDownloads()
            }
        }

        // Rebuilds the selection from scratch: checked adds the id of every row in list, unchecked
        // leaves it empty. With 3 rows, checking gives 3 ids and the toolbar count reads 3, and
        // unchecking gives 0.
        binding.checkboxAll.setOnCheckedChangeListener { compoundButton, b ->
            adapter.selectedItemList.clear()
            if (b) {
                for (data in list) {
                    adapter.selectedItemList.add(data.id)
                }
            }


            adapter.isAllChecked = b

            getDownloads()
            binding.toolbarText.text =
                getString(R.string._selected, adapter.selectedItemList.size)


        }

        adapter.onActionMenuClick = { data, position, view ->
            showRowMenu(data, position, view)
        }


        // Opening a row first clears its new flag. filePath is required here, so a row without a
        // path throws.
        adapter.onItemClick = { data, i ->
            viewModel.updateIsNew(false, data.id)

            utils.openFile(requireContext(), data.filePath!!, data.fileType)
        }


        // A null favourite flag counts as not favourite. The stored value becomes true for null,
        // !value otherwise, and the local copy flips the same way: null→true, true→false,
        // false→true.
        adapter.onStarClick = { data, i ->
            if (data.isFavorite == null) {
                viewModel.updateIsfavorite(true, data.id)
            } else {
                viewModel.updateIsfavorite(!data.isFavorite!!, data.id)
            }
            data.isFavorite = data.isFavorite != true
        }


    }

    /** The row's menu: rename, delete, share, where it is, favourite, move to the private folder. */
    private fun showRowMenu(data: CompletedDownload, position: Int, anchor: View) {
        val menu = PopupMenu(requireContext(), anchor)
        menu.inflate(R.menu.menu_completed_item)
        // The favourite entry's title follows the row's current flag, so the menu offers the
        // opposite action.
        menu.menu.findItem(R.id.action_favourite).setTitle(
            if (data.isFavorite == true) R.string.remove_favourite else R.string.add_favourite
        )
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_rename -> renameFile(data, position)
                R.id.action_delete -> showAskDeleteDialog(data, position)
                R.id.action_share -> shareFile(File(data.filePath!!))
                R.id.action_location -> showFileLocationDialog(data.fileName.toString(), data.filePath.toString())
                // Reuses the star handler so the menu toggle and the star stay identical.
                R.id.action_favourite -> adapter.onStarClick?.invoke(data, position)
                R.id.action_private -> moveToPrivate(data, position)
            }
            // Returning true marks every item click as handled.
            true
        }
        menu.show()
    }

    private fun renameFile(data: CompletedDownload, position: Int) {
        object : RenameDialog(requireContext(), data.fileName) {
            override fun onOK(newName: String) {
                // The database and the adapter row are updated only when utils.renameFile returns
                // the renamed file; a null result leaves both unchanged.
                utils.renameFile(data.filePath!!, newName)?.let { renamed ->
                    viewModel.renameFile(newName, renamed.absolutePath, data.id)
                    adapter.renameFile(newName, renamed.absolutePath, position)
                }
            }

            /**
             * Dismissing the rename dialog has no side effects.
             */
            override fun onDismiss(dialog: DialogInterface) {}
        }
    }

    private fun shareFile(file: File) {
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(requireContext(), "com.evvirio.downloader.app.fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        // The read grant lets the chosen app open the content URI without storage permission.
        val intent = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    /** Copies the file into the private folder, then records the move as deleteFile does. */
    private fun moveToPrivate(data: CompletedDownload, position: Int) {
        // Make sure the app's storage directories exist before copying into them.
        StorageManager.createStorageDirectories(requireContext())
        val source = File(data.filePath!!)
        // The copy keeps the source's file name inside the first external media directory, so two
        // files with the same name overwrite each other there.
        val target = File(requireContext().externalMediaDirs[0], "Apex Downloader/.privateDownloads/${source.name}")
        try {
            source.copyTo(target, overwrite = true)
            deleteFile(data, position, target)
        } catch (e: IOException) {
            CommonActions.showShortMessage(getString(R.string.someThingWent))
        }
    }

    /**
     * Finishes a move to the private folder: file is the copy's location. The private record is
     * saved only when the original file existed and was deleted.
     */
    fun deleteFile(data: CompletedDownload, position: Int, file: File) {
        val actualFile = File(data.filePath)
        if (actualFile.exists()) {
            if (actualFile.delete()) {
                CommonActions.showLongMessage(resources.getString(R.string.added_private))
                saveRecord(data.fileName.toString(), file.toString(), data.pageLink.toString())
            }
        }
        // The completed-download row and list entry are removed even if the original could not be
        // deleted.
        viewModel.deleteFile(data.id)
        adapter.removeFile(data, position)
        list.removeAt(position)
        if (list.size == 0) {
            binding.videosRecyclerview.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the IO dispatcher so thumbnail extraction and the insert stay off the main thread.
     */
    private fun saveRecord(filename: String, path: String, pageLink: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var thumnail: String? = null
            val c = Calendar.getInstance()

            // Date stored as month/day/four-digit year in the device's default locale.
            val df = SimpleDateFormat("MM/dd/yyyy")
            val formattedDate = df.format(c.time)

            var extension: String? = null
            if (path != null) {
                // The extension is the text after the last dot, so "clip.MP4" gives "MP4" and a
                // name with no dot gives "" and no thumbnail.
                extension = path.substringAfterLast(".", "")
            }


            if (!extension.isNullOrEmpty()) {
                val extensionsubstring = extension.lowercase()
                // Thumbnails are made only for video extensions. A NullPointerException during
                // extraction leaves the thumbnail null, and the record is still inserted.
                if (utils.isVideoFile(extensionsubstring)) {
                    var thum: Bitmap? = null
                    try {
                        thum = utils.getThumbnailFromPath(path)
                    } catch (ignored: NullPointerException) {
                    }
                    if (thum != null) {
                        thumnail = utils.saveBitmapIcon(thum, requireContext())
                    }
                }
            }
            // The size recorded is the length of the copied file at path, which is 0 if that file
            // is missing.
            val file = File(path)
            database.privateFolderDAO().insert(
                PrivateFolder(
                    0, path, extension, filename,
                    formattedDate.toString(), file.length().toString(), false, thumnail, true,
                    pageLink
                )
            )
        }
    }

    /**
     * Deletes one row after confirmation. The dialog's checkbox, on by default, decides whether
     * the file on disk is deleted too. The database row, adapter row and list entry are removed
     * either way.
     */
    fun showAskDeleteDialog(data: CompletedDownload, position: Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_custom_delete_dialog)
        val delete = dialog.findViewById<Button>(R.id.delete)
        val cancel = dialog.findViewById<Button>(R.id.cancel)
        val checkBox = dialog.findViewById<CheckBox>(R.id.m_checkbox)
        var isChecked = true
        checkBox.setOnCheckedChangeListener { buttonView, isChecked1 ->
            isChecked = isChecked1

        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
        delete.setOnClickListener {
            if (isChecked) {
                val file = File(data.filePath)
                if (file.exists()) {
                    if (file.delete()) {
                        CommonActions.showLongMessage(resources.getString(R.string.file_deleted))
                    }
                }
            }
            viewModel.deleteFile(data.id)
            adapter.removeFile(data, position)
            list.removeAt(position)
            if (list.size == 0) {
                binding.videosRecyclerview.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
            }
            dialog.dismiss()
        }
        // The transparent background lets the custom layout's own shape show. Because the dialog
        // is non-cancelable, only its two buttons close it.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setCancelable(false)
        dialog.show()
        // The window size is set after show() so the full width applies to the displayed window.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each call reloads this tab's rows under one observer bound to the view lifecycle. LOADING
     * and other states are ignored. A successful but empty
     * result changes nothing here, including the refresh indicator.
     */
    protected fun getDownloads() {

        val rows = downloads()
        // One observer at a time: each call reloads into the same holder.
        rows.removeObservers(viewLifecycleOwner)
        rows.observe(viewLifecycleOwner) { listResource ->
            when (listResource.status) {
                // Only a non-empty result is applied: the adapter gets the rows, and list is
                // cleared and refilled in the same order so positions match.
                Status.SUCCESS -> if (listResource.data != null && listResource.data.size > 0) {
                    binding.videosRecyclerview.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                    adapter.add(listResource.data)
                    list.clear()
                    list.addAll(listResource.data)
                    binding.swipeLayout.isRefreshing = false
                    binding.emptyLayout.emptyLll.visibility = View.GONE
                }
                // An error shows the empty state and stops the refresh indicator; the message goes
                // only to the log.
                Status.ERROR -> {
                    binding.videosRecyclerview.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                    Log.d(TAG, "error getting videos => " + listResource.message)
                    binding.swipeLayout.isRefreshing = false
                }
                else -> {
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        getDownloads()
        // Builds a context in the language stored under "language" (defaulting to "en") so the
        // empty-state labels follow a language change each time the tab resumes.
        val context =
            LocaleHelper.setLocale(requireContext(), Paper.book().read("language", "en")!!)
        val resources = context.resources
        txtDownloadEmpty.text = resources.getString(R.string.your_downloads)
        txtDownloadDisc.text = resources.getString(R.string.files_are_downloaded_to_private)
        howDownloadButton.text = resources.getString(R.string.how_to_download)

    }

    override fun onRefresh() {
        // The indicator is cleared only when getDownloads receives rows or an error.
        binding.swipeLayout.isRefreshing = true
        getDownloads()
    }

    /**
     * Read-only dialog with the file's name and path; only OK closes it.
     */
    fun showFileLocationDialog(name: String, location: String) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_custom_file_show)
        val txtFileName = dialog.findViewById<TextView>(R.id.txt_file_name)
        val txtLocation = dialog.findViewById<TextView>(R.id.txt_location)
        val ok = dialog.findViewById<Button>(R.id.btn_ok)
        txtFileName.text = name
        txtLocation.text = location
        ok.setOnClickListener {
            dialog.dismiss()
        }
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.setCancelable(false)
        dialog.show()
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val colors = SharedModel.getInstance(context).COLOR
        // Observed with the fragment as owner, so updates arrive only once it is started, after
        // onCreateView has set the binding. parseColor throws on a value it cannot parse.
        colors.observe(this) {
            val textColor = it["text_color"]
            val backgroundColor = it["background_color"]
            binding.otherFragmentBack.setBackgroundColor(Color.parseColor(backgroundColor))
            binding.emptyLayout.txtDownloadEmpty.setTextColor(Color.parseColor(textColor))
            binding.toolbarText.setTextColor(Color.parseColor(textColor))
            binding.checkboxAll.setTextColor(Color.parseColor(textColor))
            binding.checkboxAll.buttonTintList = ColorStateList.valueOf(Color.parseColor(textColor))

            // Button background switches only on an exact match with the dark or light constant;
            // any other background colour leaves it unchanged.
            if (backgroundColor!! == CONSTANT.darkBackGroundColor) {
                binding.emptyLayout.howDownloadBtn.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.primary_button_bg_dark
                )
            } else if (backgroundColor == CONSTANT.lightBackgroundColor) {
                binding.emptyLayout.howDownloadBtn.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.primary_button_bg
                )
            }

            Log.e("mTAG", "onAttach: videoFragment::  $it")

        }
    }


    private fun showAskDialog() {

        // Listener
        val dialogClickListener =
            DialogInterface.OnClickListener { di, i ->
                when (i) {
                    // Deletes every selected id through the view model. The list is hidden when
                    // the selection covered every row, then the rows are reloaded and selection
                    // mode is closed.
                    DialogInterface.BUTTON_POSITIVE -> {
                        for (id in adapter.selectedItemList) {
                            Log.e(TAG, "showAskDialog: $id")
                            viewModel.deleteFile(id)
                        }

                        if (adapter.selectedItemList.size == list.size) {
                            binding.videosRecyclerview.visibility = View.GONE
                        }
                        getDownloads()
                        showMessage()


                        di.dismiss()

                    }
                    // Leaves selection mode without deleting anything.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        binding.toolbarText.visibility = View.GONE
                        binding.checkboxAll.visibility = View.GONE
                        getDownloads()
                        adapter.isShowCheckBox = false
                        di.dismiss()


                    }
                }
            }

        // Show Dialog

        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.are_sure_dl_all))
            .setPositiveButton(getString(R.string.yes), dialogClickListener)
            .setNegativeButton(getString(R.string.no), dialogClickListener).show()
    }

    /**
     * Shared exit from a bulk delete: clears both selection flags, hides the toolbar controls,
     * shows the empty layout and confirms with a short message.
     */
    private fun showMessage() {
        binding.toolbarText.visibility = View.GONE
        binding.checkboxAll.visibility = View.GONE
        adapter.isShowCheckBox = false
        adapter.isAllChecked = false
        binding.videosRecyclerview.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
        CommonActions.showShortMessage(getString(R.string.delete_all))
    }
}
