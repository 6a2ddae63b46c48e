/*
 * Lets implementers expose an optional Glide RequestManager for loading images.
 */
package se.valtatix.android.otg.features.contacts

import com.bumptech.glide.RequestManager

interface GlideInterface {
    val requestManager: RequestManager?
}
