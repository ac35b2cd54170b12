/*
 * Builds one player in onCreate and hands the same instance to the player view, to the double-tap
 * overlay and to the delete handler, which stops it. onDestroy releases it. The play count in the
 * session is read before the incremented value is stored, so the tutorial decision uses the count
 * from before this play.
 */
package com.evvirio.downloader.app.player

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evvirio.downloader.app.BaseActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.databinding.ActivityPlayerBinding
import com.evvirio.downloader.app.player.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Plays the video or audio at the "path" extra. A double tap on either half seeks by ten seconds;
 * the controls' delete button removes the file and its record after asking. The tutorial shows on
 * the first plays only.
 */
class PlayerActivity : BaseActivity() {
    private lateinit var binding: ActivityPlayerBinding
    /**
     * Null until onCreate builds it, and set back to null in onDestroy, so onDestroy has nothing
     * to release when onCreate returned early for lack of a path.
     */
    private var player: SimpleExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a path there is nothing to play, so the activity finishes before any player is
        // built and player stays null.
        val path = intent.getStringExtra("path") ?: return finish()
        title = intent.getStringExtra("name")
        val player = SimpleExoPlayer.Builder(this).build()
        this.player = player
        binding.videoView.player = player
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
        player.prepare()
        player.play()
        // The overlay is part of the view's own layout. It gets the player for seeking, and is
        // then registered with the view, which forwards double taps to it.
        val overlay = binding.videoView.findViewById<YouTubeOverlay>(R.id.youtube_overlay)
        binding.videoView.controller(overlay.player(player))
        binding.videoView.findViewById<View>(R.id.delete).setOnClickListener { confirmDelete(path) }

        val plays = sessionManager!!.getVideoPlay
        // With 0 or 1 earlier plays the tutorial shows. From 2 on it stays hidden.
        binding.tutorialPlayer.visibility = if (plays <= 1) View.VISIBLE else View.GONE
        sessionManager!!.setVideoPlay(plays + 1)
        binding.buttonSkip.setOnClickListener { binding.tutorialPlayer.visibility = View.GONE }
    }

    private fun confirmDelete(path: String) {
        AlertDialog.Builder(this)
            .setMessage(R.string.delete_this_file)
            .setPositiveButton(R.string.yes) { _, _ ->
                player?.stop()
                // The file is removed at once. The matching database records are removed later on
                // a background coroutine, which may still be running after finish().
                File(path).delete()
                val database = DatabaseHelperImpl(DatabaseBuilder.getInstance(this))
                GlobalScope.launch {
                    database.getAllDownloads().filter { it.filePath == path }
                        .forEach { database.deleteFile(it.id) }
                }
                finish()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun onDestroy() {
        // Releasing frees the player's resources, and clearing the field leaves nothing to release
        // a second time.
        player?.release()
        player = null
        super.onDestroy()
    }
}
