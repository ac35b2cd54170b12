/*
 * Base for the app's activities: it creates a SessionManager in onCreate, offers a non-cancelable
 * progress dialog through a show/hide pair, and wraps the base context with LocaleHelper before
 * attaching it.
 */
package com.evvirio.downloader.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.evvirio.downloader.app.locale.LocaleHelper
import com.evvirio.downloader.app.session.SessionManager
import com.evvirio.downloader.app.utils.AppController
import com.evvirio.downloader.app.utils.TransparentProgressDialog

abstract class BaseActivity : AppCompatActivity() {
    private val TAG = BaseActivity::class.java.simpleName
    private var mProgressDialog: TransparentProgressDialog? = null
    var sessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager(AppController.applicationContext())
    }

    fun showProgressDialog(context: Context?) {
        try {
            // Each call builds a new dialog and replaces the stored one, so hideProgressDialog can
            // dismiss only the dialog from the latest call.
            mProgressDialog = TransparentProgressDialog(context)
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.show()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            // setTo copies every field of the current base resources configuration into the
            // override, so only the requested uiMode survives from the incoming configuration.
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The context passed on is the one LocaleHelper.onAttach returns for newBase and "en"; it
        // becomes baseContext, whose configuration applyOverrideConfiguration later copies.
        val context = LocaleHelper.onAttach(newBase, "en")
        super.attachBaseContext(context)
    }
}
