/*
 * Shows the avatar, name and status line of a profile-settings header, choosing the visuals by the
 * runtime type of the element given to setup. setup stores the element, base view and Glide
 * request manager, attaches a contact-card click for extensions, then calls updateStatus.
 * updateStatus reads those lateinit fields, so it must not run before setup. It shows either the
 * round avatar (extensions) or a coloured rounded-square icon (omnichannel queues, queues, refers,
 * channels) and sets the name. It then hands off to formatStatusMessage, which builds a styled
 * status text from the element's active profile, its profile list or its contact details.
 */
package se.valtatix.android.otg.module.profile.content

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.bumptech.glide.RequestManager
import java.util.Locale
import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.databinding.ProfileSettingsAvatarViewBinding
import se.valtatix.android.otg.features.contacts.GlideInterface
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.NavigationUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.OmnichannelQueueDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO

class ProfileSettingsAvatarView : LinearLayout, LifecycleObserver {
    private lateinit var mBaseView: BaseContract.View
    private lateinit var mRequestManager: RequestManager
    /**
     * Held as Any and dispatched only through the is checks below; element types none of them
     * match hide both avatar views.
     */
    private lateinit var mElement: Any
    private lateinit var binding: ProfileSettingsAvatarViewBinding

    /**
     * Only the AttributeSet constructor exists, so the view is built from XML; it inflates its
     * layout into itself before binding.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.profile_settings_avatar_view, this)
        binding = ProfileSettingsAvatarViewBinding.bind(this)
    }

    fun setup(element: Any, baseView: BaseContract.View, glideInterface: GlideInterface, openedFromContactCard: Boolean) {
        mElement = element
        mBaseView = baseView
        // Throws at setup if the GlideInterface has no request manager.
        mRequestManager = glideInterface.requestManager!!

        if (mElement is ExtensionDTO) {
            // The click listener is attached only for extensions; navigationController is asserted
            // non-null when the click happens, not during setup.
            binding.avatarView.setOnClickListener {
                NavigationUtils.openContactCard(mElement as ExtensionDTO, (mElement as ExtensionDTO).contact, mBaseView.viewActivity, navigationController = mBaseView.navigationController!!)
            }
        }

        updateStatus()
    }

    fun updateStatus() {
        // Queues and extensions carry their contact directly, while a refer is looked up through
        // ContactHelper; every other type yields null, which later skips the contact-based name
        // and fallbacks.
        val contactVO = when (val element = mElement) { is ExtensionDTO -> element.contact; is QueueDTO -> element.contact; is ReferDTO -> ContactHelper.getContact(element); else -> null }

        if (mElement is ExtensionDTO) {
            val eodto = mElement as ExtensionDTO

            if (eodto.contact != null) {
                binding.avatarView.fetchAvatar(eodto.contact)
            } else {
                val drawableInColor = ImageHelperUtils.getDrawableInColor(mBaseView.viewActivity, R.drawable.ic_account_circle_white_48dp, AppColors.appLightGrey.toArgb())
                binding.avatarView.getAvatarImageView().setImageDrawable(drawableInColor)
                binding.avatarView.show()
            }

            // Live status is shown whether or not the extension has a contact.
            binding.avatarView.showLiveStatus(eodto)
        } else if (mElement is OmnichannelQueueDTO) {
            handleIconRoundedSquareSetup(R.drawable.ic_omni_queue, AppColors.appPBXQueue.toArgb())
        } else if (mElement is QueueDTO) {
            handleIconRoundedSquareSetup(R.drawable.ic_people_black_24, AppColors.appPBXQueue.toArgb())
        } else if (mElement is ReferDTO) {
            handleIconRoundedSquareSetup(R.drawable.ic_ivr_white_48dp, AppColors.appPBXRefer.toArgb())
        } else if (mElement is ChannelDTO) {
            handleIconRoundedSquareSetup(R.drawable.ic_forum_white_24dp, AppColors.appPBXChannel.toArgb())
        } else {
            binding.avatarView.hide()
            binding.avatarRoundedSquareAlt.root.visibility = View.GONE
        }

        // When neither a contact nor a non-null channel name is available, the username text is
        // left as it was, for example from an earlier updateStatus call.
        if (contactVO != null) {
            binding.profileselectionUsername.setText(ContactHelper.getContactTitleFromContact(contactVO, false))
        }
        else {
            if (mElement is ChannelDTO)
            {
                val dto = mElement as ChannelDTO

                if (dto.channelName != null)
                    binding.profileselectionUsername.setText(dto.channelName)
            }
        }

        formatStatusMessage(contactVO)
    }

    /**
     * Swaps the round avatar for the rounded-square view, drawing the icon over a background of
     * the given colour; implementersContext must be non-null here.
     */
    private fun handleIconRoundedSquareSetup(resource: Int, color: Int) {
        binding.avatarView.hide()
        binding.avatarView.visibility = View.GONE
        binding.avatarRoundedSquareAlt.root.visibility = View.VISIBLE
        binding.avatarRoundedSquareAlt.avatarAlternativeIcon.setImageDrawable(ContextCompat.getDrawable(mBaseView.implementersContext!!, resource))
        binding.avatarRoundedSquareAlt.roundedCornersView.setColor(color)
    }

