/*
 * Room database definition that ties five entity tables to their DAO accessors and registers
 * Converter for every entity and DAO. Room generates the implementation, DatabaseBuilder creates
 * the instance, and callers fetch a DAO from it.
 */
package com.evvirio.downloader.app.database.helper

import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.database.dao.CompleteDownloadDAO
import com.evvirio.downloader.app.database.dao.DownloadIdsDAO
import com.evvirio.downloader.app.database.dao.DownloadingDataDAO
import com.evvirio.downloader.app.database.dao.HistoryDAO
import com.evvirio.downloader.app.database.dao.PrivateFolderDAO
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.database.models.DownloadIds
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.database.models.PrivateFolder

/**
 * Changing any listed entity needs a version bump, and because DatabaseBuilder supplies no
 * migration, Room throws when it opens an older file.
 */
@TypeConverters(Converter::class)
@androidx.room.Database(
    entities = [History::class, DownloadingData::class, PrivateFolder::class, CompletedDownload::class, DownloadIds::class],
    version = 6,
    exportSchema = false
)

abstract class Database : RoomDatabase() {
    abstract fun historyDAO(): HistoryDAO
    abstract fun downloadingDataDAO(): DownloadingDataDAO
    abstract fun privateFolderDAO(): PrivateFolderDAO
    abstract fun completedDownloadDAO(): CompleteDownloadDAO
    abstract fun downloadIdsDAO(): DownloadIdsDAO
}
