/*
 * Hosts a browser screen whose back and forward arrows move through the history of currentWebView.
 * onCreate reads an optional "url" argument, onCreateView inflates the view binding, and
 * onViewCreated makes the fragment itself the click listener for both arrows. onClick then
 * dispatches on the clicked view's id. currentWebView is lateinit, so it must be assigned before
 * either arrow is tapped.
 */
package com.evvirio.downloader.app.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.TabsAdapter
import com.evvirio.downloader.app.browser.AppexWebView
import com.evvirio.downloader.app.databinding.FragmentBrowserBinding

class BrowserFragment : Fragment(),View.OnClickListener {

    private var incommingURL: String? = null
    private val TAG : String = BrowserFragment::class.java.simpleName
    var mpopup:PopupWindow? = null

    lateinit var currentWebView : AppexWebView

    lateinit var tabsAdapter : TabsAdapter

    private var _binding: FragmentBrowserBinding? = null

    /**
     * Non-null view of _binding; reading it before onCreateView assigns _binding throws.
     */
    private val binding get() = _binding!!


    data class TabsData(var title : String,var url : String?,var bitmap: Bitmap?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * Stays null when there is no arguments bundle or it has no "url" entry.
         */
        incommingURL = arguments?.getString("url")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentBrowserBinding.inflate(inflater, container, false)




        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backArrow.setOnClickListener(this)
        binding.forwardArrow.setOnClickListener(this)

    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.back_arrow -> {
                // Checked first so goBack runs only when there is history behind; the forward
                // branch does the same with goForward.
                if (currentWebView.canGoBack()){
                    currentWebView.goBack()
                }

            }
            R.id.forward_arrow -> {
                if (currentWebView.canGoForward()){
                    currentWebView.goForward()
                }


            }

        }
    }
}
