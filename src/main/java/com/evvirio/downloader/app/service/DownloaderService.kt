/*
 * Runs downloads inside a started foreground service. Each start intent carries a DownloadingData.
 * For each one, a sanitized file name is built, the folder and file are created on an IO
 * coroutine, and a Pump request is submitted with a listener that drives the rest. Progress
 * redraws the row holder kept in extraData and a per-task progress notification keyed by
 * createTime. Success writes two database rows, then swaps that notification for a completion
 * notification shaped by the sound and vibration preferences. Failure shows a toast. After a
 * success, failure or rejected URL, stopWhenIdle stops the service once Pump has nothing waiting
 * or running.
 */
package com.evvirio.downloader.app.service

import android.app.Service
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.evvirio.downloader.app.MainActivity
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.constants.Constants
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.fragments.DownloadingFragment
import com.evvirio.downloader.app.fragments.VideosFragment
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.utils.AppController
import com.huxq17.download.ErrorCode
import com.huxq17.download.Pump
import com.huxq17.download.core.DownloadInfo
import com.huxq17.download.core.DownloadListener

import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Started only, never bound. The lateinit fields below are assigned in onCreate, so every other
 * method relies on onCreate having run first.
 */
class DownloaderService : Service() {
    companion object {
        val TAG: String = DownloaderService::class.java.simpleName
        /**
         * Intent extra key under which callers put the Serializable DownloadingData that
         * onStartCommand reads back.
         */
        const val KEY_DATA = "downloadData"
        /**
         * Doubles as the progress channel's id, "1010" once turned into a string, and as a
         * notification id cancelled when a download completes.
         */
        const val NOTIFICATION_ID = 1010
        /**
         * Used only as a channel id string, "1011", for the completion builder posted below
         * Android 8.
         */
        const val COMPLETE_NOTIFICATION_ID = 1011
    }

    /**
     * Lets the anonymous listener and the coroutines reach the service as a Context without
     * qualifying this.
     */
    private val context = this
    private var downloadingTaskCount = 0
    private var downloadedTaskCount = 0
    /**
     * Holds the file path of the most recent successful download. It is updated on the main thread
     * in onSuccess.
     */
    internal var lastDownloadFile = ""

    /**
     * Overwritten by every newDownload call, so it only ever describes the latest request, not all
     * running ones.
     */
    private var downloadData: DownloadingData? = null
    lateinit var notificationManager: NotificationManager
    lateinit var apexPrefrence: ApexPrefrence
    /**
     * The sound and vibrate flags are refreshed from preferences at the start of each
     * showCompleteNotification and read later in that same call.
     */
    private var sound = false
    private var vibrate = false
    lateinit var database: DatabaseHelperImpl

