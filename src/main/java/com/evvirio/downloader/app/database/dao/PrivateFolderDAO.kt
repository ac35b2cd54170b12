/*
 * Queries for PrivateFolder rows: an unordered full read, an insert, deletion of one row or all
 * rows, and by-id updates of name with path or of the isNew flag.
 */
package com.evvirio.downloader.app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.evvirio.downloader.app.database.models.PrivateFolder

@Dao
interface PrivateFolderDAO {
    @Query("SELECT * FROM PrivateFolder")
    suspend fun getAll(): List<PrivateFolder>

    @Query("DELETE FROM PrivateFolder WHERE PrivateFolder.id =:id")
    suspend fun deleteFile(id: Int)

    @Insert
    suspend fun insert(privateFolder: PrivateFolder)

    @Query("DELETE FROM PrivateFolder")
    suspend fun deleteAll()

    /**
     * Writes name and path in one statement so the two stay in step, and an unknown id changes
     * nothing.
     */
    @Query("UPDATE PrivateFolder SET path=:path, name=:name WHERE PrivateFolder.id =:id")
    suspend fun renameFile(name: String?, path: String?, id: Int)

    @Query("UPDATE PrivateFolder SET isNew=:isNew WHERE PrivateFolder.id =:id")
    suspend fun updateIsNew(isNew: Boolean, id: Int)
}
