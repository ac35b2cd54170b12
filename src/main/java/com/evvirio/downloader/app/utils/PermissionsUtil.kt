/*
 * Checks both storage permissions and gives false when either one is missing.
 */
package com.evvirio.downloader.app.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionsUtil {
    /** True when reading and writing shared storage are both granted. */
    fun hasStoragePermissions(activity: Activity): Boolean =
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).all {
            // Reads only the current grant state; the user is never asked.
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
}
