/*
 * Each property's setter drives the display. Setting seconds rewrites the text through a plural
 * resource, and setting isForward turns the triangle container by 180 degrees when backward. The
 * overlay keeps the running total by adding to seconds and resetting it to 0.
 */
package com.evvirio.downloader.app.player.dtpv.youtube.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.databinding.YtSecondsViewBinding

/** The triangles and the "n seconds" text of a seek, pointing back or forward. */
class SecondsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = YtSecondsViewBinding.inflate(LayoutInflater.from(context), this, true)

    var seconds = 0
        set(value) {
            field = value
            // value serves both as the quantity that picks the plural form and as the format
            // argument.
            binding.tvSeconds.text = context.resources.getQuantityString(R.plurals.quick_seek_x_second, value, value)
        }

    var isForward = true
        set(value) {
            field = value
            binding.triangleContainer.rotation = if (value) 0f else 180f
        }
}
