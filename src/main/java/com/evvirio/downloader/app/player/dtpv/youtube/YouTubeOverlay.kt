package com.evvirio.downloader.app.player.dtpv.youtube

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.evvirio.downloader.app.databinding.YtOverlayBinding
import com.google.android.exoplayer2.Player

/**
 * Seeks the player back or forward by seekSeconds on a double tap on the left or right half, and
 * shows the tapped side's circle with the seconds gone over while the taps go on.
 */
class YouTubeOverlay(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = YtOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    private var player: Player? = null
    var seekSeconds = 10
    private val hide = Runnable {
        visibility = GONE
        binding.secondsView.seconds = 0
    }

    init {
        visibility = GONE
    }

    fun player(player: Player): YouTubeOverlay {
        this.player = player
        return this
    }

    fun onDoubleTap(x: Float, y: Float, width: Int) {
        val player = player ?: return
        val forward = x > width / 2f
        val step = seekSeconds * 1000L
        val duration = player.duration.takeIf { it > 0 } ?: Long.MAX_VALUE
        player.seekTo(
            if (forward) (player.currentPosition + step).coerceAtMost(duration)
            else (player.currentPosition - step).coerceAtLeast(0)
        )
        if (binding.secondsView.isForward != forward) binding.secondsView.seconds = 0
        binding.secondsView.isForward = forward
        binding.secondsView.seconds += seekSeconds
        binding.circleClipTapView.updatePosition(x, y, forward)
        visibility = VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, 750)
    }
}
