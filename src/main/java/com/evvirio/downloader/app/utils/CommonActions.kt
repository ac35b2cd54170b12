/*
 * Groups helpers for window styling, toasts, API-level checks, a fixed banner list and two
 * byte-size formatters. Toasts use AppController's static application context, so an AppController
 * must already exist. The size units are powers of 1024 held in the fields below.
 */
package com.evvirio.downloader.app.utils

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.constants.model.Banner_
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object CommonActions {

    private val kilo = 1024
    /**
     * Computed as Long so that giga and tera stay Long; tera is 1,099,511,627,776, which does not
     * fit in an Int.
     */
    var mega = kilo.toLong() * kilo
    var giga = mega * kilo
    var tera = giga * kilo

    fun hideStatusbar(context: Activity){
        context.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun showShortMessage(msg: String) {
        Toast.makeText(AppController.applicationContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showLongMessage(msg: String) {
        Toast.makeText(AppController.applicationContext(), msg, Toast.LENGTH_LONG).show()
    }

    fun setStatusBarBlue(context: Activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 and above reads the color through the theme. API 21 and 22 use ContextCompat
            // with another resource. Below API 21 the status bar is left unchanged.
            context.window.statusBarColor = context.resources.getColor(R.color.blue, context.theme)
        } 
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            context.window.statusBarColor = ContextCompat.getColor(context, R.color.purple_500);
        }
            
    }

    fun shouldAskPermissions(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun isAndroidR(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    fun getBanners(): ArrayList<Banner_> {
        val itemList = ArrayList<Banner_>()
        itemList.add(
            Banner_(
                1,
                "title1",
                "https://storage.example/banners/banner1.png"
            )
        )

        itemList.add(
            Banner_(
                2,
                "title2",
                "https://storage.example/banners/banner2.png"
            )
        )
        itemList.add(
            Banner_(
                2,
                "title2",
                "https://storage.example/banners/banner3.png"
            )
        )

        // The list is returned reversed, so the banner3 entry comes first.
        return ArrayList(itemList.reversed())
    }

    fun getFileSize(size: Long): String {
        Log.d("getFileSize","size is => "+size)

        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // digitGroups is the base-1024 exponent. For example, 1,572,864 gives 6.197 / 3.010 =
        // 2.06, so 2, and 1,572,864 / 1,048,576 = 1.5, printed as "1.5 MB".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    fun getKilo():Int{
        return kilo
    }

    fun getSize(size: Long): String {
        var hrSize: String? = null
        val k = size / kilo.toDouble()
        val m = k / kilo.toDouble()
        val g = m / kilo.toDouble()
        val t = g / kilo.toDouble()

        // Each unit covers a half-open range. For example, 1536 falls in [kilo, mega), so k = 1.50
        // and the result is "1.50 KB". A negative size takes the first branch. String.format uses
        // the default locale, so the decimal separator can be a comma.
        hrSize = if (size < kilo) {
            "$size Bytes"
        } else if (kilo <= size && mega > size) {
            String.format("%.2f", k) + " KB"
        } else if (mega <= size && giga > size) {
            String.format("%.2f", m) + " MB"
        } else if (giga <= size && tera > size) {
            String.format("%.2f", g) + " GB"
        } else if (tera <= size) {
            String.format("%.2f", t) + " TB"
        } else {
            ""
        }

        return hrSize
    }

}
