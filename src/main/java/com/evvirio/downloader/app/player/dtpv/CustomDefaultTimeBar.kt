package com.evvirio.downloader.app.player.dtpv

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

/** The player's seek bar, as the control view's layout names it. */
class CustomDefaultTimeBar(context: Context, attrs: AttributeSet?) : DefaultTimeBar(context, attrs)
