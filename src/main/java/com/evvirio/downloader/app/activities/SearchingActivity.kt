package com.evvirio.downloader.app.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.FullScreenImageVideo
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.SearchAdapter
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.helper.DatabaseViewModel
import com.evvirio.downloader.app.database.helper.ViewModelFactory
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.databinding.ActivitySearchingBinding
import com.evvirio.downloader.app.player.PlayerActivity
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import java.io.File

class SearchingActivity : BaseActivity() {

    private val myAdapter: SearchAdapter by lazy { SearchAdapter(this) }
    lateinit var context: Context
    private var oldData: ArrayList<CompletedDownload> = ArrayList()
    private lateinit var binding: ActivitySearchingBinding
    private lateinit var viewModel: DatabaseViewModel
    lateinit var strText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivitySearchingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // The listener calls searchDatabase, which uses viewModel, so viewModel must be assigned
        // before any non-empty text change arrives.
        searchData()
        viewModel =
            ViewModelProviders.of(
                this,
                ViewModelFactory(DatabaseHelperImpl(DatabaseBuilder.getInstance(context)))
            )
                .get(DatabaseViewModel::class.java)


        binding.backArrow.setOnClickListener { onBackPressed() }
        binding.btnClear.setOnClickListener {
            binding.searchView.setText("")
            binding.btBtnSearch.visibility = View.VISIBLE
            binding.btnClear.visibility = View.GONE
        }
        myAdapter.setOnItemClick { data, position ->
            val ext = data.fileType.toString()
            // fileType is compared without a dot. A null fileType becomes "null" and goes to the
            // generic viewer path.
            if (ext == "mp4" || ext == "mp3") {

                val intent = Intent(context, PlayerActivity::class.java)
                intent.putExtra("name", data.fileName)
                intent.putExtra("path", data.filePath)
                context.startActivity(intent)


            } else {
                if (ext == "jpeg") {
                    val intent = Intent(context, FullScreenImageVideo::class.java).apply {
                        putExtra("file_path", data.filePath)
                        putExtra("is_zoom_only", true)
                        putExtra("is_video", false)
                    }
                    context.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // This throws NullPointerException if filePath is null.
                    val file = File(data.filePath!!)
                    // The authority must match a FileProvider declared for this app, and
                    // getUriForFile throws IllegalArgumentException if the file is outside that
                    // provider's configured paths.
                    val apkURI = FileProvider.getUriForFile(
                        context, "com.evvirio.downloader.app.fileprovider", file
                    )
                    val path = file.absolutePath
                    // Matching is exact and case-sensitive: "/x/a.docx" gives ".docx", but ".PDF"
                    // matches no branch and the intent is sent with no data or type.
                    if (getFileExtension(path!!) == ".pdf") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/pdf")
                    } else if (getFileExtension(path) == ".doc") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/doc")
                    } else if (getFileExtension(path) == ".docx") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/doc")
                    } else if (getFileExtension(path) == ".html") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/html")
                    } else if (getFileExtension(path) == ".htm") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/html")
                    } else if (getFileExtension(path) == ".xls") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/vnd.ms-excel")
                    } else if (getFileExtension(path) == ".xlsx") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/vnd.ms-excel")
                    } else if (getFileExtension(path) == ".ppt") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/vnd.ms-powerpoint")
                    } else if (getFileExtension(path) == ".ppt") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/vnd.ms-powerpoint")
                    } else if (getFileExtension(path) == ".pptx") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/vnd.ms-powerpoint")
                    } else if (getFileExtension(path) == ".txt") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "text/plain")
                    } else if (getFileExtension(path) == ".wps") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/wps")
                    } else if (getFileExtension(path) == ".zip") {
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.setDataAndType(apkURI, "application/zip")
                    }
                    // The receiving app reads through the content URI, so it needs this read grant
                    // to open the file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            context,
                            (context as SearchingActivity).getString(R.string.app_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }


    }

    private fun searchData() {

        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e("mTAG", "beforeTextChanged: ")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                strText = s.toString()
                // Clearing the field, including through btnClear's setText(""), hides the list and
                // leaves the adapter empty.
                if (strText.isEmpty()) {
                    myAdapter.clearData()
                    binding.recycerviewSearch.visibility = View.GONE
                } else {


                    searchDatabase(strText)
                    // This is shared through the companion object. Reading it before the first
                    // non-empty query throws UninitializedPropertyAccessException.
                    txtSearch = strText
                    binding.recycerviewSearch.visibility = View.VISIBLE

                    binding.btBtnSearch.visibility = View.GONE
                    binding.btnClear.visibility = View.VISIBLE
                }
                Log.e("mTAG", "onTextChanged: ")
            }

            // This runs after onTextChanged on every edit, so the list is emptied and refilled
            // only when the observer below delivers data.
            override fun afterTextChanged(s: Editable) {
                myAdapter.clearData()
            }
        })
    }


    fun hideKeyboard() {
        // With nothing focused, a fresh unattached view is used so the call still has a view to
        // take a window token from.
        val view = this.currentFocus ?: View(this)
        hideKeyboard(view)
    }

    fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }


    private fun searchDatabase(query: String) {


        viewModel
            .getSearchItem(query)
            .observe(this) {
                // Null data leaves the adapter as it is.
                it.data?.let { data ->
                    binding.recycerviewSearch.layoutManager = LinearLayoutManager(this)
                    binding.recycerviewSearch.adapter = myAdapter
                    myAdapter.setData(data)
                }
            }
    }

    override fun onStart() {
        super.onStart()

        SharedModel.getInstance(this).getCOLOR().observe(this) { result ->
            result?.let {
                var text = result["text_color"]
                var background = result["background_color"]
                // parseColor throws if the stored value is missing or not a valid color string.
                binding.searchingBack.setBackgroundColor(Color.parseColor(background))

                // Backgrounds other than the two constants keep the current status bar color and
                // searchLayout drawable.
                if (background.equals(CONSTANT.darkBackGroundColor)) {
                    window.statusBarColor = Color.parseColor(background)
                    binding.searchLayout.background = ContextCompat.getDrawable(
                        this@SearchingActivity, R.drawable.main_screen_view_dark
                    )
                } else if (background.equals(CONSTANT.lightBackgroundColor)) {
                    // The light theme uses a fixed status bar color rather than the background
                    // color.
                    window.statusBarColor = Color.parseColor("#1B00A5")
                    binding.searchLayout.background = ContextCompat.getDrawable(
                        this@SearchingActivity, R.drawable.main_screen_view
                    )
                }
            }

        }
    }

    companion object {
        lateinit var txtSearch: String
    }


    // Returns the extension including the dot, or an empty string if there is none
    private fun getFileExtension(filePath: String): String {

        // lastIndexOf finds the last dot anywhere in the path, so "/a/b.tar.gz" gives ".gz" and
        // "/a/b" gives "".
        val p = filePath.lastIndexOf(".")
        if (p < 0) return ""
        return filePath.substring(p)
    }


}