    override fun onCreate() {
        super.onCreate()
        database = DatabaseHelperImpl(DatabaseBuilder.getInstance(this))
        apexPrefrence = ApexPrefrence(this)

        notificationManager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a started foreground service must promote itself quickly, so this happens
        // in onCreate, before any download starts. Both branches use foreground id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showServiceNotification()
        } else {
            startForeground(1, Notification())
        }
    }

    /**
     * Downloads are started here, once for each start command; the service stays started until
     * its last download has ended.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY lets the system restart the service with a null intent, which this null
        // check skips without starting anything.
        intent?.let {
            // The intent must hold a DownloadingData under KEY_DATA; any other value, or none,
            // makes this cast throw.
            val downloadData = intent.getSerializableExtra(KEY_DATA) as DownloadingData
            newDownload(downloadData)
        }

        return START_STICKY
    }

    fun newDownload(downloadData: DownloadingData) {
        Log.e(TAG, "newDownload: called " + downloadData.title)
        this.downloadData = downloadData

        getDownloadLocation(downloadData)
    }

    private fun getDownloadLocation(downloadData: DownloadingData) {
        var fileName = downloadData.title
        // Every character outside A-Z, a-z and 0-9 is removed, including spaces and accented
        // letters. For example, title "My Video #1!" becomes "MyVideo1", then
        // "MyVideo1<millis>_.mp4" with videoType ".mp4". A title made only of symbols leaves just
        // the timestamp.
        fileName = fileName.toString().replace("[^A-Za-z0-9]".toRegex(), "")
        // The current time in milliseconds keeps two downloads with the same title apart, and the
        // underscore separates it from videoType.
        fileName += System.currentTimeMillis().toString() + "_" + downloadData.videoType


        // Folder and file creation run on an IO coroutine, so startDownload is also called from
        // that IO thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val folder: File
            // A null or empty saved location falls back to a subfolder of the first external media
            // directory. Otherwise the saved path is used as given.
            if (apexPrefrence.publicDownloadLocation.isNullOrEmpty()) {
                folder = File(context.externalMediaDirs[0].absolutePath + "/" + "Apex Downloader")
            } else {
                folder = File(apexPrefrence.publicDownloadLocation!!)
            }
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // If the file can't be created, the exception is only logged, and startDownload still
            // gets the same path.
            val outputFile = File(folder.toString(), fileName)
            Log.e(TAG, "getDownloadLocation: " + outputFile.absolutePath)

            try {
                outputFile.createNewFile()
                Log.e(TAG, "getDownloadLocation: filecreated")
            } catch (e: InvocationTargetException) {
                Log.d(TAG, "onChanged: " + e.message)
            } catch (e: IOException) {
                Log.d(TAG, "onChanged: io " + e.message)
            }

            Log.d("DownloadHelper", "filename is => " + outputFile.exists() + "\n " + outputFile.absolutePath)
            startDownload(outputFile, downloadData)

        }

    }


    /**
     * A new id for each request, so two downloads never share a task.
     */
    private val id: String
        get() = UUID.randomUUID().toString()

    /**
     * The thumbnail and the link of the download being started.
     */
    private fun tag(downloadData: DownloadingData): String =
        downloadData.videoThumbnail + "(:-)" + downloadData.videoUrl

    /**
     * Toasts need the main thread because listener callbacks may arrive on other threads. Error
     * codes without a branch here show nothing.
     */
    internal fun showErrorMessage(errorCode: ErrorCode) {

        CoroutineScope(Dispatchers.Main).launch {
            when (errorCode) {
                ErrorCode.ERROR_CREATE_FILE_FAILED -> Toast.makeText(context, getString(R.string.errorMsg2), Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_CONTENT_LENGTH_NOT_FOUND -> Toast.makeText(context, getString(R.string.errorMsg7), Toast.LENGTH_SHORT).show()
                // This is the only message that appends the error code's string form after the
                // resource text.
                ErrorCode.ERROR_DOWNLOAD_FAILED -> Toast.makeText(context, getString(R.string.errorMsg8) + errorCode, Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_FILE_NOT_FOUND -> Toast.makeText(context, getString(R.string.errorMsg3), Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_FILE_OUT_LIMIT -> Toast.makeText(context, getString(R.string.errorMsg9), Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_MERGE_FILE_FAILED -> Toast.makeText(context, getString(R.string.errorMsg6), Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_NETWORK_UNAVAILABLE -> Toast.makeText(context, getString(R.string.errorMsg1), Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_USABLE_SPACE_NOT_ENOUGH -> Toast.makeText(context, getString(R.string.errorMsg5), Toast.LENGTH_SHORT).show()
                ErrorCode.ERROR_UNKNOWN_SERVER_ERROR -> Toast.makeText(context, getString(R.string.errorMsg4), Toast.LENGTH_SHORT).show()
                else -> {
                }
            }
        }

    }

    private fun startDownload(file: File, downloadData: DownloadingData) {
        val tag = tag(downloadData)
        // Read once into a local, because every access to the id property makes a new UUID.
        val id = id
        Log.e(TAG, "startDownload:")

        try {
            // The request asks Pump to download again even if the path exists, over three threads
            // with up to 20 retries. The tag and fresh id are attached so the task can be found
            // later.
            Pump.newRequest(downloadData.videoUrl, file.absolutePath)
                .forceReDownload(true)
                .threadNum(3)
                .tag(tag)
                .setId(id)
                .setRetry(20)

                .listener(object : DownloadListener() {

                    // Bookkeeping, notifications and the stop check run in order on one coroutine,
                    // while the list row removal runs separately on the main thread.
                    override fun onSuccess() {
                        println("OnSuccss")

                        // store the finished download in the database
                        val filename = File(downloadInfo.filePath).nameWithoutExtension
                        val calendar = Calendar.getInstance()
                        // The stored date uses month/day/year with the default locale, taken when
                        // onSuccess runs.
                        val sdf = SimpleDateFormat("MM/dd/yyyy")
                        GlobalScope.launch {
                            Log.e(TAG, "onSuccess: added to DB::  " + downloadData.title)
                            // The request data row is inserted before the completed row. Both
                            // inserts finish before the main-thread block below starts.
                            database.insertDD(downloadData)


                            Log.e(TAG, "onSuccess: file saved with type=> " + file.extension)
                            // The stored size is file.length() in bytes as text, measured after
                            // the download ended. Two stored fields are fixed true and false
                            // values.
                            database.insertCompDownload(
                                CompletedDownload(
                                    0,
                                    file.absolutePath,
                                    file.extension,
                                    downloadData.title,
                                    sdf.format(calendar.time),
                                    file.length().toString(),
                                    false,
                                    downloadData.videoThumbnail,
                                    true,
                                    downloadData.actualLink
                                )
                            )
                            // The completion notification and the lists' reload follow the rows.
                            launch(Dispatchers.Main) {
                                removeNotification(downloadInfo)
                                showCompleteNotification(downloadInfo)
                                stopWhenIdle()
                            }
                        }
                        CoroutineScope(Dispatchers.Main).launch {

                            // Only the main thread writes lastDownloadFile, so the read and the
                            // write here don't race each other.
                            if (lastDownloadFile != downloadInfo.filePath) {
                                lastDownloadFile = downloadInfo.filePath
                            }
                            (downloadInfo.extraData as? DownloadingFragment.DownloadinAdapter.DownloadinViewHolder)?.removeFromList(downloadInfo)
                        }
                    }

                    // The progress notification for this task is cancelled by the same
                    // createTime-based id that showDownloadingNotification posted it under.
                    override fun onFailed() {
                        println("on fail " + downloadInfo.errorCode)

                        CoroutineScope(Dispatchers.Main).launch {

                            showErrorMessage(downloadInfo.errorCode)
                            notificationManager.cancel(downloadInfo.createTime.toInt())
                            stopWhenIdle()
                            Log.e("DownloadHelper", "onFailed: download failed from download helper")
                        }
                    }

                    // The row holder is only rebound when extraData really is a
                    // DownloadinViewHolder; null or any other object skips the list update.
                    override fun onProgress(progress: Int) {
                        Log.e(TAG, "onProgress: download in progress from download helper")
                        println("on progress " + progress +":: speed=> " + downloadInfo.speed)
                        CoroutineScope(Dispatchers.Main).launch {
                            (downloadInfo.extraData as? DownloadingFragment.DownloadinAdapter.DownloadinViewHolder)?.bind(downloadInfo, downloadInfo.status)
                            // A deleted task posts no further progress notification. Otherwise
                            // showNotification filters out finished tasks.
                            if (downloadInfo.status != DownloadInfo.Status.DELETED) {
                                showNotification(downloadInfo, downloadData)
                            }

                        }
                    }
                })
                .submit()

            CoroutineScope(Dispatchers.Main).launch {
            }
        } catch (e: IllegalArgumentException) {
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(this@DownloaderService, getString(R.string.url_not_valid), Toast.LENGTH_SHORT).show()
                stopWhenIdle()

            }
        }


    }

    /**
     * Redraws this task's custom progress notification. It runs on every progress callback.
     */
    fun showDownloadingNotification(downloadInfo: DownloadInfo) {
        Log.e("DownloadHelper", "showDownloadingNotification: ")

        // The layout is loaded from the package named by this literal, so it has to match the
        // app's own package.
        val contentView = RemoteViews("com.evvirio.downloader.app", R.layout.layout_downloading_notification)
        createNotificationChannel()
        contentView.setTextViewText(R.id.lbl_downloading_file_name, File(downloadInfo.filePath).name)
        // The bar's maximum is 100, so downloadInfo.progress is taken as a percentage.
        contentView.setProgressBar(R.id.progress_downloading, 100, downloadInfo.progress, false)

        val intent = Intent(context, MainActivity::class.java)
        // The tap opens MainActivity with INITIAL_FRAGMENT set to 1. CLEAR_TOP and SINGLE_TOP
        // reuse an existing instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(Constants.INITIAL_FRAGMENT, 1)
        intent.setAction(Intent.ACTION_VIEW)
        // The request code is the current millis narrowed to Int, so each progress update creates
        // its own PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Pausing and paused show the same label. Any status without a branch leaves the status
        // text as the layout gives it.
        when (downloadInfo.status) {
            DownloadInfo.Status.STOPPED -> contentView.setTextViewText(R.id.lbl_downloading_status, context.getString(R.string.someThingWent))
            DownloadInfo.Status.PAUSED -> contentView.setTextViewText(R.id.lbl_downloading_status, context.getString(R.string.paused))
            DownloadInfo.Status.PAUSING -> contentView.setTextViewText(R.id.lbl_downloading_status, context.getString(R.string.paused))
            DownloadInfo.Status.RUNNING -> contentView.setTextViewText(R.id.lbl_downloading_status, context.getString(R.string.downloading))
            DownloadInfo.Status.WAIT -> contentView.setTextViewText(R.id.lbl_downloading_status, context.getString(R.string.holdback))
            else -> {
            }
        }
        // Bytes are divided by 1024 twice. For example, 5242880 bytes gives "5.00 MB".
        // String.format follows the default locale, so the decimal separator may differ.
        contentView.setTextViewText(
            R.id.lbl_download_complete, String.format(
                "%.2f MB", downloadInfo.completedSize.toDouble() / 1024 / 1024
            )
        )
        contentView.setTextViewText(
            R.id.lbl_download_size, String.format(
                "%.2f MB", downloadInfo.contentLength.toDouble() / 1024 / 1024
            )
        )
        contentView.setTextViewText(R.id.lbl_download_speed, downloadInfo.speed)


        // The channel id "1010" matches the channel made by createNotificationChannel just above.
        val builder = NotificationCompat.Builder(context, NOTIFICATION_ID.toString())
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // No defaults, no sound and a fixed when of 0 keep each redraw from alerting again or
        // changing its sort time.
        builder.setDefaults(0)
        builder.setSound(null)
        builder.setWhen(0)
        builder.setCustomContentView(contentView)
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        // createTime narrowed to Int is the notification id. Updates for one task replace each
        // other, and removeNotification and onFailed cancel that same id.
        NotificationManagerCompat.from(context).notify(downloadInfo.createTime.toInt(), notification)

    }

    internal fun showNotification(downloadInfo: DownloadInfo, downloadData: DownloadingData) {
        Log.e("DownloadHelper", "showNotification: ")
        // Completion is posted from onSuccess; a finished task's last progress posts nothing.
        if (downloadInfo.status != DownloadInfo.Status.FINISHED) {
            showDownloadingNotification(downloadInfo)
        }
    }

    /** Leaves the foreground and stops once no download is waiting or running. */
    private fun stopWhenIdle() {
        // Only WAIT and RUNNING count as busy. For example, with one task paused and one just
        // finished, the service removes its notification and stops.
        val busy = Pump.getDownloadingList().any {
            it.status == DownloadInfo.Status.WAIT || it.status == DownloadInfo.Status.RUNNING
        }
        if (!busy) {
            stopForeground(true)
            stopSelf()
        }
    }

    /**
     * VideosFragment is told first, through its optional callback, and then the alert is built. On
     * Android 8 and later it goes out once on a channel chosen by the two preferences. Below
     * Android 8 it goes out under a random id.
     */
    private fun showCompleteNotification(downloadInfo: DownloadInfo) {
        Log.e(TAG, "showCompleteNotification: in simple_download " + downloadInfo.id)
        VideosFragment.onDownloadComplete?.invoke(true)

        val contentView = RemoteViews("com.evvirio.downloader.app", R.layout.layout_downloaded_notification)
        // Comparing with true means only a true result turns the sound or vibration on.
        sound = apexPrefrence.isRingToneEnabled() == true
        vibrate = apexPrefrence.isVibrateEnabled() == true
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's sound and vibration settings are fixed once the channel is created.
            // Because of that, each of the four preference combinations gets its own id, from
            // download_02 to download_05. The same mapping picks channelId further down.
            notificationManager.createNotificationChannel(
                NotificationChannel("download_01",
                    "Download Notification",
                    NotificationManager.IMPORTANCE_LOW))

            if (sound && vibrate) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel("download_02", "Download Notification", importance)
                mChannel.enableVibration(true)
                notificationManager.createNotificationChannel(mChannel)
                Log.e(TAG, "showCompleteNotification: 02")
            } else if (sound && !vibrate) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel("download_03", "Download Notification", importance)
                mChannel.enableVibration(false)
                notificationManager.createNotificationChannel(mChannel)
                Log.e(TAG, "showCompleteNotification: 03")
            } else if (!sound && vibrate) {
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel("download_04", "Download Notification", importance)
                mChannel.enableVibration(true)
                // This is the only branch that clears the channel sound explicitly. The
                // high-importance channels keep the platform's default channel sound.
                mChannel.setSound(null, null)
                notificationManager.createNotificationChannel(mChannel)
                Log.e(TAG, "showCompleteNotification: 04  " + sound + "   " + vibrate)
            } else if (!sound && !vibrate) {
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel("download_05", "Download Notification", importance)
                mChannel.enableVibration(false)
                notificationManager.createNotificationChannel(mChannel)
                Log.e(TAG, "showCompleteNotification: 05")
            }
        }


        // completeReadableTime formats the current time on a 12-hour clock with an AM/PM marker,
        // in the default locale.
        contentView.setTextViewText(R.id.lbl_download_complete_time, completeReadableTime)
        contentView.setTextViewText(R.id.lbl_downloaded_file_name, File(downloadInfo.filePath).name)


        // The choice uses contains, not endsWith. For example, "MyVideo1_.mp4" picks 0, a name
        // with ".mp3" picks 1, and anything else picks 2. This value becomes
        // INITIAL_FRAGMENT_CHILD.
        val completedTab = if (File(downloadInfo.filePath).name.contains(".mp4")) {
            0
        } else if (File(downloadInfo.filePath).name.contains(".mp3")) {
            1
        } else {
            2
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(Constants.INITIAL_FRAGMENT, 2)
        intent.putExtra(Constants.INITIAL_FRAGMENT_CHILD, completedTab)
        intent.setAction(Intent.ACTION_VIEW)

        // Every completion uses request code 0, so they share one PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its extras with those of the latest call.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, COMPLETE_NOTIFICATION_ID.toString())
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        builder.setVibrate(longArrayOf(0, 100, 200, 300))
        builder.setAutoCancel(true)
        builder.setWhen(0)
        builder.setCustomContentView(contentView)
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        // A random id below 10000 keeps successive completion notifications from replacing each
        // other. From Android 8 the notification on the sound/vibration channel below is the one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(context).notify(Random().nextInt(10000), notification)
        }
        // A Random seeded with the current time gives an id from 0 to 999 for the completion
        // notification posted below.
        val r = Random(System.currentTimeMillis())
        val uniqueInt = r.nextInt(1000)
        // This cancels whatever notification is posted under id 1010. Progress notifications
        // themselves use createTime-based ids.
        notificationManager.cancel(NOTIFICATION_ID)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId: String
            if (sound && vibrate) {
                channelId = "download_02"
            } else if (sound) {
                channelId = "download_03"
            } else if (vibrate) {
                channelId = "download_04"
            } else {
                channelId = "download_05"
            }
            // init builder

            val completeBuilder = Notification.Builder(AppController.applicationContext(), channelId)
                .setContentTitle(context.getResources().getString(R.string.download_complete))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCustomContentView(contentView)
                .setLargeIcon(BitmapFactory.decodeResource(AppController.applicationContext().getResources(),

                    R.mipmap.ic_launcher_round))

            // vibrator service
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // check all case
            var alertMode = ""
            // The sound and vibration set on the builder mirror the same branch that chose the
            // channel.
            if (sound && vibrate) {
                //both
                alertMode = "both true"
                completeBuilder.setSound(soundUri, audioAttributes)
                completeBuilder.setVibrate(longArrayOf(0, 200, 100, 300))
            } else if (!sound && vibrate) {
                //vibrate
                alertMode = "sound false and vibrate ture"
                completeBuilder.setSound(null)
                completeBuilder.setVibrate(longArrayOf(0, 200, 100, 300))

                //for Android 8
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val pattern = longArrayOf(0, 200, 100, 300) // OFF/ON/OFF ON

                    // The -1 repeat index plays the waveform once: 0 ms wait, 200 ms on, 100 ms
                    // off, 300 ms on. cancel() stops any running vibration first.
                    val effect = VibrationEffect.createWaveform(pattern, -1)
                    vibrator.cancel()
                    vibrator.vibrate(effect)
                } else {
                    // vibrate for 400 ms on older versions
                    vibrator.vibrate(400)
                }


            } else if (sound && !vibrate) {
                //sound
                alertMode = "sound true and vibrate false"
                completeBuilder.setSound(soundUri, audioAttributes)
                completeBuilder.setVibrate(null)
            } else if (!sound && !vibrate) {
                //none
                alertMode = "both false"
                completeBuilder.setSound(null)
                completeBuilder.setVibrate(null)
            }


            Log.e("DownloadHelper", "showCompleteNotification: vibrate::  " + alertMode)

            // On Android 8 and later, only this notification is posted under the random id below
            // 1000.
            notificationManager.notify(uniqueInt, completeBuilder.build())

        } else {
            // before Android 8.0

            Log.e("DownloadHelper", "showCompleteNotification: if less then 8.0:: " + sound + " " + vibrate)

            // Below Android 8 no channels exist, so sound, vibration and priority are set on this
            // builder directly.
            val completeBuilder = Notification.Builder(AppController.applicationContext())
                .setTicker(context.getResources().getString(R.string.download_complete))
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(AppController.applicationContext().getResources(),

                    R.mipmap.ic_launcher_round))
            // first check sound and apply setSound on builder

            if (this.sound)
            // sound true then .setSound(sound true)
            {
                completeBuilder.setSound(soundUri, audioAttributes)
            } else if (!this.sound) {
                // sound false then .setSound(sound false)
                completeBuilder.setSound(null)
            }

            // check Vibrate status is true set Vibrate with duration
            //else false(No Vibrate)
            if (vibrate) {
                completeBuilder.setVibrate(longArrayOf(0, 200, 100, 300))
            } else if (!vibrate) {
                // An all-zero pattern means no vibration on this builder.
                completeBuilder.setVibrate(longArrayOf(0, 0, 0, 0, 0))
            }

            // This second notification is cancelled right after it is posted. The one posted
            // earlier under a random id below 10000 is the one that stays.
            notificationManager.notify(uniqueInt, completeBuilder.build())
            notificationManager.cancel(uniqueInt)
        }

    }

    /**
     * Cancels this task's progress notification by the same createTime-based id used when posting
     * it.
     */
    fun removeNotification(downloadInfo: DownloadInfo) {
        notificationManager.cancel(downloadInfo.createTime.toInt())
        CoroutineScope(Dispatchers.IO).launch { }
    }

    /**
     * Runs on every progress update. Creating a channel whose id already exists leaves its sound
     * settings unchanged, so the ringtone preference only matters the first time.
     */
    private fun createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val channel = NotificationChannel(NOTIFICATION_ID.toString(),
                "Download progress notifier",
                importance)
            channel.description = "This cannel support the download progress notifications"
            // Comparing with true means only a true preference adds the default notification sound
            // with alarm usage. Otherwise the channel gets no sound and a pattern alternating 1000
            // ms steps.
            if (apexPrefrence.isRingToneEnabled() == true) {
                val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
                channel.setSound(sound, audioAttributes)
            } else {
                channel.setSound(null, null)
                channel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
            }

            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * This is a new formatter on every read, since the value is recomputed each time the property
     * is used.
     */
    private val completeReadableTime: String
        get() {
            val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
            val calendar = Calendar.getInstance()
            return sdf.format(calendar.time)
        }

    /**
     * Posts the persistent foreground notification on "channel1" and promotes the service with id
     * 1. stopForeground(true) in stopWhenIdle removes it again.
     */
    fun showServiceNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "channel1",
                "ApexDownloader", NotificationManager.IMPORTANCE_HIGH
            )
            val manager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(this, "channel1")
            .setContentTitle("Apex Downloader")
            .setContentText("App is running in background")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        startForeground(1, notification)
    }

    /**
     * Returning null means clients can't bind; the service is only driven through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

}
