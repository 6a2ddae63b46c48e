/*
 * Shows an extension's profile status and operator note on a contact card, and lets a tap on the
 * status row ask the card view to change the active profile. setUp binds both text views,
 * registers the tap, then computes enabled from the profiles and applies visibility.
 * update(ExtensionDTO) repeats that computation for a new extension. The arrow beside the status
 * follows whether any profiles exist, with a counter delaying its removal.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ContactCardRowProfileBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO

class ContactcardProfileStatus(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    SectionInterface {

    private var mListener: ContactCardContract.View? = null
    private var mExtensionDTO: ExtensionDTO? = null
    /**
     * Becomes true when there is an active profile, and is set from the description when the list
     * has an active entry; otherwise it keeps its previous value.
     */
    internal var enabled = false
    /**
     * Counts showArrowByProfiles calls; the arrow can be hidden only once this passes 2.
     */
    var ticker = 0

    private val binding: ContactCardRowProfileBinding

    init {
        View.inflate(context, R.layout.contact_card_row_profile, this)
        binding = ContactCardRowProfileBinding.bind(this)

    }

    /**
     * mListener is assigned after the tap handler is registered, which works because the handler
     * reads it at tap time. A tap does nothing when there are no profiles or no listener.
     */
    fun setUp(extension: ExtensionDTO?, view: ContactCardContract.View) {

        mExtensionDTO = extension
        binding.profileStatustext.setExtension(extension, ValtatixStatusTextView.TextItemType.DEFAULT_SPANNED)
        binding.operatorNote.setExtension(mExtensionDTO, ValtatixStatusTextView.TextItemType.OPERATOR_NOTE)

        binding.statusholder.setSafeOnClickListener {
            val profiles = ProfileHelper.getProfiles(mExtensionDTO)
            if (profiles != null && mListener != null)
                mListener!!.changeProfile(mExtensionDTO, profiles.toMutableList())
        }

        mListener = view
        update()
        setVisibility()
    }

    private fun setVisibility() {
        visibility = if (enabled) VISIBLE else GONE
    }

    /**
     * Unlike setUp, this does not call setExtension on the text views; visibility changes here
     * only through updateStatus when enabled is true.
     */
    override fun update(item: ExtensionDTO?, caller: String) {

        this.mExtensionDTO = item
        update()

    }

    override fun update(item: ContactDTO) {
        // Nothing to update for contacts
    }

    private fun update() {
        val profiles = ProfileHelper.getProfiles(mExtensionDTO)
        val activeProfile = ProfileHelper.getActiveProfile(mExtensionDTO)
        updateStatus(activeProfile, profiles)
    }

    /**
     * A null list, an empty list and an exception while checking all count as having no profiles.
     */
    private fun hasProfiles(): Boolean {
        val profiles = ProfileHelper.getProfiles(mExtensionDTO)
        try {
            if (profiles != null && !profiles.isEmpty())
                return true
        } catch (e: Exception) {
            log().trace("", e)
        }

        return false
    }

    /**
     * Shows the arrow whenever profiles exist, and without profiles hides it only from the third
     * call on. Example: calls 1 and 2 with an empty list leave the arrow as it was, and call 3
     * hides it.
     */
    private fun showArrowByProfiles() {
        ticker++
        if (!hasProfiles()) {
            if (ticker > 2)
                binding.profileStatustextArrow.visibility = GONE
        } else {
            binding.profileStatustextArrow.setVisibility(VISIBLE)
        }
    }

    /**
     * An active profile enables the section outright. Failing that, the first list entry whose
     * active flag passes nullSafeCheck decides by whether its description is non-empty. With
     * neither, enabled stays as it was, and if enabled ends false nothing is redrawn here.
     */
    private fun updateStatus(activeProfile: ProfileDTO?, profiles: List<ProfileDTO>?) {
        if (activeProfile != null) {
            enabled = true
        } else if (profiles != null && !profiles.isEmpty()) {
            for (dto in profiles) {
                if (nullSafeCheck(dto.active)) {
                    enabled = dto.description.isNotNullOrEmpty()
                    break
                }
            }
        }

        if (enabled) {
            setVisibility()
            showArrowByProfiles()
        }
    }



}
