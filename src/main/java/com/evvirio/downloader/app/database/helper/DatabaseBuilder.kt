/*
 * Keeps one process-wide Room Database that is built on the first getInstance call.
 */
package com.evvirio.downloader.app.database.helper

import android.content.Context

import androidx.room.Room

object DatabaseBuilder {
    private var INSTANCE: Database? = null

    // Lazily creates the shared Room database
    fun getInstance(context: Context): Database {
        if (INSTANCE == null) {
            synchronized(Database::class) {
                INSTANCE = buildRoomDB(context)
            }
        }
        return INSTANCE!!
    }

    /**
     * The application context keeps the cached database from holding an activity alive, and the
     * file is named appex-downloader-database.
     */
    private fun buildRoomDB(context: Context): Database {
        return Room.databaseBuilder(
            context.applicationContext,
            Database::class.java,
            "appex-downloader-database"
        ).build()
    }
}
