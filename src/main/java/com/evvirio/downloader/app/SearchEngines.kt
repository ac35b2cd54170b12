/*
 * Lists the browser's search engines and stores the one the user taps. onCreate builds the list
 * from BrowserUnit.searchEnginesList and marks the stored choice. A tap saves that engine's id,
 * raises AppState.isSearchEngineChanged and closes the screen. onStart observes the shared color
 * map to theme the background, the list text, the status bar and the toolbar.
 */
package com.evvirio.downloader.app

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvirio.downloader.app.adapter.SearchEngineAdapter
import com.evvirio.downloader.app.browser.BrowserUnit
import com.evvirio.downloader.app.databinding.ActivitySearchEnginesBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.AppState
import com.evvirio.downloader.app.utils.CommonActions

class SearchEngines : BaseActivity() {

    /**
     * One engine entry: the id is the number saved as the user's choice, shown alongside its name
     * and url.
     */
    data class SearchEngine(
        var id: Int,
        var name:String,
        var url:String
    )

    private lateinit var binding: ActivitySearchEnginesBinding
    private val TAG = SearchEngines::class.java.simpleName
    private lateinit var adapter: SearchEngineAdapter
    private lateinit var apexPrefrence: ApexPrefrence


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivitySearchEnginesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apexPrefrence = ApexPrefrence(this)
        binding.searchEngineRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.searchEngineRecyclerview.setHasFixedSize(true)
        adapter = SearchEngineAdapter(this,BrowserUnit.searchEnginesList)
        adapter.setOnItemClick {
            // The saved value is the engine's id, and the same value is handed back as
            // selected_position on the next open. The !! throws if the adapter passes null.
            apexPrefrence.setSearchEngine(it!!.id)
            // Raised on every tap, even when the already stored engine is picked again.
            AppState.isSearchEngineChanged = true
            onBackPressed()
        }
        // Set before notifyDataSetChanged and before the adapter is attached, so rows bind with
        // the stored selection already in place.
        adapter.selected_position = apexPrefrence.searchEngine
        adapter.notifyDataSetChanged()
        binding.searchEngineRecyclerview.adapter = adapter
        binding.backArrow.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        SharedModel.getInstance(this).COLOR.observe(this, {
            // text_color stays nullable, so the adapter is re-themed only when the map has that
            // entry, while background_color is forced to a string for parsing.
            val text_color = it["text_color"]
            val background_color = it["background_color"].toString()
            binding.searchEnginBack?.setBackgroundColor(Color.parseColor(background_color))
            if (text_color != null){
                adapter.setTheme(text_color)
            }
            // Only the two known background constants change the status bar and the toolbar; any
            // other value leaves them as they were.
            if (background_color.equals(CONSTANT.darkBackGroundColor)){
                window.setStatusBarColor(Color.parseColor(background_color))
                binding.toolbar.background = ContextCompat.getDrawable(this,R.drawable.main_screen_view_dark)
            }else if (background_color.equals(CONSTANT.lightBackgroundColor)){
                window.setStatusBarColor(Color.parseColor("#1B00A5"))
                binding.toolbar.background = ContextCompat.getDrawable(this,R.drawable.main_screen_view)
            }
        })
    }
}
