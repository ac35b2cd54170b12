/*
 * Downloads HLS streams one at a time by fetching every TS segment of the chosen resolution and
 * appending its bytes to one .mp4-named file. Along the way it keeps a progress notification, the
 * list row and the counter in DownloadHelper in step. newDownload puts each stream at the front of
 * m3u8VideoDetailsList and starts it only when it is the sole entry, while prepareFileForSave
 * picks the output path on an IO coroutine. A worker thread first sums the segments'
 * Content-Length values, then appends segment by segment, sharing progress, completedLength and
 * totalLength with the main thread. At 100 percent showNotification saves database records, and
 * startNext removes the finished entry and begins the oldest one left.
 */
package com.evvirio.downloader.app.browser.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.adapter.M3U8DownloadingAdapter
import com.evvirio.downloader.app.browser.M3U8VideoDetails
import com.evvirio.downloader.app.browser.download.DownloadHelper
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.session.ApexPrefrence

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "M3U8DownloadHelper"

class M3U8DownloadHelper private constructor(private val context: Context) {
    /**
     * Assigned on each newDownload and read by prepareFileForSave's coroutine, so every download
     * has to go through newDownload first.
     */
    private lateinit var apexPrefrence: ApexPrefrence
    /**
     * Holds pending and running streams, newest at index 0; the running one stays in the list
     * until startNext removes it.
     */
    val m3u8VideoDetailsList = mutableListOf<M3U8VideoDetails>()
    /**
     * The stream the worker is writing; reading it before the first start throws, which
     * isDownloading guards against.
     */
    lateinit var m3u8VideoDetails: M3U8VideoDetails
    /**
     * Whole percent, 0 to 100, of the current stream; written by the worker and read on the main
     * thread.
     */
    private var progress = 0
    internal var completedLength = 0L
    /**
     * totalLength is the sum of the segment sizes, and completedLength is the output file's length
     * after each append.
     */
    internal var totalLength = 0L

    /**
     * Replaced by every startDownload, so the cancel methods reach only the newest worker; calling
     * them before any start throws.
     */
    private lateinit var downloadThread: Thread
    private var database: DatabaseHelperImpl =
        DatabaseHelperImpl(DatabaseBuilder.getInstance(context))


