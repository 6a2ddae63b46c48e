/*
 * Shows an avatar image with a status dot, loading images through Glide. Every method reaches its
 * views only through getAvatarImageView and getStatusView, so a subclass that overrides those two
 * redirects all loading and visibility changes. The Glide request manager comes from the hosting
 * activity when it implements GlideInterface; without one, the fetch methods load nothing but
 * still make the image visible.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes

import com.bumptech.glide.RequestManager

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ValtatixAvatarViewBinding
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.VideoCallRecordDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

open class ValtatixAvatarView : RelativeLayout {
    /**
     * Each constructor inflates this layout into the view; a subclass can attach its own layout
     * alongside it.
     */
    private lateinit var binding: ValtatixAvatarViewBinding


    constructor(context: Context) : super(context) {
        binding = ValtatixAvatarViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = ValtatixAvatarViewBinding.inflate(LayoutInflater.from(context), this, true)
    }


    /**
     * Returns true only when the status view received the extension; a null extension or state
     * returns false and leaves the status view untouched.
     */
    fun showLiveStatus(extensionDTO: ExtensionDTO?): Boolean {
        if (extensionDTO?.state == null) {
            return false
        } else {
            getStatusView().setExtension(extensionDTO)
            return true
        }
    }

    open fun getStatusView(): ValtatixStatusIconView {
        return binding.statusDotLayout
    }

    open fun setOverlayAlpha(alpha: Float) {
        getAvatarImageView().alpha = alpha
        getStatusView().alpha = alpha
    }

    open fun getAvatarImageView(): ImageView {
        return binding.leftIcon
    }

    /**
     * Even when no request manager is found, the image view is made visible and keeps whatever it
     * showed before.
     */
    fun fetchAvatarWithFallback(contactDTO: ContactDTO?, @DrawableRes fallback: Int) {
        requestManager?.apply {
            GlideHelper.getOvalAvatar(context, this, contactDTO, null, fallback).into(getAvatarImageView())
        }
        show()
    }

    fun fetchAvatar(contactDTO: ContactDTO?) {
        requestManager?.apply {
            GlideHelper.getOvalAvatar(context, this, contactDTO, null, fallBackForContactWithNoKey = null).into(getAvatarImageView())
        }
        show()
    }

    /**
     * Uses the room image when the conference has a chat session id and the cached session has a
     * roomImageResource; otherwise, for example with no conference or no cached session, it loads
     * the video call avatar.
     */
    fun setVideoAvatar(videoCallRecordDTO: VideoCallRecordDTO, width: Int) {
        videoCallRecordDTO.conferenceDTO?.chatSessionId?.let {
            ValtatixApplication.apiClient.cache.getChatSession(ChatSessionEntityKey(it.toInt()))?.takeIf {
                it.roomImageResource != null
            }
        }?.apply {
            setChatSessionAvatar(this, width)
        } ?: run {
            requestManager?.apply {
                GlideHelper.getVideoAvatar(context, this, videoCallRecordDTO).into(getAvatarImageView())
            }
            show()
        }
    }

    fun setChatSessionAvatar(chatSession: ChatSessionDTO, width: Int) {
        val avatar = getAvatarImageView()
        // Width divided by three, at least 1: width 120 gives 40, while width 2 gives 0, which
        // becomes 1.
        val peopleCount = (width / 3).takeIf { it > 0 } ?: 1

        requestManager?.let {
            GlideHelper.getRoundedSquareRoomImage(context, it, chatSession, null, avatar, false, peopleCount)?.apply {
                into(avatar)
            }
        }
        show()
    }

    /**
     * Looked up on every access, so it is null whenever the hosting activity does not implement
     * GlideInterface.
     */
    private val requestManager: RequestManager?
        get() {
            val activity = context.getActivity()
            val glideInterface = (activity as? GlideInterface)
            return glideInterface?.requestManager
        }

    /**
     * INVISIBLE keeps the avatar's space in the layout.
     */
    fun hide() {
        getAvatarImageView().visibility = View.INVISIBLE
    }

    fun hideStatus() {
        getStatusView().visibility = View.INVISIBLE
    }

    fun showStatus() {
        getStatusView().visibility = View.VISIBLE
    }

    fun show() {
        getAvatarImageView().visibility = View.VISIBLE
    }
}
