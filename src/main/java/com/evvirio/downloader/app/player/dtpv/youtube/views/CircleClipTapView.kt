/*
 * updatePosition stores the tap point and side, then invalidates. onDraw then rebuilds a path
 * covering the tapped side, fills it, and draws a circle at the stored point.
 */
package com.evvirio.downloader.app.player.dtpv.youtube.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/** The shaded side of the screen a seek went to, with a circle where it was tapped. */
class CircleClipTapView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val sidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(48, 238, 238, 238) }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(64, 255, 255, 255) }
    private var x = 0f
    private var y = 0f
    private var forward = true

    fun updatePosition(x: Float, y: Float, forward: Boolean) {
        this.x = x
        this.y = y
        this.forward = forward
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = width / 2f
        val side = Path().apply {
            if (forward) {
                moveTo(width.toFloat(), 0f)
                // For forward, the shaded area runs from the right edge to a curved border. The
                // border's ends sit at 5/8 of the width, and its control point at 3/8 of the width
                // at mid-height. On a 400-wide view the ends are at x=250 and the control at
                // x=150, so the curve reaches x=200, the centre, at mid-height. Backward mirrors
                // this.
                lineTo(half + width / 8f, 0f)
                quadTo(half - width / 8f, height / 2f, half + width / 8f, height.toFloat())
                lineTo(width.toFloat(), height.toFloat())
            } else {
                moveTo(0f, 0f)
                lineTo(half - width / 8f, 0f)
                quadTo(half + width / 8f, height / 2f, half - width / 8f, height.toFloat())
                lineTo(0f, height.toFloat())
            }
            close()
        }
        canvas.drawPath(side, sidePaint)
        // The radius is a sixth of the height, e.g. 40 on a 240-high view.
        canvas.drawCircle(x, y, height / 6f, circlePaint)
    }
}
