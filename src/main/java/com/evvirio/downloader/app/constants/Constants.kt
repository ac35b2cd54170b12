/*
 * Three shared string keys for the initial fragment, active and child fragment state.
 */
package com.evvirio.downloader.app.constants

object Constants {
    const val INITIAL_FRAGMENT = "initialFragment"
    const val INITIAL_ACTIVE = "initialActive"
    const val INITIAL_FRAGMENT_CHILD = "initialFragmentChild"
}
