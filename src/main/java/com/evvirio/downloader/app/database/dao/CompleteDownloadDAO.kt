/*
 * Room queries over the CompletedDownload table: reads filtered by the video, favorite and new
 * flags, a name search and the latest row, plus deletes, insert and single-column updates by id.
 * Every call is suspend, so Room runs it off the caller's thread and callers need a coroutine.
 */
package com.evvirio.downloader.app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evvirio.downloader.app.database.models.CompletedDownload

@Dao
interface CompleteDownloadDAO {
    /**
     * Newest first by completeDate, and an empty list when the table has no rows.
     */
    @Query("SELECT * FROM CompletedDownload ORDER BY completeDate DESC")
    suspend fun getAll(): List<CompletedDownload>

    @Query("SELECT * FROM CompletedDownload WHERE CompletedDownload.isNew =false")
    suspend fun getOtherDownloads(): List<CompletedDownload>

    /**
     * The default of true returns videos, and passing false gives the same rows as getAllAudios.
     */
    @Query("SELECT * FROM CompletedDownload WHERE isVideo =:isVideo")
    suspend fun getVideoDownloads(isVideo: Boolean = true): List<CompletedDownload>

    @Query("SELECT * FROM CompletedDownload WHERE isVideo =false")
    suspend fun getAllAudios(): List<CompletedDownload>

    @Query("SELECT * FROM CompletedDownload WHERE isVideo =true AND isFavorite =:isFavorite")
    suspend fun getFavoriteVideos(isFavorite: Boolean = true): List<CompletedDownload>

    @Query("SELECT * FROM CompletedDownload WHERE isFavorite =:isFavorite")
    suspend fun getFavoriteDownloads(isFavorite: Boolean = true): List<CompletedDownload>

    /**
     * AND binds tighter than OR, so this matches name LIKE text with isVideo either true or false;
     * no wildcards are added, so callers pass them, as in "%cat%".
     */
    @Query("SELECT * FROM CompletedDownload WHERE CompletedDownload.name LIKE :text and CompletedDownload.isVideo =true or CompletedDownload.name LIKE :text and CompletedDownload.isVideo =false order by CompletedDownload.id desc")
    suspend fun searchItem(text: String): List<CompletedDownload>

    /**
     * The list holds at most one row and is empty when nothing is stored.
     */
    @Query("SELECT * FROM CompletedDownload ORDER BY completeDate DESC LIMIT 1")
    suspend fun getLastDownload():List<CompletedDownload>

    @Query("DELETE FROM CompletedDownload WHERE CompletedDownload.id =:id")
    suspend fun deleteFile(id: Int)

    /**
     * Matches the videoInfo column, not id, so one call can remove several rows.
     */
    @Query("DELETE FROM CompletedDownload WHERE CompletedDownload.videoInfo =:id")
    suspend fun deleteFileCompletedDownload(id: Int)

    @Query("DELETE FROM CompletedDownload")
    suspend fun deleteAll()

    @Insert
    suspend fun insert(completedDownload: CompletedDownload)

    @Query("UPDATE CompletedDownload SET name=:name,path=:path WHERE CompletedDownload.id =:id")
    suspend fun renameFile(name: String?, path: String?, id: Int)

    @Query("UPDATE CompletedDownload SET isFavorite=:isFavorite WHERE CompletedDownload.id =:id")
    suspend fun updateIsFavorite(isFavorite: Boolean, id: Int)

    @Query("UPDATE CompletedDownload SET isNew=:isNew WHERE CompletedDownload.id =:id")
    suspend fun updateIsNew(isNew: Boolean, id: Int)
}
