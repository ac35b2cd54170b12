/*
 * Screen for choosing where downloads are saved: it shows the location stored in ApexPrefrence and
 * switches between a private folder and the public "Apex Downloader" folder, both under the first
 * external media directory. Below Android R, and once storage permissions are granted through
 * Dexter, tapping the location or the public option opens a directory picker. On creation, missing
 * storage permissions are requested at once; a grant resets the location to the public folder and
 * a refusal closes the screen. Every location change goes through setPublicDownloadLocation, and
 * private mode also sets the private flag. onStart themes the screen from a shared color map.
 */
package com.evvirio.downloader.app

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.evvirio.downloader.app.databinding.ActivityDownlaodLocationBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.utils.PermissionsUtil
import com.evvirio.downloader.app.utils.StorageManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import ir.androidexception.filepicker.dialog.DirectoryPickerDialog
import ir.androidexception.filepicker.interfaces.OnCancelPickerDialogListener
import ir.androidexception.filepicker.interfaces.OnConfirmDialogListener

import java.io.File
import java.util.HashMap

class DownlaodLocation : BaseActivity() {
    private val TAG = DownlaodLocation::class.java.simpleName
    /**
     * Assigned in initViews; the click listeners and permission callbacks read it, so initViews
     * must run before any of them fires.
     */
    private lateinit var apexPrefrence: ApexPrefrence
    private lateinit var binding: ActivityDownlaodLocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)
        binding = ActivityDownlaodLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews reads binding, so it must come after the inflate and setContentView above.
        initViews()
    }

    private fun initViews() {
        apexPrefrence = ApexPrefrence(this)
        // The same preference holds the private path after toggleSwitchPrivate, so this label can
        // show either folder.
        binding.chooseLocation.text = apexPrefrence.publicDownloadLocation
        binding.backArrow.setOnClickListener {
            onBackPressed()
        }
        binding.privateContainer.setOnClickListener {
            toggleSwitchPrivate()
        }
        binding.chooseLocation.setOnClickListener {
            // On Android R and later, a tap only makes the label unclickable; its text and the
            // stored location stay as they were.
            if (CommonActions.isAndroidR()) {
                binding.chooseLocation.isClickable = false
            } else {
                // When shouldAskPermissions is false, the picker opens with no permission check at
                // all.
                if (CommonActions.shouldAskPermissions()) {
                    if (PermissionsUtil.hasStoragePermissions(this)) {
                        showDialogLocation()
                    } else {
                        AskStoragePermissions()
                    }
                } else {
                    showDialogLocation()
                }
            }

        }
        // A tap here switches to public and opens the picker; from Android R on there is no
        // picker, and the location can't be chosen.
        binding.publicContainer.setOnClickListener {
            toggleSwitchPublic()
            if (CommonActions.isAndroidR()) {
                binding.chooseLocation.isClickable = false
            } else {
                if (CommonActions.shouldAskPermissions()) {
                    if (PermissionsUtil.hasStoragePermissions(this)) {
                        showDialogLocation()
                    } else {
                        AskStoragePermissions()
                    }
                } else {
                    showDialogLocation()
                }
            }

        }

        // This request runs on each creation of the activity, before any tap, whenever storage
        // permissions are missing.
        if (!PermissionsUtil.hasStoragePermissions(this)) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // A null report is handled the same as a refusal.
                        if (report != null && report.areAllPermissionsGranted()) {
                            // The location is only rewritten when createStorageDirectories reports
                            // success.
                            if (StorageManager.createStorageDirectories(this@DownlaodLocation)) {
                                // The public folder is "Apex Downloader" directly under the first
                                // entry of getExternalMediaDirs, the same path toggleSwitchPublic
                                // writes.
                                val mediaDir: File = getExternalMediaDirs()[0]
                                val downloadPath: String =
                                    mediaDir.absolutePath + "/Apex Downloader"
                                val downloadDir = File(downloadPath)
                                Log.d(TAG, "onPermissionsChecked: ${downloadDir}")
                                apexPrefrence.setPublicDownloadLocation(downloadDir.absolutePath)
                                binding.chooseLocation.text =
                                    apexPrefrence.publicDownloadLocation
                            }
                        } else {
                            CommonActions.showShortMessage(getString(R.string.storagePermission))
                            // Refusing this first request closes the screen, unlike a refusal in
                            // AskStoragePermissions.
                            onBackPressed()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        // Continuing the request with no custom rationale lets the system dialog
                        // appear again.
                        token?.continuePermissionRequest()
                    }
                }).check()
        }
    }

    /**
     * Asks for read and write storage permission and opens the picker on a grant; a refusal only
     * shows a message and keeps the screen open.
     */
    private fun AskStoragePermissions() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report != null && report.areAllPermissionsGranted()) {
                        showDialogLocation()
                    } else {
                        CommonActions.showShortMessage(getString(R.string.storagePermission))
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    private fun showDialogLocation() {
        // Cancelling only shows a toast and leaves the stored location unchanged.
        DirectoryPickerDialog(this, object : OnCancelPickerDialogListener {
            override fun onCanceled() {
                Toast.makeText(this@DownlaodLocation, "Cancelled!!", Toast.LENGTH_SHORT).show();
            }
        }, object : OnConfirmDialogListener {
            override fun onConfirmed(files: Array<out File>) {
                // Only the first returned entry is used. The radios and the private flag are not
                // touched, so a path picked while private mode is on is stored with the flag still
                // set.
                binding.chooseLocation.text = files[0].path
                apexPrefrence.setPublicDownloadLocation(files[0].path)
            }
        }).show();
    }

    private fun toggleSwitchPrivate() {
        // The guard makes repeated taps on an already selected private option do nothing.
        if (!binding.radioPrivate.isChecked) {
            binding.radioPublic.isChecked = false
            binding.radioPrivate.isChecked = true
            val mediaDir: File = this.getExternalMediaDirs()[0]
            // For example, a media dir of <dir> gives <dir>/Apex Downloader/.privateDownloads.
            val privateDownloadPath: String =
                mediaDir.absolutePath + "/Apex Downloader/.privateDownloads"
            val privateDownloadDir = File(privateDownloadPath)
            // Starts as true, so a folder that already exists counts as success. If mkdirs throws,
            // the value also stays true.
            var createSuccess = true
            if (!privateDownloadDir.exists()) {
                try {
                    createSuccess = privateDownloadDir.mkdirs()
                } catch (e: Exception) {
                    Log.d(TAG, "onPermissionsChecked: exception => ${e.message}")
                }
            }
            // The radios have already switched above. The preferences change only when
            // createSuccess is true, and chooseLocation's text is not refreshed here.
            if (createSuccess) {
                apexPrefrence.setPrivateDownload(true)
                apexPrefrence.setPublicDownloadLocation(privateDownloadDir.absolutePath)
            }
        }
    }

    /**
     * Clears the private flag and puts the location back on the public download folder.
     */
    private fun toggleSwitchPublic() {
        if (!binding.radioPublic.isChecked) {
            binding.radioPrivate.isChecked = false
            binding.radioPublic.isChecked = true
            apexPrefrence.setPrivateDownload(false)
            // The path is stored without checking whether the folder exists.
            apexPrefrence.setPublicDownloadLocation(getExternalMediaDirs()[0].absolutePath + "/Apex Downloader")
            binding.chooseLocation.text = apexPrefrence.publicDownloadLocation
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is bound to this activity's lifecycle. Each emitted map recolors the
        // background and filename text, then the status bar and toolbar by theme.
        SharedModel.getInstance(this).COLOR.observe(this,
            Observer<HashMap<String, String>> { stringStringHashMap ->
                val textColor = stringStringHashMap["text_color"].toString()
                val backgroundColor = stringStringHashMap["background_color"].toString()
                val grayColor = stringStringHashMap["gray_color"].toString()
                binding.downloadLocationBack.setBackgroundColor(Color.parseColor(backgroundColor))
                binding.txtFilename.setTextColor(Color.parseColor(textColor))
                // Only the two known background constants change the status bar and toolbar; any
                // other value leaves them as they were.
                if (backgroundColor == CONSTANT.darkBackGroundColor) {
                    window.statusBarColor = Color.parseColor(backgroundColor)
                    binding.toolbar.background = ContextCompat.getDrawable(
                        this,
                        R.drawable.main_screen_view_dark
                    )
                } else if (backgroundColor == CONSTANT.lightBackgroundColor) {
                    // The light theme uses a fixed status bar color instead of the background
                    // color.
                    window.statusBarColor = Color.parseColor("#1B00A5")
                    binding.toolbar.background = ContextCompat.getDrawable(
                        this,
                        R.drawable.main_screen_view
                    )
                }
                Log.e(
                    "mTAG",
                    "onAttach: mainFragment::  " + stringStringHashMap.toString()
                )
            })
    }

}
