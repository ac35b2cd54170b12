/*
 * Reads every DownloadingData row in no set order, inserts one, and deletes one by integer id.
 */
package com.evvirio.downloader.app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evvirio.downloader.app.browser.download.DownloadingData

@Dao
interface DownloadingDataDAO {
    @Query("SELECT * FROM DownloadingData")
    suspend fun getAllDD(): List<DownloadingData>

    @Query("DELETE FROM DownloadingData WHERE DownloadingData.id =:id")
    suspend fun deleteDD(id: Int)

    /**
     * Under Room's default abort strategy, a duplicate primary key makes this insert fail.
     */
    @Insert
    suspend fun insertDD(downloadingData: DownloadingData)
}
