/*
 * Sets the dialog up entirely in init: no title bar, the loading layout as content, and a
 * transparent window background so only the layout shows.
 */
package com.evvirio.downloader.app.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.evvirio.downloader.app.databinding.CustomLoadingDialogBinding

/**
 * The loading overlay: custom_loading_dialog on a transparent window with no title.
 */
class TransparentProgressDialog(context: Context?) : Dialog(context!!) {
    init {
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(CustomLoadingDialogBinding.inflate(layoutInflater).root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
