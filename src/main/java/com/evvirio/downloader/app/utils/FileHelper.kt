/*
 * Resolves a Uri to a local File. It picks a strategy by authority first and by scheme second.
 * Document Uris from the external-storage, downloads and media providers are decoded from their
 * document id. Other content Uris are looked up through the resolver's DATA column, and file Uris
 * convert directly. Any exception falls back to a plain DATA query on the original Uri, which can
 * itself throw or return null.
 */
package com.evvirio.downloader.app.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.net.toFile
import java.io.File

class FileHelper(private val context: Context, private val uri: Uri) {

    fun getFile(): File? {

        var file: File? = null

        return try {
            // A plain content or file Uri has no document id; its authority is none of the three
            // below, so it reaches the scheme branches.
            val docId = if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri) else ""
            if (isExternalStorageDocument) {
                // External storage ids have the form "type:path". For "primary", split[1] is
                // appended to the shared storage root.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    // For a type other than "primary" nothing is returned here, so file stays
                    // null.
                    return File(Environment.getExternalStorageDirectory().absolutePath + "/" + split[1])
                }
            } else if (isDownloadsDocument) {
                if (docId != null && docId.startsWith("raw:")) {
                    // A "raw:" id carries an absolute path after the four-character prefix. For
                    // example, "raw:/storage/a.mp4" gives "/storage/a.mp4".
                    return File(docId.substring(4))
                }
                // Any other id must be numeric. toLong throws on anything else, and that throw
                // lands in the catch fallback.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), docId.toLong()
                )
                file = getDataColumn(contentUri, null, null)
            } else if (isMediaDocument) {
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                // Only "video" media ids are resolved. Other types leave file null.
                if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                if (contentUri != null) {
                    // Selects the row whose _id equals the part after "video:".
                    file = getDataColumn(contentUri, "_id=?", arrayOf(split[1]))
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                if (isGooglePhotosUri) {
                    // Uses the last path segment directly as a file path, with no query.
                    return File(uri.lastPathSegment)
                }
                file = getDataColumn(uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                file = uri.toFile()
            }
            file
        } catch (e: Exception) {
            getDataColumn(uri, null, null)
        }
    }

    private fun getDataColumn(
        contentUri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): File? {

        var file: File? = null

        // Requests only the DATA column and reads the first row. use closes the cursor even if
        // reading throws. A null or empty cursor yields null.
        context.contentResolver.query(contentUri,
            arrayOf(MediaStore.Files.FileColumns.DATA), selection, selectionArgs, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                file = File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)))
            }
        }
        return file
    }

    private val isExternalStorageDocument: Boolean
        get() = "com.android.externalstorage.documents" == uri.authority

    private val isDownloadsDocument: Boolean
        get() = "com.android.providers.downloads.documents" == uri.authority

    private val isMediaDocument: Boolean
        get() = "com.android.providers.media.documents" == uri.authority

    private val isGooglePhotosUri: Boolean
        get() = "com.google.android.apps.photos.content" == uri.authority
}
