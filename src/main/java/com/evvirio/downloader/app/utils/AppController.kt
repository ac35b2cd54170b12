/*
 * Extends MyApplication and records each constructed instance in a static field, so
 * applicationContext() can be reached from code that has no Context.
 */
package com.evvirio.downloader.app.utils

import android.content.Context

open class AppController : MyApplication() {

    val m :MyApplication

    companion object {
        private var instance: AppController? = null

        fun applicationContext(): Context {
            // Throws if no AppController has been constructed yet.
            return instance!!.applicationContext
        }

        @Synchronized
        fun getInstance(): AppController? {
            return instance
        }

    }

    init {
        m = MyApplication().getInst()
        instance = this
    }


}
