/*
 * Shows the state of a queue or customer-widget channel: a status text, a status icon and how many
 * agents are logged in. setup keeps the Glide request manager, looks the entity up in the
 * application's API cache by key and turns on the inherited update listener, and each later event
 * repeats the lookup with the stored key. Every successful lookup wraps the entity in a QueueInfo
 * or ChannelInfo and goes through updateUI, which snapshots the open state before setIconAndText
 * rebuilds visibilities, texts, colours and the icon. The icon and substatus depend on the
 * logged-in count only while the queue is open.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat

import com.bumptech.glide.RequestManager

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.basecontracts.ServiceInfoContract
import se.valtatix.android.otg.databinding.QueueLoggedinViewBinding
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.wrapperobjects.ChannelInfo
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.entity.ChannelEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 *
 * displays a views depending of a queue- or a channels state, and logged in agent count
 *
 */
class QueueLoggedinView constructor(context: Context, attributeSet: AttributeSet): ValtatixUpdatingView(context, attributeSet) {
    /**
     * Set to true by updateUI before each redraw; showDivider also checks it, so the divider stays
     * hidden while this is false.
     */
    private var showQueueStatus: Boolean = false
    /**
     * Copied from mQueueInfo in updateUI, so setIconAndText works from the same lookup.
     */
    private var isQueueOpen: Boolean = false
    private var mRequestManager: RequestManager? = null
    /**
     * Null until a cache lookup succeeds; a later failed lookup keeps the previous value, so the
     * view keeps showing the old state.
     */
    private var mQueueInfo: ServiceInfoContract? = null
    private val binding = QueueLoggedinViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setIconAndText() {
        if (binding.statusImage == null) {
            return
        }

        // Cleared first so a count from an earlier pass does not linger when the new state shows
        // no count.
        binding.queueLoggedInCount?.text = null
        val state = mQueueInfo

        // Restores full opacity, because setQueueMemberIconForUser may have dimmed the image to
        // 128 on an earlier pass.
        binding.statusImage.imageAlpha = 255

        // The block yields null when the layout has no logged-in count view, which falls back to the hidden state
        state?.run {
            binding.apply {
                if (showQueueStatus) {
                    queueStatus.text = statusString
                    queueStatus.visibility = View.VISIBLE
                    binding.statusDivider.visibility = View.VISIBLE
                    statusImage.visibility = View.VISIBLE
                }
                else {
                    showDivider(false)
                    binding.queueStatus.visibility = View.GONE
                    statusDivider.visibility = View.GONE
                    statusImage.visibility = View.GONE
                }
            }
            if (isQueueOpen) {
                if (showQueueStatus) {
                    binding.queueStatus.text = statusString
                }
                binding.run {
                    when {
                        // Branch order matters: with userLoggedIn passing nullSafeCheck and
                        // numberLoggedIn 1 the check icon shows, but if userLoggedIn fails it and
                        // 1 is logged in, the else branch shows the title with count 1. Each
                        // branch ends on a view, so the block result is not null.
                        userLoggedIn.nullSafeCheck() && numberLoggedIn == 1 -> {
                            statusImage.background = ImageHelperUtils.getColoredGradientDrawable(
                                shape = GradientDrawable.OVAL,
                                fillColorInt = AppColors.iconOnBrand.toArgb(),
                                cornerRadius = 6,
                                strokeColorInt = Color.Transparent.toArgb()
                            )
                            val check = ContextCompat.getDrawable(
                                statusImage.context,
                                R.drawable.baseline_check_circle_white_24
                            )
                            check?.setTint(
                                AppColors.appBrand.toArgb()
                            )
                            statusImage.setImageDrawable(check)
                            statusImage.visibility = View.VISIBLE
                            queueSubstatus.text = queueSubstatus.context.getString(R.string.queue_only_logged_in_member)
                            queueSubstatus.setTextAppearance(queueSubstatus.context, R.style.Subtitle2Regular)
                            queueSubstatus.setTextColor(AppColors.appBrand.toArgb())
                            queueSubstatus.visibility = View.VISIBLE
                            queueSubstatus
                        }
                        numberLoggedIn == 0 -> {
                            // The white circle and red error icon are stacked in one LayerDrawable
                            // set as the image, drawn in array order so the icon sits on top; the
                            // first branch puts its circle in the view background instead.
                            val roundedBackground = ImageHelperUtils.getColoredGradientDrawable(
                                shape = GradientDrawable.OVAL,
                                fillColorInt = AppColors.appWhite.toArgb(forceLight = true),
                                cornerRadius = 6.pixelsFromDp(),
                                strokeColorInt = Color.Transparent.toArgb(),
                                iconWidth = 18.pixelsFromDp(),
                                iconHeight = 18.pixelsFromDp()
                            )
                            val icon = ContextCompat.getDrawable(
                                statusImage.context,
                                R.drawable.ic_error_white_24dp
                            )
                            icon?.setTint(
                                AppColors.appRed.toArgb()
                            )


                            statusImage.setImageDrawable(
                                LayerDrawable(arrayOf(roundedBackground, icon)))
                            statusImage.visibility = View.VISIBLE

                            queueSubstatus.text = queueSubstatus.context.getString(R.string.queue_none_logged_in)
                            queueSubstatus.setTextAppearance(queueSubstatus.context, R.style.Subtitle2Regular)
                            queueSubstatus.setTextColor(AppColors.appRed.toArgb())
                            queueSubstatus.visibility = View.VISIBLE
                            queueSubstatus
                        }
                        else -> {
                            // With a userMemberDTO the logged-in user's own avatar is shown,
                            // dimmed unless logged in; without one no icon shows.
                            if (userMemberDTO != null) {
                                setQueueMemberIconForUser(userLoggedIn.nullSafeCheck())
                            }
                            else {
                                statusImage.visibility = View.GONE
                            }

                            // Example: with 4 agents logged in, the substatus reads the title
                            // string followed by ": " and the separate count view shows 4.
                            val subStatus = context.getString(R.string.queue_member_logged_in_title) + ": "
                            queueSubstatus.setTextAppearance(queueSubstatus.context, R.style.Subtitle1Regular)
                            queueSubstatus.text = subStatus
                            queueSubstatus.visibility = View.VISIBLE
                            queueLoggedInCount?.apply {
                                visibility = View.VISIBLE
                                text = numberLoggedIn.toString()
                            }
                        }
                    }
                }
            }
            else {
                // With the queue closed no count is shown; only the user's own avatar may appear,
                // and the divider follows it.
                if (userMemberDTO != null) {
                    binding.statusImage.visibility = View.VISIBLE
                    setQueueMemberIconForUser(userLoggedIn.nullSafeCheck())
                    showDivider(true)
                }
                else {
                    binding.statusImage.visibility = View.GONE
                    showDivider(false)
                }
                binding.queueSubstatus.visibility = View.GONE
                binding.queueLoggedInCount?.apply { visibility = View.GONE }
            }
        } ?: run {
            // Reached when mQueueInfo is null or the block above yields null; INVISIBLE keeps the
            // substatus space in the layout.
            binding.statusImage.visibility = View.GONE
            binding.queueSubstatus.visibility = View.INVISIBLE
        }
    }

