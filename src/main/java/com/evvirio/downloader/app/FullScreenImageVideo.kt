/*
 * Shows one media file full screen: a video plays in an ExoPlayer view and anything else is shown
 * as an image, with back, share and save buttons. The file comes either from the "file_path" and
 * "is_video" extras or, when "file_path" is absent, from the intent's data URI resolved to a File
 * by FileHelper. For videos the player is built in onCreate, released in onPause or onStop
 * depending on SDK level 24, and rebuilt by initializePlayer in onStart or onResume. Before
 * release, the position, window and play flag are kept in fields so the rebuilt player resumes
 * there. onStart also observes the shared colour map to theme the screen.
 */
package com.evvirio.downloader.app

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.evvirio.downloader.app.databinding.ActivityFullScreenImageVideoBinding
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.FileHelper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.Util

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Random

class FullScreenImageVideo : BaseActivity(){
    private var binding: ActivityFullScreenImageVideoBinding?=null
    private var filePath:String?=null
    /**
     * Stays null in the data-URI path, so that path always takes the image branch below.
     */
    private var isVideo:Boolean?=null
    /**
     * Set only in the data-URI path; a non-null value later hides share and download, which both
     * read filePath instead.
     */
    private var imageFile:File?=null

    private val TAG = FullScreenImageVideo::class.java.simpleName
    var player: SimpleExoPlayer? = null
    /**
     * These three fields are written by releasePlayer and read by initializePlayer to restore
     * playback.
     */
    private var playbackPosition: Long = 0
    private var currentWindow = 0
    private var playWhenReady = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding= ActivityFullScreenImageVideoBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        if(intent.hasExtra("file_path")){
            filePath = intent.getStringExtra("file_path")
            isVideo = intent.getBooleanExtra("is_video",false)
        }else{
            Log.e(TAG, "onCreate: else called", )
            val fileHelper = intent.data?.let { FileHelper(this, it) }
            // With neither the extra nor a resolvable data URI, onCreate returns here, after the
            // layout is set but before any content or click listener.
            val file = fileHelper?.getFile() ?: return
            imageFile = file
            Log.e(TAG, "onCreate: "+intent.getStringExtra("path"), )
        }
        // Zoom-only mode retitles the toolbar and hides the whole button row, whatever the file
        // source.
        if(intent.getBooleanExtra("is_zoom_only",false)){
            binding?.title?.text=getString(R.string.downloadImage)
            binding?.layoutBtns?.visibility = View.GONE
        }

        if(isVideo==true) {
            binding?.imageView?.visibility = View.GONE
            binding?.playerView?.visibility = View.VISIBLE
            // Because the player exists from here, the first onStart and onResume calls to
            // initializePlayer do nothing.
            player = SimpleExoPlayer.Builder(this).build()
            binding?.playerView?.player = player
            val uri: Uri = Uri.fromFile(File(filePath!!))
            val mediaItem = MediaItem.fromUri(uri)
            player?.setMediaItem(mediaItem)
            player?.prepare()
            player?.play()
        }else{

            binding?.imageView?.visibility = View.VISIBLE
            binding?.playerView?.visibility = View.GONE
            if(imageFile!=null) {
                binding?.imageView?.setImageURI(Uri.fromFile(imageFile))
                binding?.share?.visibility= View.GONE
                binding?.download?.visibility= View.GONE
            }
            else{
                binding?.imageView?.setImageURI(Uri.fromFile(File(filePath!!)))
            }
        }

        binding?.backArrow?.setOnClickListener {
            onBackPressed()
        }


