/*
 * Connects screens to DatabaseHelper without blocking the caller. Each read method starts a
 * coroutine in viewModelScope. That coroutine posts loading, then success or error, into the one
 * LiveData field that belongs to that query. The method returns that field at once so the caller
 * can observe it. Each write method starts a coroutine that calls the matching helper method and
 * only logs a failure. Because every read field is reused, calling a getter again re-runs its
 * query and pushes the new state to every observer already attached. Completed downloads are split
 * into video, audio and other lists by the three possible values of isVideo.
 */
package com.evvirio.downloader.app.database.helper

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evvirio.downloader.app.browser.download.DownloadingData
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.database.models.DownloadIds
import com.evvirio.downloader.app.database.models.History
import com.evvirio.downloader.app.database.models.PrivateFolder
import kotlinx.coroutines.launch

/**
 * The DatabaseHelper comes in through the constructor, so creating this ViewModel needs a factory
 * that can supply one. The default no-argument creation cannot.
 */
class DatabaseViewModel(private val dbHelper: DatabaseHelper) : ViewModel() {

    /**
     * The simple class name tags every log line written here.
     */
    private val TAG = DatabaseViewModel::class.java.simpleName

    /**
     * Each private MutableLiveData backs exactly one getter. Getters hand it out as LiveData, so
     * only this class posts to it, except for downloadingItems.
     */
    private val privateFolder = MutableLiveData<Resource<ArrayList<PrivateFolder>>>()
    private val historyList = MutableLiveData<Resource<List<History>>>()
    private val completedDownloads = MutableLiveData<Resource<ArrayList<CompletedDownload>>>()
    private val completedAudios = MutableLiveData<Resource<ArrayList<CompletedDownload>>>()
    private val searchItem = MutableLiveData<Resource<ArrayList<CompletedDownload>>>()
    private val otherDownloads = MutableLiveData<Resource<ArrayList<CompletedDownload>>>()
    private val favoriteDownloads = MutableLiveData<Resource<ArrayList<CompletedDownload>>>()

    private val downloadingItems = MutableLiveData<Resource<ArrayList<DownloadingData>>>()
    private val downloadIds = MutableLiveData<Resource<ArrayList<DownloadIds>>>()

