/*
 * Keeps the private PIN, its email, a count of wrong entries and a setup flag in the
 * "ApexPinPrivate"-style "ApexPrivatePin" file. Getters return an empty string or 0 when nothing
 * is stored. The PIN, email and count setters use apply; setUserPin commits synchronously.
 */
package com.evvirio.downloader.app.session

import android.content.Context
import android.content.SharedPreferences

class PinPreference(_context: Context) {
    var pref: SharedPreferences
    var editor: SharedPreferences.Editor

    // Shared pref mode
    var PRIVATE_MODE = Context.MODE_PRIVATE

    /**
     * Read once in the constructor, so a later setUserPin call is only seen by a new instance.
     */
    val isLoggedIn: Boolean

    fun setPin(pin: String) {
        editor.putString(KEY_PIN_PASSWORD, pin).apply()
    }

    fun getPin(): String {
        // toString turns the nullable result into a String; a missing key yields "".
        return pref.getString(KEY_PIN_PASSWORD, "").toString()
    }

    fun setEmail(email: String) {
        editor.putString(KEY_PIN_EMAIL, email).apply()
    }

    fun getEmail(): String {
        return pref.getString(KEY_PIN_EMAIL, "").toString()
    }

    /**
     * Stores the count as given; callers increment it themselves, for example reading 2 and
     * storing 3.
     */
    fun setInvalidCount(count: Int) {
        editor.putInt(KEY_INVALID_PIN, count).apply()
    }

    fun getInvalidCount(): Int {
        return pref.getInt(KEY_INVALID_PIN, 0)
    }

    fun setUserPin(isPinSetUp: Boolean) {
        editor.putBoolean(KEY_IS_PIN_SETUP, isPinSetUp)
        editor.commit()
    }

    companion object {
        private val TAG = PinPreference::class.java.simpleName

        private const val KEY_IS_PIN_SETUP = "isPinSetup"
        // Shared Preferences file Name
        private const val PREF_NAME = "ApexPrivatePin"
        private const val KEY_PIN_PASSWORD = "pinPassword"
        private const val KEY_PIN_EMAIL = "pinEmail"
        private const val KEY_INVALID_PIN = "enterInvalidPin"
    }

    // Constructor
    init {
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
        isLoggedIn = pref.getBoolean(KEY_IS_PIN_SETUP, false)
    }
}
