/*
 * Inserts DownloadIds rows and looks them up by string id; a lookup returns an empty list when
 * nothing matches.
 */
package com.evvirio.downloader.app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evvirio.downloader.app.database.models.DownloadIds

@Dao
interface DownloadIdsDAO {
    @Insert
    suspend fun insert(completedDownload: DownloadIds)

    @Query("SELECT * FROM DownloadIds WHERE id =:id")
    suspend fun getInfoData(id: String): List<DownloadIds>
}
