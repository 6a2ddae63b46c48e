/*
 * Declares lifecycle callbacks named after Android's, and only onCreate's Bundle may be null.
 */
package se.valtatix.android.otg.basecontracts

import android.os.Bundle

interface LifeCycleContract {

    fun onCreate(instanceState: Bundle?)
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onLowMemory()
    fun onSaveInstanceState(outState: Bundle)
}
