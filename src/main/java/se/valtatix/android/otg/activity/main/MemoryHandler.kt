/*
 * Static helpers that release memory held in shared static state. They null the view models'
 * startup lists, empty the history cache, clear the image caches outright or trim them to fixed
 * caps, and clear Glide's memory cache. onTrimMemory itself only logs the level it receives.
 */
package se.valtatix.android.otg.activity.main

import android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE
import com.bumptech.glide.Glide
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.cache.PresentableItemsCache
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.features.history.HistoryViewModel
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils

class MemoryHandler {
    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(MemoryHandler::class.java)
        /**
         * Cap for phonebook thumbnails and chat-session drawables. Contact drawables get the
         * larger cap below.
         */
        private const val DEFAULT_MAX_CACHED_IMAGES_ALLOWED = 100
        private const val CONTACT_MAX_CACHED_IMAGES_ALLOWED = 300

        /**
         * Drops the startup lists held by the contacts, chat-sessions and history view models, so
         * they no longer keep that data in memory, and empties the history cache.
         */
        fun clearQuickLoadObjects() {
            ContactsViewModel.favoritesStartupList = null
            ContactsViewModel.callRecordsStartupList = null
            ChatSessionsViewModel.chatSessionsStartupList = null
            HistoryViewModel.historyStartupList = null
            PresentableItemsCache.clearHistoryCache()
        }

        fun clearCachedImages() {
            LOG.warn("Clearing cached images because of low memory")
            ImageHelperUtils.clearCachedContactDrawables()
            ContactHelper.clearPhonebookContactThumbnails()
            ImageHelperUtils.clearCachedChatsessionDrawables()
            ImageHelperUtils.clearCachedVideoConferenceDrawables()
            // Glide's memory cache is cleared only when an application context is available.
            ValtatixApplication.appContext?.let { Glide.get(it).clearMemory() }
        }

        fun clearCachedImagesIfTooMany() {
            ContactHelper.clearPhonebookContactThumbnailsByLimit(DEFAULT_MAX_CACHED_IMAGES_ALLOWED)
            ImageHelperUtils.clearCachedChatSessionDrawablesByLimit(DEFAULT_MAX_CACHED_IMAGES_ALLOWED)
            ImageHelperUtils.clearCachedContactDrawablesByLimit(CONTACT_MAX_CACHED_IMAGES_ALLOWED)
        }

        /**
         * Only logs: TRIM_MEMORY_COMPLETE at warn level and any other level at debug. No cache is
         * cleared here.
         */
        fun onTrimMemory(level: Int) {
            if (level == TRIM_MEMORY_COMPLETE) {
                LOG.warn("TRIM_MEMORY_COMPLETE")
            } else {
                LOG.debug("low-memory, NOT clearing cached drawables and bitmaps $level")
            }
        }
    }

}
