/*
 * Lists completed video downloads by giving OthersFragment its layout and data source. While its
 * view exists, it puts a reload callback into a shared static slot that the download side invokes.
 * onDestroyView clears that slot before the base teardown, so a later completion finds no
 * callback.
 */
package com.evvirio.downloader.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evvirio.downloader.app.databinding.FragmentVideosBinding

/** The Videos tab of the completed downloads. */
class VideosFragment : OthersFragment() {
    override fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): View =
        FragmentVideosBinding.inflate(inflater, container, false).root

    override fun downloads() = viewModel.getAllCompletedVideos()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Boolean argument is ignored, so every completion reloads the whole list.
        onDownloadComplete = { getDownloads() }
    }

    override fun onDestroyView() {
        // Cleared before super so no completion can reach this fragment while its view is being
        // torn down.
        onDownloadComplete = null
        super.onDestroyView()
    }

    companion object {
        /** DownloaderService calls it when a download completes, so the list reloads. */
        var onDownloadComplete: ((Boolean) -> Unit)? = null
    }
}