    /**
     * The divider appears only when both the argument and showQueueStatus are true.
     */
    private fun showDivider(value: Boolean) {
        binding.statusDivider.setVisibilityBy(value && showQueueStatus)
    }

    /**
     * Stores the request manager before the lookup so the avatar load in setIconAndText can use
     * it. Keys that are neither channel nor queue keys load nothing, yet listening is still
     * enabled.
     */
    fun setup(entityKey: EntityKey<Int>, requestManager: RequestManager) {
        mRequestManager = requestManager
        when (entityKey) {
            is ChannelEntityKey -> update(entityKey)
            is QueueEntityKey -> update(entityKey)
        }
        listenerOn = true
        registerExtensionUpdateListener()
    }

    private fun update(queueEntityKey: QueueEntityKey) {
        // When the cache holds no queue for the key, nothing is drawn or changed.
        ValtatixApplication.apiClient.cache.getQueue(queueEntityKey)?.let {
            mQueueInfo = QueueInfo(it, it.key)
            updateUI()
        }
    }

    private fun update(channelEntityKey: ChannelEntityKey) {
        ValtatixApplication.apiClient.cache.getCustomerWidgetChannel(channelEntityKey)?.let {
            mQueueInfo = ChannelInfo(it, it.key)
            updateUI()
        }
    }

    private fun updateUI() {
        showQueueStatus = true
        // Both callers assign mQueueInfo just before calling, which the !! relies on.
        isQueueOpen = mQueueInfo!!.queueOpen
        setIconAndText()
    }

    private fun setQueueMemberIconForUser(loggedIn: Boolean?){
        // Needs a logged-in extension, since the !! throws without one; the avatar comes from that
        // extension's contact, not from the queue.
        val loggedInExtension : ExtensionDTO = ValtatixApplication.loggedInExtension!!
        val contact = loggedInExtension.contact

        if (contact != null) {
            // When GlideHelper returns null, nothing is loaded and the previous image stays.
            GlideHelper.getOvalAvatar(context, mRequestManager, contact, null)?.into(binding.statusImage)
        } else {
            binding.statusImage.setImageResource(R.drawable.ic_account_circle_white_48dp)
        }

        // Grey out if presence is not logged on
        if (loggedIn.nullSafeCheck()) {
            binding.statusImage.imageAlpha = 255
        }
        else {
            binding.statusImage.imageAlpha = 128
        }

        binding.statusImage.visibility = View.VISIBLE
    }

    override fun eventUpdateReceived() {
        // Uses the key of the last successful lookup, so events arriving before the first one are
        // ignored.
        mQueueInfo?.itemKey?.let {
            when (it) {
                is ChannelEntityKey -> update(it)
                is QueueEntityKey -> update(it)
            }
        }
    }
}
