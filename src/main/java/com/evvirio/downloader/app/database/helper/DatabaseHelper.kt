/*
 * Declares the suspend database operations the app calls for browsing history, completed
 * downloads, DownloadingData rows, download id records and private folder items. Every member is
 * suspend, so callers need a coroutine, and list results are non-null types.
 */
package com.evvirio.downloader.app.database.helper

import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.database.models.DownloadIds
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.database.models.PrivateFolder

interface DatabaseHelper {
    suspend fun getAllVisitedPages(isPrivate: Boolean): List<History>
    /**
     * Returns the id of the page visited longest ago in a list, empty when there is no history.
     */
    suspend fun getLastVisitedPage(isPrivate: Boolean): List<Int>
    suspend fun insertVisitedPage(history: History)
    suspend fun deleteAllVisitedPages(isPrivate: Boolean)
    suspend fun deleteFileHistory(id: String)
    suspend fun insertVisitedPageByUrl(id: String)
    suspend fun getAllDownloads(): List<CompletedDownload>
    suspend fun getAllAudios(): List<CompletedDownload>
    suspend fun getFavoriteDownloads(): List<CompletedDownload>
    suspend fun getOtherDownloads(): List<CompletedDownload>
    suspend fun deleteHistory(history: History)
    /**
     * Returns a list rather than a single record, so callers check whether it is empty.
     */
    suspend fun getDownloadInfoById(id: String): List<DownloadIds>
    suspend fun insertDID(downloadIds: DownloadIds)
    suspend fun insertCompDownload(completedDownload: CompletedDownload)
    suspend fun getSearchItem(text: String): List<CompletedDownload>
    suspend fun deleteFileCompletedDownload(id: Int)
    suspend fun deleteFile(id: Int)
    suspend fun deleteAllDownload()
    /**
     * Takes a non-null name and path, unlike the nullable parameters of the DAO rename queries.
     */
    suspend fun renameFile(name: String, path: String, id: Int)
    suspend fun updateIsFavorite(isFavorite: Boolean, id: Int)
    suspend fun updateIsNew(isNew: Boolean, id: Int)
    suspend fun getAllDD(): List<DownloadingData>
    suspend fun deleteDD(id: Int)
    suspend fun insertDD(downloadingData: DownloadingData)
    /**
     * Private-folder members carry a Private suffix where a name would clash with the
     * completed-download methods, such as deleteFile and renameFile.
     */
    suspend fun getAllPrivate(): List<PrivateFolder>
    suspend fun deleteFilePrivate(id: Int)
    suspend fun insertPrivateFolder(privateFolder: PrivateFolder)
    suspend fun updateIsNewPrivate(isNew: Boolean, id: Int)
    suspend fun renameFilePrivate(name: String, path: String, id: Int)
}
