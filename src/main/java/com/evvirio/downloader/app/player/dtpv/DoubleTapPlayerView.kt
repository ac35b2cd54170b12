/*
 * Replaces the view's own touch handling with a GestureDetector: onTouchEvent passes every event
 * to it. Its listener toggles the controls on a confirmed single tap and hands double-tap
 * coordinates, plus the view width, to the overlay set through controller. Until controller is
 * called, double taps only get consumed.
 */
package com.evvirio.downloader.app.player.dtpv

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.evvirio.downloader.app.player.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * A player view where a single tap shows or hides the controls and a double tap is handed to the
 * overlay, which seeks.
 */
class DoubleTapPlayerView(context: Context, attrs: AttributeSet?) : StyledPlayerView(context, attrs) {
    private var overlay: YouTubeOverlay? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // onTouchEvent returns this result for ACTION_DOWN, so false would leave the view without
        // the rest of the gesture and no tap would be recognized.
        override fun onDown(e: MotionEvent) = true

        // A single tap is confirmed only once no second tap follows, so a double tap never toggles
        // the controls as well.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (isControllerFullyVisible) hideController() else showController()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            overlay?.onDoubleTap(e.x, e.y, width)
            return true
        }
    })

    fun controller(overlay: YouTubeOverlay) {
        this.overlay = overlay
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