        binding?.share?.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // FileProvider turns the private path into a content URI, and the read-grant flag
            // below lets the receiving app open it.
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this, "com.evvirio.downloader.app.fileprovider", File(filePath!!))
            )
            shareIntent.setType(if (isVideo == true) "video/*" else "image/*")
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Send Status via:"))
        }

        binding?.download?.setOnClickListener {
           saveStatus()
        }
    }

    private fun saveStatus() {

        val originalMediaPath = filePath.toString()

        val file = File(originalMediaPath)

        // Uses the first external media directory of this app; the copy lands in a fixed subfolder
        // of it.
        val mediaDir = externalMediaDirs[0]
        val directoryToSaveFile=mediaDir.absolutePath + "/Apex Downloader/WhatsApp Status"

        val outputFile = File(directoryToSaveFile)
        //scan files
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = Uri.fromFile(outputFile)
        sendBroadcast(scanIntent)

        if (!outputFile.exists()) {
            outputFile.mkdirs()
        }

        // The extension depends only on isVideo, and the source must end with it to be copied.
        val endname = if(isVideo==true) ".mp4" else ".jpg"
        val rand = getRandomNumberString()

        // For example, a video with rand "004217" becomes <dir>/WhatsappStatuses004217.mp4.
        val statusPath=directoryToSaveFile + "/WhatsappStatuses"+rand+endname

        val destPath = File(statusPath)

        try {

            if (originalMediaPath.endsWith(endname)) {

                Log.d(TAG, "saveStatus: copying file")
                copyFile(file, destPath)

            } else {
                Log.d(TAG, "onClick: no data saved => $originalMediaPath")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }


        // The confirmation is shown with statusPath whether the copy ran, was skipped or threw.
        val builder= AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.statusSvaed)+statusPath)
        builder.setPositiveButton(resources.getString(R.string.ok)){_,_->}
        builder.show()
    }

    @Throws(IOException::class)
    fun copyFile(src: File?, dst: File?) {
        val `in`: InputStream = FileInputStream(src)
        val out: OutputStream = FileOutputStream(dst)

        // Transfer bytes from in to out
        val buf = ByteArray(1024)
        var len: Int
        while (`in`.read(buf).also { len = it } > 0) {
            out.write(buf, 0, len)
        }
        `in`.close()
        out.close()
    }

    override fun onStart() {
        super.onStart()
        // From SDK 24 the player is built in onStart and released in onStop; below 24 this happens
        // in onResume and onPause instead.
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }

        SharedModel.getInstance(this).COLOR.observe(this, androidx.lifecycle.Observer {
            val text_color: String? = it["text_color"]
            val background_color = it["background_color"]
            binding?.whatsappStatusBack?.setBackgroundColor(Color.parseColor(background_color))
            // Only the two known background values change the status bar and toolbar; any other
            // value changes just the background.
            if (background_color == CONSTANT.darkBackGroundColor) {
                window.statusBarColor = Color.parseColor(background_color)
                binding?.toolbar?.background = ContextCompat.getDrawable(this, R.drawable.main_screen_view_dark)


            } else if (background_color == CONSTANT.lightBackgroundColor) {
                window.statusBarColor = Color.parseColor("#1B00A5")
                binding?.toolbar?.background = ContextCompat.getDrawable(this, R.drawable.main_screen_view)

            }
        })
    }

    fun getRandomNumberString(): String? {

        val rnd = Random()
        // nextInt(999999) gives 0 to 999998, and "%06d" pads it, so 42 becomes "000042".
        val number: Int = rnd.nextInt(999999)

        // this will convert any number sequence into 6 character.
        return String.format("%06d", number)
    }


    override fun onResume() {
        super.onResume()

        // The null check also covers API 24+ resumes where onStart did not rebuild the player.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer()
        }
    }

    /**
     * Does nothing for images, for an empty path, or while a player already exists.
     */
    private fun initializePlayer() {
        if(isVideo==true) {
            val filePath = filePath
            if (!filePath.isNullOrEmpty()) {
                if (player == null) {
                    player = SimpleExoPlayer.Builder(this).build()
                    binding?.playerView?.player = player
                    val file = File(filePath)
                    val uri: Uri = Uri.fromFile(file)

                    val mediaItem = MediaItem.fromUri(uri)

                    player!!.setMediaItem(mediaItem)

                    player?.playWhenReady = playWhenReady
                    player?.seekTo(currentWindow, playbackPosition)
                    player?.prepare()
                    player?.play()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    private fun releasePlayer() {
        if (player != null) {
            Log.d(TAG, "releasePlayer: is callled")
            player?.apply {
                // Needs the qualified receiver because inside apply a bare playWhenReady means the
                // player's own property.
                this@FullScreenImageVideo.playWhenReady = this.playWhenReady
                playbackPosition = this.currentPosition
                currentWindow = currentWindowIndex
                // Runs after the flag is saved, so the paused player does not overwrite the value
                // to restore.
                playWhenReady = false
                seekTo(0)
                stop()
                release()
            }

            player = null
        }
    }
}
