/*
 * Loads History from the database view model, keeps only the entries whose bookmark flag matches
 * the mode, and lets the inner adapter draw them with date headers between them. Two parallel
 * lists are kept. pages holds the filtered History items, and rows holds the same pages with
 * header rows added. A row position is mapped back to a page by counting the non-header rows
 * before it. The selection is a set of page indices plus the selecting flag, and both are read on
 * every bind. In bookmark mode a second adapter of favourite files is appended through
 * ConcatAdapter.
 */
package com.evvirio.downloader.app.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.CompletedDownloadAdapter
import com.evvirio.downloader.app.constants.model.DateWiseHistory
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.Status
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.databinding.ActivityHistoryBinding
import com.evvirio.downloader.app.databinding.ItemHistoryBinding
import com.evvirio.downloader.app.databinding.ItemHistoryHeaderBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.utils.AppState
import com.evvirio.downloader.app.utils.HistoryHelper
import com.evvirio.downloader.app.utils.utils

/**
 * The visited pages of the current mode under Today, Yesterday and dated headers, or with
 * IS_BOOKMARK "my list": the pages starred in the browser, then the files starred among the
 * completed downloads. A page opens in the browser (AppState.historyUrl); one or a selection of
 * pages is deleted; a file opens.
 */
class HistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityHistoryBinding
    private lateinit var viewModel: DatabaseViewModel
    /**
     * Only ever rebuilt from pages by show; it is never edited on its own.
     */
    private var rows: List<DateWiseHistory> = emptyList()
    private var pages: List<History> = emptyList()
    /**
     * Holds indices into pages, not adapter positions. They mean something only until show
     * replaces pages, which is why they are cleared whenever the list changes.
     */
    private val selected = HashSet<Int>()
    private var selecting = false
    private val isBookmarks get() = intent.getBooleanExtra(IS_BOOKMARK, false)
    /**
     * Bookmarks are always read from the normal store. Only history follows the incognito setting.
     */
    private val isPrivate get() = !isBookmarks && ApexPrefrence(this).incognito
    private val pagesAdapter = HistoryAdapter()
    /**
     * Built on first use. In history mode nothing is added to it, and showEmpty reads its item
     * count as zero.
     */
    private val files by lazy { CompletedDownloadAdapter(this, ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (isBookmarks) binding.toolbarText.setText(R.string.my_list)
        viewModel = ViewModelProvider(this, ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(this))))
            .get(DatabaseViewModel::class.java)
        binding.historyRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.historyRecyclerview.adapter = if (isBookmarks) ConcatAdapter(pagesAdapter, files) else pagesAdapter
        binding.backArrow.setOnClickListener { onBackPressed() }
        // Select-all replaces the whole selection: checked takes every page index, unchecked
        // leaves none. The rows are then redrawn so each checkbox follows.
        binding.checkboxAll.setOnCheckedChangeListener { _, all ->
            selected.clear()
            if (all) selected.addAll(pages.indices)
            pagesAdapter.notifyDataSetChanged()
        }
        // The first press selects, the second deletes the selection.
        binding.deleteHistory.setOnClickListener {
            if (!selecting) {
                selecting = true
                binding.checkboxAll.visibility = View.VISIBLE
                pagesAdapter.notifyDataSetChanged()
            } else {
                // One by one: deleting all of a mode's rows at once would take the starred pages too.
                val deleted = selected.map { pages[it] }
                deleted.forEach { viewModel.deleteHistory(it) }
                selecting = false
                selected.clear()
                binding.checkboxAll.isChecked = false
                binding.checkboxAll.visibility = View.GONE
                // Subtraction removes entries by equality. For example, pages [a, b, c] with
                // selected {0, 2} leaves [b] on screen at once, before the LiveData reports the
                // deletions.
                show(pages - deleted.toSet())
            }
        }
        load()
        if (isBookmarks) {
            files.onItemClick = { data, _ -> utils.openFile(this, data.filePath!!, data.fileType) }
            loadFiles()
        }
    }

    private fun load() {
        val history = viewModel.fetchHistory(isPrivate)
        // Clearing earlier observers first means calling load again cannot stack a second observer
        // on the same LiveData.
        history.removeObservers(this)
        history.observe(this) { resource ->
            if (resource.status == Status.LOADING) return@observe
            // LOADING is skipped. Any other status shows its data, and null data shows an empty
            // list.
            show(resource.data.orEmpty().filter { it.isBookMark == isBookmarks })
        }
    }

    /** The list as it stands; a deletion shows at once, while the database catches up. */
    private fun show(list: List<History>) {
        pages = list
        rows = HistoryHelper().getDateWiseHistoryList(pages.toMutableList())
        pagesAdapter.notifyDataSetChanged()
        showEmpty()
    }

    private fun showEmpty() {
        // The empty view shows only when neither the pages nor the favourite files have an entry.
        binding.emptyContainer.visibility = if (pages.isEmpty() && files.itemCount == 0) View.VISIBLE else View.GONE
    }

    private fun loadFiles() {
        val favourites = viewModel.getFavoriteDownloads()
        favourites.removeObservers(this)
        favourites.observe(this) { resource ->
            if (resource.status == Status.LOADING) return@observe
            files.add(resource.data ?: ArrayList())
            showEmpty()
        }
    }

    /** The page of a row: rows hold the pages in order, between their headers. */
    private fun pageIndex(row: Int) = rows.take(row).count { !it.isSeparator }

    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.Holder>() {
        /**
         * Header rows are type 0 and page rows are type 1, and onCreateViewHolder picks the layout
         * from this.
         */
        override fun getItemViewType(position: Int) = if (rows[position].isSeparator) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                if (viewType == 0) R.layout.item_history_header else R.layout.item_history, parent, false)
        )

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val binding = holder.binding
            // The class of the generated binding tells which kind of row this is, so one Holder
            // type serves both layouts.
            if (binding is ItemHistoryHeaderBinding) {
                binding.headerTitle = row.dateTitle
            } else if (binding is ItemHistoryBinding) {
                // Example: rows [Today, a, b, Yesterday, c], position 4. take(4) has two
                // non-header rows, so the page index is 2, which is c in pages [a, b, c]. The
                // count walks every earlier row on each bind.
                val page = pageIndex(position)
                binding.dateWiseHistory = row
                binding.historyTitle.text = row.mainTitle
                binding.historyUrl.text = row.siteUrl
                binding.checkbox.visibility = if (selecting) View.VISIBLE else View.GONE
                binding.moreBtn.visibility = if (selecting) View.GONE else View.VISIBLE
                // The listener is removed before setting isChecked. Otherwise a recycled holder's
                // old listener would fire and add or remove the previous page's index.
                binding.checkbox.setOnCheckedChangeListener(null)
                binding.checkbox.isChecked = page in selected
                binding.checkbox.setOnCheckedChangeListener { _, on -> if (on) selected.add(page) else selected.remove(page) }
                binding.moreBtn.setOnClickListener {
                    // The more button is visible only outside selection mode, and it deletes this
                    // one page at once, both in the database and on screen.
                    viewModel.deleteHistory(pages[page])
                    show(pages - pages[page])
                }
                binding.root.setOnClickListener {
                    // The URL is handed over through AppState. MainActivity.onResume sees that it
                    // is not empty and switches to the browse tab.
                    AppState.historyUrl = row.siteUrl.orEmpty()
                    finish()
                }
            }
            // Applies the dateWiseHistory and headerTitle variables now, so the row is drawn with
            // them rather than one frame later.
            binding.executePendingBindings()
        }

        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val IS_BOOKMARK = "is_bookmark"
    }
}
