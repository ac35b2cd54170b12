package com.evvirio.downloader.app.utils

import android.content.Context
import android.util.Log
import java.io.File

class StorageManager {
    companion object {
        private val TAG: String = StorageManager::class.java.simpleName

        /**
         * Returns true without creating anything if any of the three folders already exists.
         * Otherwise the result depends on the base and private folders; the hidden folder's mkdir
         * result is ignored.
         */
        fun createStroageDirectories(context: Context): Boolean {
            Log.d(TAG, "createStroageDirectories: is called")
            val downloadDir =
                File("${context.externalMediaDirs[0].absolutePath}/Apex Downloader")
            val privateDir =
                File("${context.externalMediaDirs[0].absolutePath}/Apex Downloader/.privateDownloads")
            val hiddenFiles =
                File("${context.externalMediaDirs[0].absolutePath}/Apex Downloader/.hiddenFiles")
            if (!downloadDir.exists() && !privateDir.exists() && !hiddenFiles.exists()) {
                return try {
                    if (downloadDir.mkdirs()) {
                        val privateCreated = privateDir.mkdirs()
                        hiddenFiles.mkdir()
                        privateCreated
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
            }
            return true
        }
    }
}
