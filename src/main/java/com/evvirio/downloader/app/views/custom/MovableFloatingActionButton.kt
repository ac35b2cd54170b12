/*
 * The button is its own touch listener. ACTION_DOWN records the raw touch point and the view's
 * offset from it. ACTION_MOVE places the view at the touch plus that offset, clamped to the
 * parent's bounds. ACTION_UP turns a touch that ended within CLICK_DRAG_TOLERANCE on both axes
 * into performClick. Other actions are not consumed.
 */
package com.evvirio.downloader.app.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs

/**
 * A floating button the user can drag anywhere inside its parent; a touch that hardly moves is a
 * click.
 */
class MovableFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr), View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var dX = 0f
    private var dY = 0f

    init {
        setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Without a ViewGroup parent there are no bounds to clamp to, so the touch is left
        // unhandled.
        val parent = view.parent as? ViewGroup ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // The offset of the view's corner from the finger, in raw screen pixels. Adding it
                // to later raw positions keeps the same point of the button under the finger:
                // view.x 100 with a touch at 130 gives -30.
                dX = view.x - downX
                dY = view.y - downY
            }
            MotionEvent.ACTION_MOVE -> {
                // The upper bound is floored at 0 so coerceIn still gets a valid range when the
                // button is larger than its parent.
                view.x = (event.rawX + dX).coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                view.y = (event.rawY + dY).coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
            }
            MotionEvent.ACTION_UP -> {
                // Only the distance between the down and up points counts, so a drag that ends
                // within 10 px of its start is also a click.
                if (abs(event.rawX - downX) < CLICK_DRAG_TOLERANCE && abs(event.rawY - downY) < CLICK_DRAG_TOLERANCE) {
                    return performClick()
                }
            }
            else -> return false
        }
        // DOWN, MOVE and an UP that was a drag are consumed here.
        return true
    }

    companion object {
        private const val CLICK_DRAG_TOLERANCE = 10f
    }
}
