package com.evvirio.downloader.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvirio.downloader.app.adapter.CompletedDownloadAdapter
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.Status
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.databinding.FragmentFavoritesVideoBinding
import com.evvirio.downloader.app.utils.utils

/** The completed files marked as favourites, opened as the completed lists open theirs. */
class FavoritesFragment : Fragment() {
    private var _binding: FragmentFavoritesVideoBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: DatabaseViewModel
    private lateinit var adapter: CompletedDownloadAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavoritesVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(requireContext()))))
            .get(DatabaseViewModel::class.java)
        adapter = CompletedDownloadAdapter(requireContext(), ArrayList())
        binding.videosRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.videosRecyclerview.adapter = adapter
        adapter.onItemClick = { data, _ -> utils.openFile(requireContext(), data.filePath!!, data.fileType) }
        binding.swipeLayout.setOnRefreshListener { load() }
        binding.emptyLayout.howDownloadBtn.visibility = View.GONE
        load()
    }

    private fun load() {
        val favourites = viewModel.getFavoriteDownloads()
        favourites.removeObservers(viewLifecycleOwner)
        favourites.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.LOADING) return@observe
            binding.swipeLayout.isRefreshing = false
            val rows = resource.data ?: ArrayList()
            adapter.add(rows)
            binding.emptyLayout.llempty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
