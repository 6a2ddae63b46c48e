/*
 * Static helpers over extension records: checks for SIP info and credentials, filters chat users,
 * decides call-toggle eligibility and admin status, and sorts extensions by the logged-in user's
 * colleague sort method. Sorting reads ValtatixApplication.userSettings and loggedInKey, so both
 * must be set before calling sortExtensions or getSortedExtensionsFromChatpostLiked.
 */
package se.valtatix.android.otg.shared.utils

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.dto.ExtensionDTO

class ExtensionUtils {
    companion object {
        /**
         * null-safe check if passed in extensionDTO hasSipInfo()
         */
        fun hasSIPInfo(extensionDTO: ExtensionDTO?): Boolean {
            return extensionDTO != null && extensionDTO.sipInfo != null
        }

        /**
         * return true if passed in extensionDTO contains non-null username,
         * password and server.
         */
        fun hasSipCredentials(extensionDTO: ExtensionDTO?): Boolean {
            // A null extension or null sipInfo gives false; the hasSIPInfo call inside the block
            // is then always true.
            return (extensionDTO?.sipInfo?.let { sipInfoDTO ->
                (hasSIPInfo(extensionDTO) && sipInfoDTO.cleartextUsername != null
                        && sipInfoDTO.cleartextPassword != null
                        && sipInfoDTO.server != null)
            }) ?: false
        }

        @JvmStatic
        fun getAllChatUsers(extensionDTOs: List<ExtensionDTO>?): List<ExtensionDTO> {
            // Keeps only extensions with a non-null chatUserKey, in input order; a null list gives
            // an empty list.
            return LinkedList<ExtensionDTO>().also { result ->
                extensionDTOs?.forEach { extensionDTO ->
                    extensionDTO.chatUserKey?.let { result.add(extensionDTO) }
                }
            }
        }

        /**
         * @see [complete documentation][se.valtatix.android.otg.db.usersettings.UserSettings.getColleagueSortMethod]
         */
        @JvmStatic
        fun sortExtensions(extensionDTOs: List<ExtensionDTO?>): List<ExtensionDTO?> {
            // Sorts the passed list in place and returns that same list, so callers must pass a
            // mutable list.
            Collections.sort(extensionDTOs, ValtatixApplication.userSettings!!.getColleagueSortMethod(ValtatixApplication.loggedInKey).comparator())
            return extensionDTOs
        }

        fun canToggle(extensionDTO: ExtensionDTO?): Boolean {
            // True when at least two of three hold: a VoIP call, a mobile subscription, a
            // registered SIP client.
            return (Utils.hasVoIPCall(extensionDTO) && (extensionDTO?.mobileSubscription != null || Utils.hasRegisteredSipClient(extensionDTO))
                    || extensionDTO?.mobileSubscription != null && Utils.hasRegisteredSipClient(extensionDTO))
        }

        fun isAdmin(): Boolean {
            // False when no extension is logged in or its admin flag is null.
            return ValtatixApplication.loggedInExtension != null && ValtatixApplication.loggedInExtension?.admin != null && ValtatixApplication.loggedInExtension!!.admin
        }

        /**
         * Get extension from chatpostDTO's likedBy.
         * @return A list of extensions liked. an empty list if error occurred.
         */
        fun getSortedExtensionsFromChatpostLiked(chatPostDTO: ChatPostDTO?): MutableList<ExtensionDTO?> {
            val resultExt: MutableList<ExtensionDTO?> = ArrayList()
            if (chatPostDTO?.likedBy != null) {
                // Likers without an extension key, or whose extension is not in the API client
                // cache, are skipped.
                chatPostDTO.likedBy.forEach { chatUser ->
                    chatUser.extensionKey?.let { extKey ->
                        ValtatixApplication.apiClient.cache
                                .getExtension(extKey)?.let { ext -> resultExt.add(ext) }
                    }
                }
                Collections.sort(resultExt, ValtatixApplication.userSettings!!.getColleagueSortMethod(ValtatixApplication.loggedInKey).comparator())
            }
            return resultExt
        }
    }
}
