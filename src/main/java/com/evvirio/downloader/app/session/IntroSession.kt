/*
 * Records whether the intro has already been shown, as one boolean in its own "appex_intro" file.
 * isFirstTime is true until setFirstTime(false) is stored, and clearSession wipes the file so it
 * becomes true again.
 */
package com.evvirio.downloader.app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class IntroSession(context_: Context) {
    var pref: SharedPreferences
    var editor: SharedPreferences.Editor
    var PRIVATE_MODE = Context.MODE_PRIVATE
    fun isFirstTime(): Boolean? {
        return pref.getBoolean(KEY_IS_FIRST_TIME, true)
    }

    fun setFirstTime(isFirstTime: Boolean?) {
        // A null argument stores nothing, and the flag keeps its old value.
        isFirstTime?.let { editor.putBoolean(KEY_IS_FIRST_TIME, it) }
        editor.commit()
        Log.d(TAG, "User login session modified!")
    }

    fun clearSession(): Boolean {
        // clear removes every key in this file on commit, which returns whether the write
        // succeeded.
        editor.clear()
        return editor.commit()
    }

    companion object {
        private val TAG = IntroSession::class.java.simpleName

        // Shared Preferences file Name
        private const val PREF_NAME = "appex_intro"

        // All Shared Preferences Keys
        private const val KEY_IS_FIRST_TIME = "isFirstTime"
    }

    // Constructor
    init {
        pref = context_.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
        editor.apply()
    }
}
