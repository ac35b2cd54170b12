/*
 * Publishes a theme color map through LiveData, so observers receive each new map. getInstance
 * caches the first ViewModel it fetches, so later callers get that same instance whatever context
 * they pass.
 */
package com.evvirio.downloader.app.theme

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SharedModel : ViewModel() {
    var COLOR = MutableLiveData<HashMap<String, String>>()
    fun setThemeColor(color: HashMap<String, String>) {
        COLOR.value = color
    }

    companion object {
        private var INSTANCE: SharedModel? = null
        fun getInstance(context: Context): SharedModel {
            if (INSTANCE == null) {
                // The context must be a ViewModelStoreOwner, such as an activity, or this cast
                // throws.
                INSTANCE =
                    ViewModelProvider(context as ViewModelStoreOwner).get(SharedModel::class.java)
            }
            return INSTANCE!!
        }
    }
}
