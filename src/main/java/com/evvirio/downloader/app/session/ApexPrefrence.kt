/*
 * Keeps browser and download settings in the private "apex_prefrences" file: storage location,
 * search engine, theme colors, ad blocking, night mode, Wi-Fi rules, language and download alerts.
 * Each getter reads one key with a fixed default, so an unset key never fails. Each setter writes
 * through the single editor created in the constructor. Most setters commit synchronously; the
 * first-run and night flags use apply, which returns at once and writes to disk in the background.
 */
package com.evvirio.downloader.app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class ApexPrefrence(_context: Context) {
    /**
     * Read side of the file; every getter queries it directly, so it sees the latest write from
     * any setter.
     */
    var pref: SharedPreferences
    /**
     * One editor is shared by all setters, so a value put but not yet committed is written by the
     * next setter's commit.
     */
    var editor: SharedPreferences.Editor

    // Shared pref mode
    var PRIVATE_MODE = Context.MODE_PRIVATE

    /**
     * Shares KEY_IS_PRIVATE_LOCATION with setPrivateDownload, so both pairs of methods read and
     * write the same flag.
     */
    fun setDownloadStorageType(isPrivateStorage: Boolean) {
        editor.putBoolean(KEY_IS_PRIVATE_LOCATION, isPrivateStorage)
        editor.commit()
    }

    fun isPrivateStorageLocation(): Boolean {
        // Defaults to true, so a fresh install treats downloads as private until this is set.
        return pref.getBoolean(KEY_IS_PRIVATE_LOCATION, true)
    }

    fun setSearchEngine(position: Int) {
        editor.putInt(KEY_SEARCH_ENGINE, position).commit()
    }

    /**
     * Returns 1 until a position has been stored.
     */
    val searchEngine: Int
        get() = pref.getInt(KEY_SEARCH_ENGINE, 1)

    fun setCacheFlag(flag: Boolean) {
        editor.putBoolean(KEY_CLEAR_CACHE, flag).commit()
    }

    val cacheFlag: Boolean
        get() = pref.getBoolean(KEY_CLEAR_CACHE, false)

    fun setIsAdBlock(blockAd: Boolean) {
        editor.putBoolean(KEY_ADBLOCK, blockAd).commit()
    }

    /**
     * Ad blocking is on by default.
     */
    val isAdBlock: Boolean
        get() = pref.getBoolean(KEY_ADBLOCK, true)

    fun setIsFirstRun(isFirstRun: Boolean) {
        // apply instead of commit: the in-memory value changes at once, and the disk write happens
        // later.
        editor.putBoolean(KEY_IS_FIRST, isFirstRun).apply()
    }

    val isFirstRun: Boolean
        get() = pref.getBoolean(KEY_IS_FIRST, true)

    fun setIsNight(isNight: Boolean) {
        editor.putBoolean(KEY_IS_NIGHT, isNight).apply()
    }

    fun getIsNight(): Boolean {
        return pref.getBoolean(KEY_IS_NIGHT, false)
    }

    fun setIncognito(incognito: Boolean) {
        editor.putBoolean(KEY_INCOGNITO, incognito).commit()
    }

    fun getThemeText(): String? {
        // An empty string means no custom color has been stored yet.
        return pref.getString(KEY_THEME_TEXT_COLOR, "")
    }

    fun setThemeText(color: String) {
        editor.putString(KEY_THEME_TEXT_COLOR, color).commit()
    }

    fun getThemeBackground(): String? {
        return pref.getString(KEY_THEME_BACKGROUND, "")
    }

    fun setThemeBackground(color: String) {
        editor.putString(KEY_THEME_BACKGROUND, color).commit()
    }

    fun getThemeGray(): String? {
        return pref.getString(KEY_THEME_GRAY, "")
    }

    fun setThemeGray(color: String) {
        editor.putString(KEY_THEME_GRAY, color).commit()
    }

    val incognito: Boolean
        get() = pref.getBoolean(KEY_INCOGNITO, false)

    val isDownloadOnWifi: Boolean?
        get() = pref.getBoolean(KEY_DOWNLOAD_ON_WIFI, true)

    fun setDownloadOnWifi(onWifi: Boolean?) {
        // A null argument skips the put, but the commit still runs and flushes any other pending
        // edits.
        onWifi?.let { editor.putBoolean(KEY_DOWNLOAD_ON_WIFI, it) }
        editor.commit()
    }

    fun setIsNotWifiConnected(isWifi: Boolean) {
        editor.putBoolean(KEY_WIFI_CHECK, isWifi).commit()
    }

    val IsNotWifiConnected: Boolean
        get() = pref.getBoolean(KEY_WIFI_CHECK, true)

    fun isPrivateDownload(): Boolean? {
        // Same key and default as isPrivateStorageLocation, only typed as nullable.
        return pref.getBoolean(KEY_IS_PRIVATE_LOCATION, true)
    }

    fun setPrivateDownload(isPrivate: Boolean?) {
        isPrivate?.let { editor.putBoolean(KEY_IS_PRIVATE_LOCATION, it) }
        editor.commit()
    }

    val selectedLanguage: String?
        get() = pref.getString(KEY_SELECTED_LANG, "English")

    fun setSelectedLanguage(selectedLanguage: String?) {
        selectedLanguage?.let { editor.putString(KEY_SELECTED_LANG, it) }
        editor.commit()
    }

    val publicDownloadLocation: String?
        get() = pref.getString(KEY_DOWNLOAD_LOCATION, "")

    /**
     * Stores the given string under the download-location key; null leaves the previous location
     * in place. The log line records the update but not the value.
     */
    fun setPublicDownloadLocation(selectedLanguage: String?) {
        Log.d(TAG, "download location updated: ")
        selectedLanguage?.let { editor.putString(KEY_DOWNLOAD_LOCATION, it) }
        editor.commit()
    }

    fun isVibrateEnabled(): Boolean? {
        // Vibration and ringtone alerts both default to on.
        return pref.getBoolean(KEY_DOWNLOAD_VIBRATION, true)
    }

    fun setVibrateEnabled(enabled: Boolean?) {
        enabled?.let { editor.putBoolean(KEY_DOWNLOAD_VIBRATION, it) }
        editor.commit()
    }

    fun isRingToneEnabled(): Boolean? {
        return pref.getBoolean(KEY_DOWNLOAD_RINGTONE, true)
    }

    fun setRingToneEnabled(enabled: Boolean?) {
        enabled?.let { editor.putBoolean(KEY_DOWNLOAD_RINGTONE, it) }
        editor.commit()
    }

    val isFirstYoutube: Boolean?
        get() = pref.getBoolean(KEY_IS_FIRST_YOUTUBE, true)

    fun setFirstYoutube(isFirstYouTube: Boolean?) {
        isFirstYouTube?.let { editor.putBoolean(KEY_IS_FIRST_YOUTUBE, it) }
        editor.commit()
    }

    /**
     * The key strings are the names stored on disk; renaming one makes earlier saved values
     * unreachable and the getter falls back to its default.
     */
    companion object {
        private val TAG = ApexPrefrence::class.java.simpleName

        // Shared Preferences file Name
        private const val PREF_NAME = "apex_prefrences"
        private const val KEY_IS_FIRST = "is_first_run"
        private const val KEY_IS_NIGHT = "is_night_theme"
        private const val KEY_ADBLOCK = "isadblock"
        private const val KEY_INCOGNITO = "isincognito"
        private const val KEY_CLEAR_CACHE = "clear_cache"
        private const val KEY_SELECTED_LANG = "selected_lang"
        private const val KEY_THEME_TEXT_COLOR = "text_color"
        private const val KEY_THEME_BACKGROUND = "background_color"
        private const val KEY_THEME_GRAY = "gray_color"
        private const val KEY_IS_FIRST_YOUTUBE = "is_first_youtube"
        private const val KEY_IS_PRIVATE_LOCATION = "is_private_download"
        private const val KEY_DOWNLOAD_ON_WIFI = "download_onwifi"
        private const val KEY_WIFI_CHECK = "System_wifi"
        private const val KEY_DOWNLOAD_LOCATION = "download_location"
        private const val KEY_DOWNLOAD_VIBRATION = "download_vibration"
        private const val KEY_DOWNLOAD_RINGTONE = "download_ringtone"
        private const val KEY_SEARCH_ENGINE = "search-engine"
    }

    // Constructor
    init {
        // Opens or creates the named file in private mode, visible only to this app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
        editor.apply()
    }
}
