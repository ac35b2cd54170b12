/*
 * Shows the download settings screen. On creation it inflates the layout and reads the size of the
 * app's internal storage through StatFs. It uses that to fill a progress bar and two labels with
 * total and used space. It then loads two switches from ApexPrefrence and writes each later toggle
 * straight back to it. On start it observes a shared colour map and recolours the background,
 * labels, status bar and toolbar whenever the map changes. Because the binding is nullable, each
 * view access is skipped while it is null.
 */
package com.evvirio.downloader.app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.StatFs
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.evvirio.downloader.app.databinding.ActivityDownloadSettingBinding
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.evvirio.downloader.app.theme.SharedModel
import com.evvirio.downloader.app.utils.CommonActions

class DownloadSetting : BaseActivity() {
   private val TAG: String = DownloadSetting::class.java.simpleName

    private var binding: ActivityDownloadSettingBinding? = null
    private lateinit var apexPrefrence: ApexPrefrence
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonActions.setStatusBarBlue(this)

        binding = ActivityDownloadSettingBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setStorageSpace()
    }

    private fun setStorageSpace() {
        apexPrefrence = ApexPrefrence(this)
        val path = filesDir.absolutePath
        val stat = StatFs(path)

        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        // Block count times block size gives bytes, so 1,000 free blocks of 4,096 bytes give
        // 4,096,000 bytes.
        val availableSpace = availableBlocks * blockSize

        val totalBlocks = stat.blockCountLong
        val totalSpace = totalBlocks * blockSize

        val usedSpace = totalSpace - availableSpace
        // Max and progress are both in KiB, which keeps the values within Int range while keeping
        // the used-to-total ratio. For example, 64 GiB total becomes 67,108,864.
        binding?.progressBar?.max = (totalSpace / (1024)).toInt()
        binding?.progressBar?.progress = (usedSpace / (1024)).toInt()
        binding?.freeSpace?.text = "${CommonActions.getSize(totalSpace)} Total"
        binding?.usedSpace?.text = "${CommonActions.getSize(usedSpace)} Used"

        // The switches are set before their listeners are attached, so loading the saved values
        // does not write them back. The !! operator throws if the preference returns null.
        binding?.downloadRingtoneSwitch?.isChecked = apexPrefrence.isRingToneEnabled()!!
        binding?.downloadOnwifiSwitch?.isChecked = apexPrefrence.isDownloadOnWifi!!

        binding?.backArrow?.setOnClickListener {
            onBackPressed()

        }

        binding?.downloadLocationButton?.setOnClickListener {
            val intent = Intent(this, DownlaodLocation::class.java)
            startActivity(intent)
        }

        // Each toggle is saved at once, so no separate save step is needed when leaving the
        // screen.
        binding?.downloadOnwifiSwitch?.setOnCheckedChangeListener { view, isChecked ->
            apexPrefrence.setDownloadOnWifi(isChecked)
        }

        binding?.downloadRingtoneSwitch?.setOnCheckedChangeListener { view, isChecked ->
            apexPrefrence.setRingToneEnabled(isChecked)
        }
    }

    override fun onStart() {
        super.onStart()

        //Applying Theme
        val sharedModel = SharedModel.getInstance(this)
        // The observer is tied to this activity's lifecycle and receives the current colour map
        // once the activity is started.
        sharedModel.COLOR
            .observe(this@DownloadSetting, object : Observer<HashMap<String, String>> {
                override fun onChanged(value: HashMap<String, String>) {
                    val textColor = value["text_color"]
                    val backgroundColor = value["background_color"]
                    // A missing key or a malformed colour string makes Color.parseColor throw.
                    binding?.downloadSettingBack?.setBackgroundColor(Color.parseColor(backgroundColor))
                    binding?.txtDownloadLocation?.setTextColor(Color.parseColor(textColor))
                    binding?.txtDownloadWifi?.setTextColor(Color.parseColor(textColor))
                    binding?.txtDownloadRing?.setTextColor(Color.parseColor(textColor))
                    binding?.txtAvailableStorage?.setTextColor(Color.parseColor(textColor))
                    // The match is exact and case-sensitive. A background value equal to neither
                    // constant recolours the labels but leaves the status bar and toolbar as they
                    // were.
                    if (backgroundColor.equals(CONSTANT.darkBackGroundColor, ignoreCase = false)) {
                        window.statusBarColor = Color.parseColor(backgroundColor)
                        binding?.toolbar?.background =
                            ContextCompat.getDrawable(this@DownloadSetting, R.drawable.main_screen_view_dark)

                    }else if (backgroundColor.equals(
                            CONSTANT.lightBackgroundColor,
                            ignoreCase = false
                        )
                    ) {
                        window.statusBarColor = Color.parseColor("#1B00A5")
                        binding?.toolbar?.background =
                            ContextCompat.getDrawable(this@DownloadSetting, R.drawable.main_screen_view)
                    }





                }
            })
    }
}
