/*
 * Shows a confirmation dialog with delete and cancel buttons and passes the tapped button to an
 * OnButtonClick callback. onCreateDialog inflates the custom layout and has initViews make the
 * fragment the listener for both buttons. It then builds an AlertDialog with a transparent window
 * background, so only the layout's own drawing is visible. A click dismisses the dialog first and
 * then calls the matching callback, so the caller must assign onClick before showing it.
 */
package com.evvirio.downloader.app.views.custom

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evvirio.downloader.app.R

private const val TAG = "CancelDownloadingDialog"
class CancelDownloadingDialog : DialogFragment() , View.OnClickListener{
    private lateinit var layoutView: View

    /**
     * Must be assigned before any button is tapped; reading it while unassigned throws.
     */
    lateinit var onClick : OnButtonClick

    private lateinit var delete : AppCompatButton
    private lateinit var cancel : AppCompatButton


     interface OnButtonClick{
        fun onDeleteClick()
        fun onCancelClick()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        layoutView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_cancel_downloading_dialog,
            null)
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(layoutView)

        initViews()

        val materialAlertDialog : Dialog= builder.create()
        materialAlertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )

        return materialAlertDialog
    }

    /**
     * Dismisses with state loss allowed, then compares the clicked view by identity to choose
     * onDeleteClick or onCancelClick; any other view only dismisses.
     */
    override fun onClick(view: View?) {
        dismissAllowingStateLoss()
        if (view == this.delete) {
            onClick.onDeleteClick()
        }else if (view == this.cancel){
            onClick.onCancelClick()
        }
    }

    /**
     * Adds the fragment through commitAllowingStateLoss, so showing it after the host has saved
     * its state does not throw; any other exception is printed and the dialog is not added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this,tag)
            fragmentTransaction.commitAllowingStateLoss()
        }catch (exception : Exception){
            println(exception.message)
        }
    }

    /**
     * Runs after onCreateDialog, so the dialog and its window exist by now; the status bar is
     * coloured only when both are non-null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val d = dialog
        if (d != null) {
            val window = d.window

            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorGradientBottom)
            }
        }
    }

    private fun initViews(){
        delete=layoutView.findViewById(R.id.btn_delete)
        cancel=layoutView.findViewById(R.id.btn_cancel)
        delete.setOnClickListener(this)
        cancel.setOnClickListener(this)

    }
}
