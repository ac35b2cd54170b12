/*
 * Lets the user type a query, lists completed downloads matched by the database, and opens a
 * tapped entry with utils.openFile. onCreate attaches the text watcher before building the
 * DatabaseViewModel. The watcher only reaches the view model once the user types, so the view
 * model is ready by then. Each non-empty edit runs a pattern search and swaps the clear button in
 * for the search button. onStart themes the screen from the shared colour map.
 */
package com.evvirio.downloader.app.activities

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.SearchAdapter
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.databinding.ActivitySearchingBinding
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.utils

class SearchingActivity : BaseActivity() {

    /**
     * Lazy, so the adapter is built on first use, after the activity exists.
     */
    private val myAdapter: SearchAdapter by lazy { SearchAdapter(this) }
    lateinit var context: Context
    private var oldData: ArrayList<CompletedDownload> = ArrayList()
    private lateinit var binding: ActivitySearchingBinding
    private lateinit var viewModel: DatabaseViewModel
    /**
     * Holds the latest text seen by onTextChanged; reading it before the first edit throws.
     */
    lateinit var strText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivitySearchingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        searchData()
        viewModel =
            ViewModelProviders.of(
                this,
                ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(context)))
            )
                .get(DatabaseViewModel::class.java)


        binding.backArrow.setOnClickListener { onBackPressed() }
        // Setting empty text fires the watcher, which clears the adapter and hides the list.
        binding.btnClear.setOnClickListener {
            binding.searchView.setText("")
            binding.btBtnSearch.visibility = View.VISIBLE
            binding.btnClear.visibility = View.GONE
        }
        // The !! throws if the chosen record has no file path.
        myAdapter.onItemClick = { data, position ->
            utils.openFile(context, data.filePath!!, data.fileType)
        }


    }

    private fun searchData() {

        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e("mTAG", "beforeTextChanged: ")
            }

            // For example, typing "ab" searches with the pattern "%ab%".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                strText = s.toString()
                if (strText.isEmpty()) {
                    myAdapter.clearData()
                    binding.recycerviewSearch.visibility = View.GONE
                } else {


                    searchDatabase(strText)
                    // Kept in the companion, so the last non-empty query is shared beyond this
                    // instance; it throws if read before any is typed.
                    txtSearch = strText
                    binding.recycerviewSearch.visibility = View.VISIBLE

                    binding.btBtnSearch.visibility = View.GONE
                    binding.btnClear.visibility = View.VISIBLE
                }
                Log.e("mTAG", "onTextChanged: ")
            }

            // Runs after onTextChanged on every edit, so the adapter is emptied after a new query
            // has been started.
            override fun afterTextChanged(s: Editable) {
                myAdapter.clearData()
            }
        })
    }


    fun hideKeyboard() {
        // Falls back to a new View when nothing has focus, so a view is always passed on.
        val view = this.currentFocus ?: View(this)
        hideKeyboard(view)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    private fun searchDatabase(query: String) {


        // The files whose names hold the text; one observer at a time on the shared holder.
        val results = viewModel.getSearchItem("%$query%")
        results.removeObservers(this)
        results.observe(this) {
                it.data?.let { data ->
                    binding.recycerviewSearch.layoutManager = LinearLayoutManager(this)
                    binding.recycerviewSearch.adapter = myAdapter
                    myAdapter.setData(data)
                }
            }
    }

    override fun onStart() {
        super.onStart()

        // Registered in onStart with this activity as owner, so each start adds another observer.
        SharedModel.getInstance(this).COLOR.observe(this) { result ->
            result?.let {
                var text = result["text_color"]
                var background = result["background_color"]
                // Color.parseColor throws if the map has no valid colour string under this key.
                binding.searchingBack.setBackgroundColor(Color.parseColor(background))

                // Only the two known backgrounds change the status bar and the search field; any
                // other colour leaves them unchanged.
                if (background.equals(CONSTANT.darkBackGroundColor)) {
                    window.statusBarColor = Color.parseColor(background)
                    binding.searchLayout.background = ContextCompat.getDrawable(
                        this@SearchingActivity, R.drawable.main_screen_view_dark
                    )
                } else if (background.equals(CONSTANT.lightBackgroundColor)) {
                    window.statusBarColor = Color.parseColor("#1B00A5")
                    binding.searchLayout.background = ContextCompat.getDrawable(
                        this@SearchingActivity, R.drawable.main_screen_view
                    )
                }
            }

        }
    }

    companion object {
        /**
         * Written on each non-empty search.
         */
        lateinit var txtSearch: String
    }



}
