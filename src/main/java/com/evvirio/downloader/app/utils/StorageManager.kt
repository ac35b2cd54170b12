/*
 * Makes sure the app's download folder and its .privateDownloads and .hiddenFiles subfolders exist
 * under the first external media directory.
 */
package com.evvirio.downloader.app.utils

import android.content.Context
import android.util.Log
import java.io.File

class StorageManager {
    companion object {
        private val TAG: String = StorageManager::class.java.simpleName

        /**
         * Creates whichever of the three folders is missing. The result says whether the private
         * folder exists; the hidden folder's mkdir result is ignored.
         */
        fun createStorageDirectories(context: Context): Boolean {
            Log.d(TAG, "createStorageDirectories: is called")
            val downloadDir =
                File("${context.externalMediaDirs[0].absolutePath}/Apex Downloader")
            val privateDir =
                File("${context.externalMediaDirs[0].absolutePath}/Apex Downloader/.privateDownloads")
            val hiddenFiles =
                File("${context.externalMediaDirs[0].absolutePath}/Apex Downloader/.hiddenFiles")
            // When all three folders already exist, nothing is created and the method returns
            // true.
            if (!downloadDir.exists() || !privateDir.exists() || !hiddenFiles.exists()) {
                return try {
                    // The subfolders are attempted only once the parent folder exists or was just
                    // made. If the parent can't be made, the result is false.
                    if (downloadDir.exists() || downloadDir.mkdirs()) {
                        val privateCreated = privateDir.exists() || privateDir.mkdirs()
                        hiddenFiles.mkdir()
                        privateCreated
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    // Any exception while checking or creating the folders is reported as false
                    // instead of being thrown to the caller.
                    false
                }
            }
            return true
        }
    }
}