    companion object {
        const val NOTIFICATION_ID = 1010

        @Volatile
        private var INSTANCE: M3U8DownloadHelper? = null

        // Double-checked locking on the companion's monitor; only the context from the first call
        // is kept, and later ones are ignored.
        fun getInstance(context: Context): M3U8DownloadHelper {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = M3U8DownloadHelper(context)
                    }
                }
            }
            return INSTANCE!!
        }
    }

    fun newDownload(m3U8VideoDetails: M3U8VideoDetails) {
        m3u8VideoDetailsList.add(0, m3U8VideoDetails)
        apexPrefrence = ApexPrefrence(context)
        // Size 1 means this is the only entry, so it starts now; otherwise it only gets its file
        // path and waits.
        if (m3u8VideoDetailsList.size == 1) {
            prepareFileForSave(true)
        } else {
            prepareFileForSave(false)
        }
        Toast.makeText(context, "Download Started", Toast.LENGTH_SHORT).show()
        DownloadHelper.getInstance(context).increaseDownloadNumber()
    }

    private fun prepareFileForSave(startDownload: Boolean) {
        val m3U8VideoDetails = m3u8VideoDetailsList[0]
        // createTime also serves as the notification id.
        m3U8VideoDetails.createTime = System.currentTimeMillis()
        m3U8VideoDetails.isDownloading = false
        var name = "${m3U8VideoDetails.videoTitle}.mp4"
        // A slash in the title would name a sub-folder, so a/b becomes a b.mp4.
        name = name.replace("/", " ")
        //file preparation
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {

            val dir: File
            // With no saved location, a fixed sub-folder of the first external media directory is
            // used.
            if (apexPrefrence.publicDownloadLocation.isNullOrEmpty()) {
                val defaultMediaDir = context.externalMediaDirs[0]
                dir = File("${defaultMediaDir.absolutePath}/Apex Downloader")
            } else {
                dir = File(apexPrefrence.publicDownloadLocation!!)
            }
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val givenFile = uniqueFile(File(dir.toString(), name))
            // The queued object itself gets its path; by now another stream may stand at index 0.
            m3U8VideoDetails.filePath = givenFile.absolutePath
            if (startDownload) {
                m3u8VideoDetails = m3U8VideoDetails
                startDownload(givenFile)
            }

        }
    }

    private fun uniqueFile(givenFile: File): File {
        val timestamp = SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(
            Calendar.getInstance().time
        )
        // An existing clip.mp4 becomes clip_<ddMMyyyy_HHmmss>.mp4 stamped with the current time; a
        // free name is kept as is.
        val name = if (givenFile.exists()) {
            val nameWithoutExtension = givenFile.nameWithoutExtension + "_"
            val extension = "." + givenFile.extension
            nameWithoutExtension + timestamp + extension
        } else {
            givenFile.name
        }
        return File(givenFile.parent, name)
    }


    private fun startDownload(file: File) {
        // The counters are reset because startNext reuses this method for each stream; the first
        // append overwrites the helper's completedLength.
        m3u8VideoDetails.isDownloading = true
        m3u8VideoDetails.totalLength = 0
        m3u8VideoDetails.completedLength = 0
        m3u8VideoDetails.progress = 0
        totalLength = 0
        val videoResolutionAndTsFile = m3u8VideoDetails.videoResolutionAndTsFile!!
        val videoResolutionAndTsFiles = videoResolutionAndTsFile[m3u8VideoDetails.selectedResolution!!]
        downloadThread = Thread {
            try {

                //getting whole video total length
                videoResolutionAndTsFiles.tsFileList?.forEach { tsFile ->
                    val url = URL(tsFile)
                    val urlConnection = url.openConnection()
                    // Reading contentLength opens a connection per segment and yields -1 when the
                    // server sends no length, which lowers the total.
                    val tsLength = urlConnection.contentLength
                    totalLength += tsLength.toLong()
                }
                m3u8VideoDetails.totalLength = totalLength
                //downloading part
                videoResolutionAndTsFiles.tsFileList?.forEach { tsFile ->

                    if (Thread.currentThread().isInterrupted) {
                        // Leaves only this iteration, but the flag stays set, so every later
                        // segment is skipped the same way; a segment already being read finishes
                        // first.
                        return@forEach
                    }

                    val url = URL(tsFile)
                    val urlConnection = url.openConnection()
                    // Append mode puts each segment after the previous one, so list order is file
                    // order; bytes already in the file stay and count toward completedLength.
                    val fileOutputStream = FileOutputStream(file, true)
                    val inputStream = urlConnection.getInputStream()
                    val byteArray = inputStream.readBytes()
                    fileOutputStream.write(byteArray)

                    completedLength = file.length()
                    m3u8VideoDetails.completedLength=completedLength
                    // Example: segments totalling 4,000,000 bytes with 1,000,000 written give 25
                    // percent.
                    setProgress()
                    // The progress of this segment, not whatever the field holds when Main runs.
                    val segmentProgress = progress
                    GlobalScope.launch(Dispatchers.Main) {
                        showNotification(file, segmentProgress)
                    }
                }

            } catch (ex: Exception) {
                // An error in either pass ends the whole stream, and its downloading notification
                // is cancelled.
                removeNotification()
                // A failed stream leaves the queue, so the next one starts; a cancelled one has
                // already left it.
                if (!Thread.currentThread().isInterrupted) GlobalScope.launch(Dispatchers.Main) {
                    m3u8VideoDetails.isDownloading = false
                    DownloadHelper.getInstance(context).decreaseDownloadNumber()
                    startNext()
                }
            }
        }
        downloadThread.start()
    }

    internal fun showNotification(file: File, progress: Int = this.progress) {
        // Runs on the main thread from the worker's posts. At 100 the progress notification gives
        // way to a completion one, the records are saved, the counter drops and the next queued
        // stream begins.
        if (progress == 100) {
            removeNotification()
            showCompleteNotification(file)
            saveToDownloads(file)

            DownloadHelper.getInstance(context).decreaseDownloadNumber()
            DownloadHelper.getInstance(context).showBadgeDownloadCompleteBadge()

            m3u8VideoDetails.isDownloading = false
            startNext()
        } else {
            showDownloadingNotification()
        }
    }

    /**
     * The finished, failed or cancelled stream leaves the queue. New entries go in at index 0, so
     * last() picks the entry that was added earliest and is still in the list.
     */
    private fun startNext() {
        removeFromList(m3u8VideoDetails)
        if (m3u8VideoDetailsList.isNotEmpty()) {
            m3u8VideoDetails = m3u8VideoDetailsList.last()
            // filePath is set by prepareFileForSave's IO coroutine, so !! throws for an entry
            // whose coroutine hasn't run yet; segments are appended to whatever that path already
            // holds.
            startDownload(File(m3u8VideoDetails.filePath!!))
        }
    }

    private fun saveToDownloads(file: File) {
        val downloadingData = DownloadingData(
            0,
            m3u8VideoDetails.downloadFrom,
            m3u8VideoDetails.selectedResolution.toString(),
            m3u8VideoDetails.thumbUrl,
            m3u8VideoDetails.videoTitle,
            m3u8VideoDetails.downloadFrom,
            ".mp4",
            m3u8VideoDetails.filePath

        )
        val now = Calendar.getInstance()
        val writeTime = SimpleDateFormat("MM/dd/yyyy").format(now.time)
        // Both inserts run in order on one default-dispatcher coroutine: the DownloadingData row
        // first, then the CompletedDownload with the file's current size in bytes as text.
        GlobalScope.launch {
            database.insertDD(downloadingData)
            val completedDownload = CompletedDownload(
                0,
                file.absolutePath,
                file.extension,
                downloadingData.title,
                writeTime,
                file.length().toString(),
                false,
                downloadingData.videoThumbnail,
                true,
                downloadingData.actualLink
            )
            database.insertCompDownload(completedDownload)
        }
    }

    internal fun setProgress() {
        // Recomputed only while the bytes written don't exceed the summed total, and 999 of 1000
        // truncates to 99, so 100 needs every byte counted. With a total of 0 and nothing written,
        // 0.0/0 is NaN and toInt gives 0.
        if (completedLength <= totalLength) {
            progress = ((completedLength.toDouble() / totalLength) * 100).toInt()
            m3u8VideoDetails.progress = progress
            System.out.println(progress)
            // The row is refreshed only when extraData holds a view holder of that adapter.
            GlobalScope.launch(Dispatchers.Main) {
                (m3u8VideoDetails.extraData as? M3U8DownloadingAdapter.M3U8DownloadingViewHolder)?.bind(m3u8VideoDetails)
            }
        }
        // Reaching 100 also asks that row to drop this stream from its list.
        if (progress == 100) {
            GlobalScope.launch(Dispatchers.Main) {
                (m3u8VideoDetails.extraData as? M3U8DownloadingAdapter.M3U8DownloadingViewHolder)?.removeItem(
                    m3u8VideoDetails
                )
            }
        }
    }

    private fun showCompleteNotification(file: File) {
        Log.e("M3U8DownloadHelper", "showCompleteNotification: in m3u8")
        createNotificationChannel()
        val remoteViews =
            RemoteViews("com.evvirio.downloader.app", R.layout.layout_downloaded_notification)
        remoteViews.setTextViewText(R.id.lbl_download_complete_time, getCompleteReadableTime())
        remoteViews.setTextViewText(
            R.id.lbl_downloaded_file_name,
            File(m3u8VideoDetails.filePath!!).name
        )
        // Matched as a substring of the whole path: 0 for .mp4, 1 for .jpg, 2 otherwise; it is
        // sent as the child tab to open with initialFragment 2.
        val fileType: Int = if (file.absolutePath.contains(".mp4")) {
            0
        } else if (file.absolutePath.contains(".jpg")) {
            1
        } else {
            2
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("initialFragment", 2)
        intent.putExtra("initialFragmentChild", fileType)
        intent.action = Intent.ACTION_VIEW
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val notification =
            NotificationCompat.Builder(context, NOTIFICATION_ID.toString())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(null)
                .setWhen(0)
                .setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent)
                .build()

        // A random id below 10000 keeps each completion as its own notification, and this class
        // never cancels it.
        NotificationManagerCompat.from(context)
            .notify(Random().nextInt(10000), notification)
    }

    private fun showDownloadingNotification() {
        val remoteViews =
            RemoteViews("com.evvirio.downloader.app", R.layout.layout_downloading_notification)
        // Channel "1010" is also the completed notification's channel; both paths create it.
        createNotificationChannel()
        remoteViews.setTextViewText(
            R.id.lbl_downloading_file_name,
            File(m3u8VideoDetails.filePath!!).name
        )
        remoteViews.setProgressBar(
            R.id.progress_downloading,
            100,
            progress,
            false
        )

        val intent = Intent(context, MainActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("initialFragment", 1)
        intent.action = Intent.ACTION_VIEW
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)


        // Byte counts are shown in MiB with two decimals, so 5,242,880 reads 5.00 MB, using the
        // default locale's decimal mark.
        val downloadedSize = String.format("%.2f MB", completedLength / 1024.0 / 1024.0)
        remoteViews.setTextViewText(R.id.lbl_download_complete, downloadedSize)
        val filesize = String.format("%.2f MB", totalLength / 1024.0 / 1024.0)
        remoteViews.setTextViewText(R.id.lbl_download_size, filesize)

        val notification =
            NotificationCompat.Builder(context, NOTIFICATION_ID.toString())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(0)
                .setSound(null)
                .setWhen(0)
                .setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent)
                .build()

        // createTime as Int keeps its low 32 bits; reusing that id updates one notification in
        // place, and removeNotification cancels the same value.
        NotificationManagerCompat.from(context)
            .notify(m3u8VideoDetails.createTime!!.toInt(), notification)

    }

    private fun createNotificationChannel() {
        // Channels exist only from Android 8.0, and creating one again with the same id keeps the
        // importance first set; below that the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_ID.toString(),
                "Downloading inform",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description =
                "This notification is used to show downloading status of your item."
            channel.setSound(null, null)
            getNotificationManager().createNotificationChannel(channel)
        }
    }

    internal fun removeNotification() {

        getNotificationManager().cancel(m3u8VideoDetails.createTime!!.toInt())
    }

    private fun getNotificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun getCompleteReadableTime(): String {
        // KK gives hours 00 to 11, so a quarter past two in the afternoon reads 02:15 PM.
        return SimpleDateFormat("KK:mm a", Locale.getDefault()).format(
            Calendar.getInstance().time
        )

    }

    fun isDownloading(): Boolean {
        // Returns false before any stream has started, because reading the lateinit field then
        // would throw.
        if (::m3u8VideoDetails.isInitialized) {
            return m3u8VideoDetails.isDownloading
        }
        return false
    }

    fun cancelDownloadThread() {
        // The worker sees the interrupt only between segments.
        downloadThread.interrupt()
        m3u8VideoDetails.isDownloading = false
        (m3u8VideoDetails.extraData as? M3U8DownloadingAdapter.M3U8DownloadingViewHolder)?.bind(
            m3u8VideoDetails
        )
        DownloadHelper.getInstance(context).decreaseDownloadNumber()
    }

    fun cancelCurrentDownloadAndStartAnother() {
        downloadThread.interrupt()
        m3u8VideoDetails.isDownloading = false
        (m3u8VideoDetails.extraData as? M3U8DownloadingAdapter.M3U8DownloadingViewHolder)?.bind(
            m3u8VideoDetails
        )


        DownloadHelper.getInstance(context).decreaseDownloadNumber()
        // startNext drops the current entry and starts the oldest one left on a new thread, while
        // the interrupted thread finishes its current segment.
        startNext()
    }

    fun removeFromList(m3u8VideoDetails: M3U8VideoDetails) {
        // The object itself: two streams queued within one millisecond share a createTime.
        val m3U8VideoDetails = m3u8VideoDetailsList.firstOrNull {
            it === m3u8VideoDetails
        }
        if (m3U8VideoDetails != null) {
            m3u8VideoDetailsList.remove(m3U8VideoDetails)
        }
    }

}
