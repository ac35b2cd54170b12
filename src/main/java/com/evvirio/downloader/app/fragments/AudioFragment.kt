/*
 * Fills in OthersFragment's two hooks: the root view is inflated from the Audio tab's layout, and
 * the rows are the view model's completed audio downloads.
 */
package com.evvirio.downloader.app.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evvirio.downloader.app.databinding.FragmentAudioBinding

/** The Audio tab of the completed downloads. */
class AudioFragment : OthersFragment() {
    override fun inflateRoot(inflater: LayoutInflater, container: ViewGroup?): View =
        FragmentAudioBinding.inflate(inflater, container, false).root

    override fun downloads() = viewModel.getAllCompletedAudios()
}
