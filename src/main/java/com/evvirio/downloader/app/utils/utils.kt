package com.evvirio.downloader.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.IBinder
import android.provider.MediaStore
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.evvirio.downloader.app.FullScreenImageVideo
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.player.PlayerActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Helpers shared by the screens. onBackClick is posted by MainActivity's Back so that the lists
 * leave their selection mode.
 */
object utils {
    val onBackClick = MutableLiveData<Boolean>()

    /** Extensions are given without the dot, in lower case. */
    fun isVideoFile(extension: String): Boolean =
        extension in listOf("mp4", "mkv", "webm", "3gp", "avi", "mov", "flv", "m4v", "ts")

    fun isAudioFile(extension: String): Boolean =
        extension in listOf("mp3", "m4a", "aac", "wav", "ogg", "flac", "opus", "amr")

    fun isImage(extension: String): Boolean =
        extension.lowercase() in listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

    /** A frame of the video at path, or null when none can be read. */
    @Suppress("DEPRECATION")
    fun getThumbnailFromPath(path: String): Bitmap? =
        ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)

    /** Saves a thumbnail into the hidden folder of the downloads and gives its path. */
    fun saveBitmapIcon(bitmap: Bitmap, context: Context): String? {
        StorageManager.createStorageDirectories(context)
        val folder = File(context.externalMediaDirs[0], "Apex Downloader/.hiddenFiles")
        folder.mkdirs()
        val file = File(folder, "thumb_${System.currentTimeMillis()}.png")
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /** Gives the file a new name in its folder, keeping its extension; null when that fails. */
    fun renameFile(path: String, newName: String): File? {
        val old = File(path)
        val renamed = File(old.parentFile, if (old.extension.isEmpty()) newName else "$newName.${old.extension}")
        return if (newName.isNotBlank() && old.renameTo(renamed)) renamed else null
    }

    fun hideSoftKeyboard(activity: Activity, windowToken: IBinder?) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
    }

    /** Opens a completed file: the player, the image viewer, or another app with its type. */
    fun openFile(context: Context, filePath: String, fileType: String?) {
        val extension = fileType.toString().lowercase()
        if (isVideoFile(extension) || isAudioFile(extension)) {
            context.startActivity(Intent(context, PlayerActivity::class.java)
                .putExtra("name", File(filePath).nameWithoutExtension).putExtra("path", filePath))
        } else if (isImage(fileType.toString())) {
            val intent = Intent(context, FullScreenImageVideo::class.java)
            intent.putExtra("file_path", filePath)
            intent.putExtra("is_zoom_only", true)
            intent.putExtra("is_video", false)
            context.startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            val file = File(filePath)
            // The authority must match the FileProvider declared for this app, or
            // getUriForFile throws IllegalArgumentException.
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "com.evvirio.downloader.app.fileprovider",
                file
            )
            // Extensions are compared in lower case with their leading dot. An extension not
            // listed here leaves the intent with no data or type set.
            if (getFileExtension(file.absolutePath) == ".pdf") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/pdf")
            } else if (getFileExtension(file.absolutePath) == ".doc") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/msword")
            } else if (getFileExtension(file.absolutePath) == ".docx") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/msword")
            } else if (getFileExtension(file.absolutePath) == ".html") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "text/html")
            } else if (getFileExtension(file.absolutePath) == ".htm") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "text/html")
            } else if (getFileExtension(file.absolutePath) == ".xls") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            } else if (getFileExtension(file.absolutePath) == ".xlsx") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            } else if (getFileExtension(file.absolutePath) == ".ppt") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            } else if (getFileExtension(file.absolutePath) == ".ppt") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            } else if (getFileExtension(file.absolutePath) == ".pptx") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            } else if (getFileExtension(file.absolutePath) == ".txt") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "text/plain")
            } else if (getFileExtension(file.absolutePath) == ".wps") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/vnd.ms-works")
            } else if (getFileExtension(file.absolutePath) == ".zip") {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/zip")
            }
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context, context.getString(R.string.app_not_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns the suffix from the last dot in lower case, including the dot: "/x/report.PDF" gives
     * ".pdf", and a path with no dot gives "".
     */
    private fun getFileExtension(filePath: String): String {
        return filePath.substringAfterLast(".", "").let { if (it.isEmpty()) it else ".$it" }.lowercase()
    }
}
