/*
 * Supplies the fragments for the completed-downloads tabs: position 0 gives videos, 1 gives audio
 * and 2 gives others. The number of tabs comes from the constructor rather than from the fragments
 * defined here.
 */
package com.evvirio.downloader.app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evvirio.downloader.app.fragments.AudioFragment
import com.evvirio.downloader.app.fragments.OthersFragment
import com.evvirio.downloader.app.fragments.VideosFragment

/**
 * Only the visible tab's fragment is resumed.
 */
class CompletedTabsAdapter(fm: FragmentManager, var noOfTabs: Int) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return noOfTabs
    }

    override fun getItem(position: Int): Fragment {

        when (position) {
            0 -> return VideosFragment()
            1 -> return AudioFragment()
            2 -> return OthersFragment()
        }
        // Any position outside 0 to 2 falls back to a new VideosFragment, so a noOfTabs above 3
        // shows extra video tabs.
        return VideosFragment()
    }
}
