package se.valtatix.android.otg.navigation

import android.os.Bundle

object Params {
    /**
     * Argument name for an entity key; senders and readers share this constant.
     */
    const val keyParam = "entityKey"
}

/** The entity key (as a string) that a destination's route carries under Params.keyParam. */
fun getStringKeyFromExtras(extras: Bundle?): String? = extras?.getString(Params.keyParam)