    fun getAllPrivateFiles(): LiveData<Resource<ArrayList<PrivateFolder>>> {

        // launch returns immediately; the query runs later inside viewModelScope. That scope is
        // cancelled when the ViewModel is cleared, so unfinished work stops with it.
        viewModelScope.launch {
            // Loading is posted first so observers can show progress. postValue keeps only the
            // latest pending value, so if the query finishes before the main thread dispatches,
            // observers may see only the final state.
            privateFolder.postValue(Resource.loading(null))
            try {
                val data = dbHelper.getAllPrivate()
                // An empty result is reported as an error with the message "empty", not as success
                // with an empty list. Observers tell "no rows" from a failure by this message.
                if (data.isEmpty()) {
                    privateFolder.postValue(Resource.error("empty", null))
                } else {
                    // The rows are copied into a new ArrayList to match the declared element type
                    // of the LiveData.
                    privateFolder.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "fetchPrivate: there is some data inside")
                }
            } catch (e: java.lang.Exception) {
                // Observers get only a generic message; the exception text goes to the log alone.
                privateFolder.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "fetchPrivate Folder: ${e.message}")
            }
        }

        // The returned LiveData does not hold the data yet. Its value arrives later through the
        // coroutine above.
        return privateFolder
    }

    /**
     * Fire-and-forget: nothing is returned and no LiveData is updated, so screens showing private
     * files must call getAllPrivateFiles again to see the change.
     */
    fun updateIsNewPrivate(isNew: Boolean, id: Int) {
        viewModelScope.launch {
            try {
                dbHelper.updateIsNewPrivate(isNew, id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "update is new: error => ${e.message}")
            }
        }
    }

    fun deleteFilePrivate(id: Int) {
        viewModelScope.launch {
            try {
                dbHelper.deleteFilePrivate(id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "dleteFile: error => ${e.message}")
            }
        }
    }

    fun renameFilePrivate(name: String, path: String, id: Int) {
        Log.e(TAG, "renameFile: ${name} and $id")
        viewModelScope.launch {
            try {
                dbHelper.renameFilePrivate(name, path, id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "renameFile: error => ${e.message}")
            }
        }
    }


    /**
     * isPrivate is passed straight to the helper, so the same historyList field carries whichever
     * set was asked for last.
     */
    fun fetchHistory(isPrivate: Boolean): LiveData<Resource<List<History>>> {
        viewModelScope.launch {
            historyList.postValue(Resource.loading(null))
            try {
                val data = dbHelper.getAllVisitedPages(isPrivate)
                if (data.isEmpty()) {
                    historyList.postValue(Resource.error("empty", null))
                } else {
                    historyList.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "fetchHistory: there is some data inside")
                }
            } catch (e: java.lang.Exception) {
                historyList.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "fetchHistory: ${e.message}")
            }
        }


        return historyList
    }

    /**
     * This method returns MutableLiveData instead of LiveData, so callers can also post values
     * into downloadingItems.
     */
    fun getAllDownloadings(): MutableLiveData<Resource<ArrayList<DownloadingData>>> {

        viewModelScope.launch {
            downloadingItems.postValue(Resource.loading(null))
            try {
                val data = dbHelper.getAllDD()
                if (data.isEmpty()) {
                    downloadingItems.postValue(Resource.error("empty", null))
                } else {
                    downloadingItems.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "fetch : there is some data inside")
                }
            } catch (e: java.lang.Exception) {
                downloadingItems.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "fetchHistory: ${e.message}")
            }
        }

        return downloadingItems
    }


    /**
     * Insert failures are only logged; the caller is never told whether the page was stored.
     */
    fun addVisitedPage(history: History) {
        viewModelScope.launch {
            try {
                dbHelper.insertVisitedPage(history)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "addVisitedPage: error => ${e.message}")
            }
        }
    }

    /**
     * The string is passed to the helper unchanged; no parsing happens here.
     */
    fun addVisitedPageByUrl(id: String) {
        viewModelScope.launch {
            try {
                dbHelper.insertVisitedPageByUrl(id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "addVisitedPage: error => ${e.message}")
            }
        }
    }

    /**
     * isPrivate picks which set of visited pages the helper clears.
     */
    fun deleteAllHistory(isPrivate: Boolean) {
        viewModelScope.launch {
            try {
                dbHelper.deleteAllVisitedPages(isPrivate)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "deleteAllHistory: error => ${e.message}")
            }
        }
    }


    /**
     * The whole History object goes to the helper. The exception is logged with its stack trace.
     */
    fun deleteHistory(history: History) {
        viewModelScope.launch {
            try {
                dbHelper.deleteHistory(history)
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "deleteHistory: error", e)
            }
        }
    }


    /**
     * This removes a history entry by its string key instead of by object.
     */
    fun deleteFileHistory(id: String) {
        viewModelScope.launch {
            try {
                dbHelper.deleteFileHistory(id)
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "deleteHistory: error", e)
            }
        }
    }

    /**
     * The lookup runs in the background, but its result is not posted to any LiveData or returned.
     */
    fun getLastVisitedPage(isPrivate: Boolean) {
        viewModelScope.launch {
            try {
                dbHelper.getLastVisitedPage(isPrivate)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "deleteAllHistory: error => ${e.message}")
            }
        }
    }


    fun getAllCompletedVideos(): LiveData<Resource<ArrayList<CompletedDownload>>> {

        viewModelScope.launch {
            completedDownloads.postValue(Resource.loading(null))

            try {
                // isVideo is a nullable Boolean compared with ==, so only true passes. For rows
                // with isVideo true, false and null, only the first lands in this list.
                val data = dbHelper.getAllDownloads().filter { it.isVideo == true }
                if (data.isEmpty()) {
                    completedDownloads.postValue(Resource.error("empty", null))
                } else {
                    completedDownloads.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "fetchHistory: there is some data inside")
                }
            } catch (e: java.lang.Exception) {
                completedDownloads.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "fetchHistory: ${e.message}")
            }
        }

        return completedDownloads
    }


    fun getAllCompletedAudios(): LiveData<Resource<ArrayList<CompletedDownload>>> {
        viewModelScope.launch {

            completedAudios.postValue(Resource.loading(null))

            try {
                // Only rows whose isVideo is exactly false are kept. Together with the video and
                // other filters, every row falls into exactly one of the three lists.
                val data = dbHelper.getAllDownloads().filter { it.isVideo == false }
                if (data.isEmpty()) {
                    completedAudios.postValue(Resource.error("empty", null))
                } else {
                    completedAudios.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "getAllCompletedAudios: there is some data inside")
                }
            } catch (e: java.lang.Exception) {
                completedAudios.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "getAllCompletedAudios: ${e.message}")
            }
        }
        return completedAudios
    }


    fun getOtherDownloads(): LiveData<Resource<ArrayList<CompletedDownload>>> {
        viewModelScope.launch {
            otherDownloads.postValue(Resource.loading(null))

            try {

                // Rows whose isVideo was never set, that is null, are neither video nor audio and
                // are collected here.
                val data = dbHelper.getAllDownloads().filter { it.isVideo == null }
                if (data.isEmpty()) {
                    otherDownloads.postValue(Resource.error("empty", null))
                } else {
                    otherDownloads.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "getOtherDownloads: there is some data inside")
                }

            } catch (e: java.lang.Exception) {
                otherDownloads.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "getOtherDownloads: ${e.message}")
            }
        }

        return otherDownloads
    }

    fun getFavoriteDownloads(): LiveData<Resource<ArrayList<CompletedDownload>>> {

        viewModelScope.launch {
            favoriteDownloads.postValue(Resource.loading(null))

            try {

                // Favorites are selected by the helper query itself, not filtered in memory like
                // the video, audio and other lists.
                val data = dbHelper.getFavoriteDownloads()
                if (data.isEmpty()) {
                    favoriteDownloads.postValue(Resource.error("empty", null))
                } else {
                    // Unlike the other getters, success here is not logged.
                    favoriteDownloads.postValue(Resource.success(ArrayList(data)))
                }

            } catch (e: java.lang.Exception) {
                favoriteDownloads.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "getFavoriteDownload: ${e.message}")
            }

        }

        return favoriteDownloads

    }

    /**
     * The search text is handed to the helper unchanged. Every search shares the one searchItem
     * field, so observers always see the most recently posted result.
     */
    fun getSearchItem(text: String): LiveData<Resource<ArrayList<CompletedDownload>>> {

        viewModelScope.launch {
            searchItem.postValue(Resource.loading(null))
            try {

                val data = dbHelper.getSearchItem(text)
                if (data.isEmpty()) {
                    searchItem.postValue(Resource.error("empty", null))
                } else {
                    searchItem.postValue(Resource.success(ArrayList(data)))
                    Log.d(TAG, "fetchHistory: there is some data inside")
                }

            } catch (e: java.lang.Exception) {
                searchItem.postValue(Resource.error("Something Went Wrong", null))
                Log.d(TAG, "fetchHistory: ${e.message}")
            }
        }
        return searchItem
    }


    /**
     * Only the favorite flag of the row with this id changes. getFavoriteDownloads must be called
     * again to refresh that list.
     */
    fun updateIsfavorite(isFavorite: Boolean, id: Int) {
        viewModelScope.launch {
            try {
                dbHelper.updateIsFavorite(isFavorite, id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "updateIsFavorite: error => ${e.message}")
            }
        }
    }

    /**
     * This sets the new-item flag for a completed download, as opposed to updateIsNewPrivate,
     * which works on private-folder rows.
     */
    fun updateIsNew(isNew: Boolean, id: Int) {
        viewModelScope.launch {
            try {
                dbHelper.updateIsNew(isNew, id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "update is new: error => ${e.message}")
            }
        }
    }

    fun deleteFile(id: Int) {
        viewModelScope.launch {
            try {
                dbHelper.deleteFile(id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "dleteFile: error => ${e.message}")
            }
        }
    }

    /**
     * The name and id are logged before the coroutine starts, so the log shows the request even if
     * the rename later fails.
     */
    fun renameFile(name: String, path: String, id: Int) {
        Log.e(TAG, "renameFile: ${name} and $id")
        viewModelScope.launch {
            try {
                dbHelper.renameFile(name, path, id)
            } catch (e: java.lang.Exception) {
                Log.d(TAG, "renameFile: error => ${e.message}")
            }
        }
    }

    /**
     * A collection is removed through the same helper call as deleteHistory, so it is treated as a
     * History record.
     */
    fun deleteCollection(history: History) {
        viewModelScope.launch {
            try {
                dbHelper.deleteHistory(history)
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "deleteHistory: error", e)
            }
        }
    }


    /**
     * The row is removed by its integer id from the completed-download records.
     */
    fun deleteFileCompletedDownload(id: Int) {
        viewModelScope.launch {
            try {
                dbHelper.deleteFileCompletedDownload(id)
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "delete Item From Completed Download: error", e)
            }
        }
    }


    /**
     * The id is a String here, unlike the Int ids used for files, and is passed to the helper as
     * given.
     */
    fun getDownloadInfo(id: String): LiveData<Resource<ArrayList<DownloadIds>>> {
        viewModelScope.launch {
            downloadIds.postValue(Resource.loading(null))

            try {
                val data = dbHelper.getDownloadInfoById(id)
                if (data.isEmpty()) {
                    downloadIds.postValue(Resource.error("empty", null))
                } else {
                    downloadIds.postValue(Resource.success(ArrayList(data)))
                }
            } catch (e: java.lang.Exception) {
                // Failures here are not logged, so the error state posted to observers is the only
                // sign that the lookup failed.
                downloadIds.postValue(Resource.error("Something Went Wrong", null))
            }

        }

        return downloadIds
    }

}
