/*
 * Implements DatabaseHelper by forwarding each suspend call to one of five DAOs taken from the
 * injected Database: history, completed downloads, downloading data, private folder and download
 * ids. Every method fetches its DAO from database on each call and returns the DAO's result as is,
 * so that one reference is the only state held. All members are suspend, so callers must run them
 * from a coroutine, and threading and transactions are left to the DAOs.
 */
package com.evvirio.downloader.app.database.helper

import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.database.models.DownloadIds
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.database.models.PrivateFolder

/**
 * Thin pass-through to the Room-style DAOs with no caching or extra logic. The isPrivate
 * arguments go to the history DAO unchanged and select which history rows are read or cleared.
 */
class DatabaseHelperImpl(private val database: Database) : DatabaseHelper {
    /**
     * Yields whatever Int list getLastVP returns for the flag, and an empty list passes straight
     * back to the caller.
     */
    override suspend fun getLastVisitedPage(isPrivate: Boolean): List<Int> =
        database.historyDAO().getLastVP(isPrivate)


    override suspend fun getAllVisitedPages(isPrivate: Boolean): List<History> =
        database.historyDAO().getAllVisitedPages(isPrivate)

    /**
     * With an expression body, the return type is inferred from the DAO call. Changing the DAO's
     * return type therefore changes this override too, and it must still match DatabaseHelper.
     */
    override suspend fun insertVisitedPage(history: History) =
        database.historyDAO().insertVisitedPage(history)


    override suspend fun deleteAllVisitedPages(isPrivate: Boolean) =
        database.historyDAO().deleteAll(isPrivate)

    /**
     * History rows are addressed here by a String id, while completed downloads and private
     * folders use Int ids.
     */
    override suspend fun deleteFileHistory(id: String) =
        database.historyDAO().deleteFileHistory(id)

    /**
     * This calls the DAO's updateHistory with the given row id, not insertVisitedPage, so no new
     * History object is built here.
     */
    override suspend fun insertVisitedPageByUrl(id: String) =
        database.historyDAO().updateHistory(id)

    override suspend fun deleteHistory(history: History) =
        database.historyDAO().deleteHistory(history)

    override suspend fun insertCompDownload(completedDownload: CompletedDownload) =
        database.completedDownloadDAO().insert(completedDownload)

    override suspend fun getAllDownloads(): List<CompletedDownload> =
        database.completedDownloadDAO().getAll()

    /**
     * The flag is fixed to true, so this only asks the DAO for the favourite side. getAllDownloads
     * is the route to every row.
     */
    override suspend fun getFavoriteDownloads(): List<CompletedDownload> =
        database.completedDownloadDAO().getFavoriteDownloads(true)

    override suspend fun getSearchItem(text: String): List<CompletedDownload> =
        database.completedDownloadDAO().searchItem(text)

    override suspend fun deleteFile(id: Int) =
        database.completedDownloadDAO().deleteFile(id)

    /**
     * Name, path and id are passed on in the same order. Name and path are both Strings, so
     * swapping them would still compile.
     */
    override suspend fun renameFile(name: String, path: String, id: Int) =
        database.completedDownloadDAO().renameFile(name, path, id)

    override suspend fun getAllAudios(): List<CompletedDownload> =
        database.completedDownloadDAO().getAllAudios()

    /**
     * This calls a different DAO method from deleteFile, although both take the same Int id on
     * completedDownloadDAO.
     */
    override suspend fun deleteFileCompletedDownload(id: Int) =
        database.completedDownloadDAO().deleteFileCompletedDownload(id)

    override suspend fun insertDD(downloadingData: DownloadingData)=
        database.downloadingDataDAO().insertDD(downloadingData)

    override suspend fun getAllDD(): List<DownloadingData> =
        database.downloadingDataDAO().getAllDD()

    override suspend fun deleteDD(id: Int) =
        database.downloadingDataDAO().deleteDD(id)

    /**
     * Despite the name, this goes through completedDownloadDAO and does not call
     * downloadingDataDAO.
     */
    override suspend fun deleteAllDownload() =
        database.completedDownloadDAO().deleteAll()

    override suspend fun getOtherDownloads(): List<CompletedDownload> =
        database.completedDownloadDAO().getOtherDownloads()

    override suspend fun updateIsFavorite(isFavorite: Boolean, id: Int) =
        database.completedDownloadDAO().updateIsFavorite(isFavorite,id)

    override suspend fun updateIsNew(isNew: Boolean, id: Int)=
        database.completedDownloadDAO().updateIsNew(isNew,id)

    override suspend fun insertPrivateFolder(privateFolder: PrivateFolder) =
        database.privateFolderDAO().insert(privateFolder)

    override suspend fun getAllPrivate(): List<PrivateFolder> =
        database.privateFolderDAO().getAll()

    /**
     * Private-folder delete and rename mirror the completed-download ones but call
     * privateFolderDAO, so neither method here touches the other table's DAO.
     */
    override suspend fun deleteFilePrivate(id: Int) =
        database.privateFolderDAO().deleteFile(id)

    override suspend fun renameFilePrivate(name: String, path: String, id: Int) =
        database.privateFolderDAO().renameFile(name, path, id)

    override suspend fun insertDID(downloadIds: DownloadIds) =
        database.downloadIdsDAO().insert(downloadIds)


    /**
     * The result is a list, so no match or several matches for the String id reach the caller
     * unchanged.
     */
    override suspend fun getDownloadInfoById(id: String): List<DownloadIds>  =
        database.downloadIdsDAO().getInfoData(id)

    override suspend fun updateIsNewPrivate(isNew: Boolean, id: Int) =
        database.privateFolderDAO().updateIsNew(isNew,id)


}
