package com.norvetra.videodownload.browser.helpers

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "mTAG"
