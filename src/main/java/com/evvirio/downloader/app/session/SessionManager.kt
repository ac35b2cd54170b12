/*
 * Holds the logged-in user's session in the "AppexLogin" file: a login flag, id, name, email and
 * phone, first-visit flags for the history and settings screens, and counters for downloads, video
 * plays and main-screen resumes. All writes go through one shared editor and commit synchronously.
 * Getters fall back to false, "" or 0 when a key is absent. clearSession removes every key here,
 * so afterwards the user reads as logged out and every counter reads 0.
 */
package com.evvirio.downloader.app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class SessionManager(_context: Context) {
    private var pref: SharedPreferences
    var editor: SharedPreferences.Editor

    // Shared pref mode
    private var PRIVATE_MODE = Context.MODE_PRIVATE

    // Login Session
    fun setLogin(isLogin: Boolean) {
        // Only the flag changes; the saved profile fields stay until clearSession removes them.
        editor.putBoolean(KEY_IS_LOGGEDIN, isLogin)
        editor.commit()
        Log.d(TAG, "User login session modified!")
    }

    val isLoggedIn: Boolean
        get() = pref.getBoolean(KEY_IS_LOGGEDIN, false)


    fun getUserName(): String {
        return pref.getString(KEY_USERNAME, "").toString()
    }

    fun getUserEmail(): String {
        return pref.getString(KEY_EMAIL, "").toString()
    }

    fun getUserId(): String {
        // The id is stored as text by saveUserData, so 42 comes back as "42"; before any save it
        // is "".
        return pref.getString(KEY_USERID, "").toString()
    }


    fun setIsFirstClickHistory(isFirstClick: Boolean) {
        editor.putBoolean(KEY_HISTORY, isFirstClick)
        editor.commit()
    }

    val isFirstClickHistory: Boolean
        get() = pref.getBoolean(KEY_HISTORY, false)

    fun setIsFirstClickSetting(isFirstClick: Boolean) {
        editor.putBoolean(KEY_SETTING, isFirstClick)
        editor.commit()
    }

    val isFirstClickSetting: Boolean
        get() = pref.getBoolean(KEY_SETTING, false)


    /**
     * Overwrites the stored total; counting needs a read then a write, for example
     * getDownloadCount 3 then setDownloadCount(4).
     */
    fun setDownloadCount(count: Int) {
        editor.putInt(KEY_DOWNLOAD_COUNT, count)
        editor.commit()
    }

    val getDownloadCount: Int
        get() = pref.getInt(KEY_DOWNLOAD_COUNT, 0)
    fun setVideoPlay(count: Int) {
        editor.putInt(KEY_VIDEO_PLAY_COUNT, count)
        editor.commit()
    }

    val getVideoPlay: Int
        get() = pref.getInt(KEY_VIDEO_PLAY_COUNT, 0)

    /**
     * Same read-then-write pattern as the other counters; nothing here increments automatically.
     */
    fun setOnResume(count: Int) {
        editor.putInt(KEY_MAIN_ONRESUME_COUNT, count)
        editor.commit()
    }

    val getOnResume: Int
        get() = pref.getInt(KEY_MAIN_ONRESUME_COUNT, 0)

    fun clearSession(): Boolean {
        editor.clear()
        return editor.commit()
    }

    fun saveUserData(id: Int, username: String, email: String, phone: String) {
        // Converted to a string so every profile field shares one String type.
        editor.putString(KEY_USERID, id.toString())
        editor.putString(KEY_USERNAME, username)
        editor.putString(KEY_EMAIL, email)
        editor.putString(KEY_PHONE, phone)
        // A single commit writes all four fields together.
        editor.commit()
    }

    companion object {
        private val TAG = SessionManager::class.java.simpleName

        // Shared Preferences file Name
        private const val PREF_NAME = "AppexLogin"

        // All Shared Preferences Keys
        private const val KEY_IS_LOGGEDIN = "isLoggedIn"

        // User name
        private const val KEY_USERNAME = "username"

        // Email address
        private const val KEY_EMAIL = "email"

        // user phone
        private const val KEY_PHONE = "phone"

        // user id
        private const val KEY_USERID = "uid"

        // history_activity
        private const val KEY_HISTORY = "history_activity"

        // setting_activity
        private const val KEY_SETTING = "setting_activity"

        // for information download items
        private const val KEY_DOWNLOAD_COUNT = "download_count"

        // for info and counting video playing
        private const val KEY_VIDEO_PLAY_COUNT = "video_play_count"

        // for info and counting how many time resume
        private const val KEY_MAIN_ONRESUME_COUNT = "on_resume_count"
    }

    // Constructor
    init {
        // Opens or creates the private session file once per instance.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
        editor.apply()
    }
}
