/*
 * Builds DatabaseViewModel around the single DatabaseHelper passed in. A requested class that is
 * neither DatabaseViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.evvirio.downloader.app.database.helper

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val dbHelper: DatabaseHelper) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(DatabaseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            DatabaseViewModel(dbHelper) as T
        } else {
            throw IllegalArgumentException("Unknown class name")
        }
    }
}
