/*
 * Switches the main screen between its tab fragments and reports each switch to a listener.
 * changeToFragmentAndSetTab maps a bottom-menu item id to a new fragment, records that id in
 * selectedTabId, pushes the fragment through a NavigationController with a fade, then calls
 * onTabChanged. changeToChatSession either opens a cached private chat directly or falls back to
 * the chats tab, passing the extension key as an argument. The getters look a fragment up by its
 * class name as tag and return it only while it is visible.
 */
package se.valtatix.android.otg.activity.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.features.contacts.ContactsFragment
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.service.PBXFragment
import se.valtatix.android.otg.features.settings.SettingsFragment
import se.valtatix.android.otg.module.profile.ProfileSettingsFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.navigation.NavigationController
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.api.internal.dto.ExtensionDTO

class MainFragmentHandler(
    private val fm: FragmentManager,
    private val hasChat: Boolean,
    val tabChangeListener: TabChangeListener
) {
    /**
     * Starts on the colleagues item. Only branches that create a fragment update it, so an id that
     * is not handled leaves it unchanged.
     */
    var selectedTabId = R.id.bottom_menu_item_colleagues
    private val log = LoggerFactory.getLogger(MainFragmentHandler::class.java)

    interface TabChangeListener {
        fun onTabChanged()
    }

    fun getHistoryFragment(): HistoryFragment? {
        return getVisibleFragmentByTag(HistoryFragment::class.java.name)?.let {
            it as HistoryFragment
        }
    }

    fun getChatSessionsFragment(): ChatSessionsFragment? {
        return getVisibleFragmentByTag(ChatSessionsFragment::class.java.name)?.let {
            it as ChatSessionsFragment
        }
    }

    fun getContactCardFragment(): ContactCardFragment? {
        return getVisibleFragmentByTag(ContactCardFragment::class.java.name)?.let {
            it as ContactCardFragment
        }
    }

    fun getChatMessagesFragment(): ChatMessagesFragment? {
        return getVisibleFragmentByTag(ChatMessagesFragment::class.java.name)?.let {
            it as ChatMessagesFragment
        }
    }

    /**
     * Returns the fragment registered under the tag only if it exists, is visible and is one of
     * the eight listed screen types. A null tag, a hidden fragment or any other type gives null.
     */
    private fun getVisibleFragmentByTag(tag: String?): Fragment? {
        val foundFragment = tag?.let { fm.findFragmentByTag(it) }
        return if (foundFragment != null && foundFragment.isVisible &&
            (foundFragment is SettingsFragment || foundFragment is ProfileSettingsFragment ||
                    foundFragment is PBXFragment || foundFragment is ChatSessionsFragment || foundFragment is ContactsFragment ||
                    foundFragment is HistoryFragment || foundFragment is ContactCardFragment || foundFragment is ChatMessagesFragment)
        ) {
            foundFragment
        } else {
            null
        }
    }

    /**
     * Returns false for an unknown id, or for the chats item when hasChat is false. For example,
     * chats with hasChat false creates no fragment, pushes nothing and leaves selectedTabId as it
     * was, yet onTabChanged still fires and the call returns false.
     */
    fun changeToFragmentAndSetTab(fragmentId: Int, bundle: Bundle?, activity: FragmentActivity): Boolean {
        var handled = true
        val fragment = when (fragmentId) {
            R.id.bottom_menu_item_settings -> {
                selectedTabId = R.id.bottom_menu_item_settings
                SettingsFragment()
            }

            R.id.bottom_menu_item_services -> {
                selectedTabId = R.id.bottom_menu_item_services
                PBXFragment.newInstance()
            }

            R.id.bottom_menu_item_chats -> {
                if (hasChat) {
                    selectedTabId = R.id.bottom_menu_item_chats
                    ChatSessionsFragment.newInstance()
                } else {
                    handled = false
                    null
                }
            }

            R.id.bottom_menu_item_colleagues -> {
                selectedTabId = R.id.bottom_menu_item_colleagues
                ContactsFragment()
            }

            R.id.bottom_menu_item_history -> {
                selectedTabId = R.id.bottom_menu_item_history
                HistoryFragment()
            }

            else -> {
                handled = false
                null
            }
        }
        // Arguments are attached only when both the bundle and the fragment exist, and before the
        // push, so the new fragment already has them.
        bundle?.let { fragment?.arguments = bundle }
        if (fragment != null) {
           NavigationController(fm).push(activity, fragment, transitionAnimation = FragmentTransitionAnimation.Fade)
        }

        tabChangeListener.onTabChanged()

        return handled
    }

    /**
     * A cached session opens ChatMessagesFragment on the activity's own fragment manager without
     * touching selectedTabId. Otherwise the chats tab is opened with the extension key, which
     * still depends on hasChat.
     */
    fun changeToChatSession(extensionDTO: ExtensionDTO, activity: FragmentActivity) {
        log.info("Starting a chatSession for extension - in changeToChatSession()")

        // If we have a cached ChatSession - use this!
        val cachedChatSession = ChatSessionUtils.getCachedPrivateChatSession(extensionDTO.chatUserKey)
        if (cachedChatSession != null) {
            activity.supportFragmentManager.let {
                NavigationController(it).push(activity,
                    ChatMessagesFragment.newInstance(cachedChatSession)
                )
            }
        } else {
            val args = Bundle()
            // If hasChat is false no fragment is created, so this bundle is never attached.
            args.putSerializable("ARG_CHAT_EXTENSION_KEY", extensionDTO.key)
            changeToFragmentAndSetTab(R.id.bottom_menu_item_chats, args, activity)
        }

        // In the uncached path changeToFragmentAndSetTab has already called the listener, so it
        // runs twice there.
        tabChangeListener.onTabChanged()
    }

}