    /**
     * An active profile wins and is shown bold, with a date suffix if it has an end. Otherwise,
     * only when a profile list is present and non-empty, the first profile whose active flag is
     * true is used. The contact fallback and queue counts are reached only through that list
     * branch.
     */
    private fun formatStatusMessage(contactVO: ContactDTO?) {
        val status = SpannableStringBuilder()

        val profileVO = ProfileHelper.getActiveProfile(mElement)
        val profiles: List<ProfileDTO>? = ProfileHelper.getProfiles(mElement)

        if (profileVO != null) {
            val untilDate = profileVO.activeUntil
            val tempDescription = SpannableString(profileVO.description)

            tempDescription.setSpan(TextAppearanceSpan(context, R.style.Subtitle1Bold), 0, tempDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            status.append(tempDescription)

            if (untilDate != null) {
                val until = mBaseView.implementersContext!!.resources.getString(R.string.until)
                val tud = SpannableString(" $until " + DateFormatHelper.formatBrief(mBaseView.viewActivity!!, untilDate, false))
                tud.setSpan(TextAppearanceSpan(context, R.style.Subtitle1RegularDark), 0, tud.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                status.append(tud)
            }
        } else if (profiles != null && profiles.size > 0) {
            for (profile in profiles) {
                // Profiles whose active flag is null or false are skipped, so only an explicit
                // true is picked.
                if (profile.active == null) {
                    continue
                }

                if (profile.active!!) {
                    val temp = SpannableString(profile.description)
                    status.clear()
                    status.append(temp)
                    break
                }
            }

            // Fallback order is fixed number, then mobile, then name.
            if (status.isEmpty()) {
                if (contactVO != null) {
                    if (contactVO.fixed != null) {
                        status.append(contactVO.fixed!!.displayNumber)
                    } else if (contactVO.mobile != null) {
                        status.append(contactVO.mobile!!.displayNumber)
                    } else if (contactVO.firstName != null || contactVO.lastName != null) {
                        // A missing name part becomes empty, so firstName "A" with no last name
                        // gives "A " with a trailing space.
                        val fn = if (contactVO.firstName != null) contactVO.firstName else ""
                        val ln = if (contactVO.lastName != null) contactVO.lastName else ""
                        val res = String.format(Locale.getDefault(), "%s %s", fn, ln)
                        status.append(res)
                    }
                }
            }

            // The member count is appended even when status is still empty, which leaves a leading
            // space.
            if (mElement is QueueDTO) {
                val queue = mElement as QueueDTO
                if (queue.queueMembers != null) {
                    var members = 0
                    for (queueMember in queue.queueMembers) {
                        // A null loggedIn counts as not logged in; 2 logged in out of 3 members
                        // appends " (2 of 3)", with "of" localized.
                        if (queueMember.loggedIn != null && queueMember.loggedIn) {
                            members++
                        }
                    }
                    status.append(" ($members " + mBaseView.implementersContext!!.getString(R.string.of) + " " + queue.queueMembers.size + ")")
                }
            }
        }

        // An empty builder clears any status shown before.
        binding.statusMessage.text = status
    }

}
