/*
 * Builds and shows a rename prompt as soon as it is constructed. An EditText prefilled with the
 * hint sits inside an AlertDialog whose OK and cancel buttons both report to this object's
 * onClick. Subclasses implement onOK, which receives the typed text only when the positive button
 * is pressed.
 */
package com.evvirio.downloader.app.views.custom

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.EditText
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.utils.utils

/**
 * The context must be an Activity, because onClick casts it in order to hide the soft keyboard.
 */
abstract class RenameDialog protected constructor(context: Context, hint: String?) :
    DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
     abstract fun onOK(newName: String)

    private val context: Context
    private val text: EditText
    private val dialog: AlertDialog

    /**
     * Creates dialog with a message and sets a default value of the text field
     */
    init {


        this.context = context

        text = EditText(context)
        text.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        text.setText(hint)
        dialog = AlertDialog.Builder(context)
            .setView(text)
            .setMessage(context.getString(R.string.renameTitle))
            .setPositiveButton(context.getString(R.string.ok), this)
            .setNegativeButton(context.getString(R.string.cancel), this)
            .create()
        dialog.show()
    }

    /**
     * Hides the keyboard for either button. The text is passed on as typed, so an empty field
     * reaches onOK as an empty string.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
      utils.hideSoftKeyboard(context as Activity, text.windowToken)
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onOK(text.text.toString())
        }
    }


    val isActive: Boolean
        get() = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }
}
