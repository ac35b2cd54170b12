/*
 * Room queries on History rows split by an isPrivate flag, so private and normal browsing keep
 * separate lists that are read and cleared on their own.
 */
package com.evvirio.downloader.app.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.evvirio.downloader.app.database.models.History

@Dao
interface HistoryDAO {
    @Query("SELECT * FROM History WHERE History.isPrivate=:isPrivate ORDER BY History.visitedAt ASC")
    suspend fun getAllVisitedPages(isPrivate: Boolean): List<History>

    @Insert
    suspend fun insertVisitedPage(history: History)

    @Query("delete from History where isPrivate=:isPrivate")
    suspend fun deleteAll(isPrivate: Boolean)

    @Query("delete from History where id=:id")
    suspend fun deleteFileHistory(id: String)

    /**
     * Re-stamps the visit time of one existing row by id instead of adding a new row.
     */
    @Query("Update History set visitedAt = datetime('now') where id=:id")
    suspend fun updateHistory(id: String)

    /**
     * The id of the latest visit in one mode, private or normal.
     */
    @Query("SELECT History.id FROM History WHERE History.isPrivate=:isPrivate ORDER BY History.visitedAt DESC LIMIT 1")
    suspend fun getLastVP(isPrivate: Boolean): List<Int>

    /**
     * Room matches the passed entity by its primary key to pick the row to delete.
     */
    @Delete
    suspend fun deleteHistory(history: History)
}
