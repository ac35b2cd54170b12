/*
 * Stores one User as a JSON string in a private preferences file and reads it back with Gson. The
 * single editor created in init serves both setUser and clear, and each of them commits
 * synchronously.
 */
package com.evvirio.downloader.app.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.evvirio.downloader.app.constants.model.User
import com.google.gson.Gson

class UserSession(context: Context) {

    var PRIVATE_MODE = Context.MODE_PRIVATE
    var pref: SharedPreferences
    var editor: SharedPreferences.Editor


    companion object{
        private val PREF_NAME = "appex_userinfo"
        private val PREF_USER = "user_json"
        private val TAG = UserSession::class.java.simpleName

    }

    init {
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
        editor.apply()
    }

    fun setUser(user: User) {
        val gson = Gson()
        // Serializes the whole object each time, which overwrites any earlier user under the same
        // key.
        editor.putString(PREF_USER,gson.toJson(user)).commit()
        Log.d(TAG, "user info updated")
    }

    /** Null while no user is stored. */
    fun getUser(): User? {
        val gson = Gson()
        return gson.fromJson(pref.getString(PREF_USER,""),User::class.java)
    }

    fun clear() {
        // Removes every key in this preferences file, not only the stored user.
        editor.clear().commit()
    }
}
