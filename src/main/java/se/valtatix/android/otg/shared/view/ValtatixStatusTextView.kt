/*
 * Shows profile status text for either an extension or a refer. setExtension chooses a
 * TextItemType, and updateByType uses it to pick one of four renderings: a plain title or
 * subtitle, a styled two-part spannable, an operator note, or a default profile or conference
 * text. setReferDTO switches the view to refer text, and eventUpdateReceived prefers the refer
 * when one is set, refreshing it from the API client cache; otherwise it reruns updateByType for
 * the extension. The companion builds the same "description until date" string without needing a
 * view instance.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.utils.DateFormatHelper
import se.valtatix.api.internal.dto.ConferenceDTO.ConferenceState
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.ReferDTO

/**
 * Text view showing the profile status of an extension or a refer
 */
open class ValtatixStatusTextView : ValtatixUpdatingTextView {

    /**
     * Chosen once per setExtension call and kept in itemType, it decides which renderer
     * updateByType calls on every later update.
     */
    enum class TextItemType {
        DEFAULT,
        SUB_TITLE,
        TITLE,
        DEFAULT_SPANNED,
        OPERATOR_NOTE
    }

    private var extensionDTO: ExtensionDTO? = null
    private var referDTO: ReferDTO? = null
    /**
     * Also used inside updateTitleOrSubTitleStatusText to choose between the description and the
     * until text.
     */
    private var itemType = TextItemType.DEFAULT

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    @JvmOverloads
    fun setExtension(extensionDTO: ExtensionDTO?, textItemType: TextItemType) {
        // A null extension is ignored, so the item type, text and listener from the previous call
        // stay in place.
        if (extensionDTO != null) {
            itemType = textItemType
            this.extensionDTO = extensionDTO
            listenerOn = true
            updateByType()
            registerExtensionUpdateListener()
        }
    }

    /**
     * Does not clear extensionDTO; once a refer is set, eventUpdateReceived only ever updates the
     * refer text.
     */
    fun setReferDTO(referDTO: ReferDTO) {
        this.referDTO = referDTO
        listenerOn = true
        registerExtensionUpdateListener()
        setReferStatusTextByProfile()
    }

    private fun updateByType() {
        if (itemType == TextItemType.SUB_TITLE || itemType == TextItemType.TITLE) {
            updateTitleOrSubTitleStatusText()
        } else if (itemType == TextItemType.DEFAULT_SPANNED) {
            updateStatusSpannedText()
        } else if (itemType == TextItemType.OPERATOR_NOTE) {
            updateOperatorNoteText()
        } else {
            updateStatusText(extensionDTO?.state)
        }
    }

    /**
     * Update the status text on its text view
     *
     * @return true if status was updated, false if not
     */
    private fun updateTitleOrSubTitleStatusText(): Boolean {
        val activeProfile = extensionDTO?.activeProfile
        if (activeProfile != null) {
            val until = activeProfile.activeUntil
            if (until == null) {
                // TITLE shows the profile description, while SUB_TITLE shows nothing when the
                // profile has no end time.
                text = if (itemType== TextItemType.TITLE) activeProfile.description else ""
            } else {
                val sb = java.lang.StringBuilder()
                sb.append(context.getText(R.string.until).toString() + " ")
                sb.append(DateFormatHelper.formatBrief(context, until, false))
                // With an end time, SUB_TITLE shows only the until string, a space and the brief
                // date, without the description.
                text = if (itemType== TextItemType.TITLE) activeProfile.description else sb.toString()
            }
            // Only TITLE forces the view visible; SUB_TITLE keeps whatever visibility it already
            // had.
            if (itemType== TextItemType.TITLE) {
                visibility = View.VISIBLE
            }
            return true
        }
        // Without an active profile the text and visibility are left unchanged.
        return false
    }

    /**
     * Open so subclasses can change the default text. The result is the description, and when
     * activeUntil is set it adds a space, the until string, a space and the brief date. It is
     * empty when there is no extension or no active profile.
     */
    open val profileStatusText: String
        get() {
            extensionDTO?.let { extensionDTO ->
                val activeProfile = extensionDTO.activeProfile
                if (activeProfile != null) {
                    val sb = java.lang.StringBuilder()
                    sb.append(activeProfile.description)
                    val until = activeProfile.activeUntil
                    if (until != null) {
                        sb.append(" ")
                        sb.append(context.getText(R.string.until).toString() + " ")
                        sb.append(DateFormatHelper.formatBrief(context, until, false))
                    }
                    return sb.toString()
                }
            }
            return ""
        }

    /**
     * Update the status text on its text view
     *
     * @param liveState
     * @return true if status was updated, false if not
     */
    private fun updateStatusText(liveState: Any?): Boolean {
        // An active profile always wins over the live state argument.
        if (extensionDTO?.activeProfile != null) {
            visibility = View.VISIBLE
            text = profileStatusText
            return true
        } else if (liveState != null && liveState is ConferenceState) {
            visibility = View.VISIBLE
            when (liveState) {
                ConferenceState.open -> setText(R.string.conference_status_open)
                ConferenceState.closed -> setText(R.string.conference_status_closed)
                else -> visibility = View.GONE
            }
            return true
        }
        // Neither case matched, so the current text and visibility are left as they were.
        return false
    }

    /**
     * Update the spanned status text on its text view
     */
    private fun updateStatusSpannedText() {
        val profiles = ProfileHelper.getProfiles(extensionDTO)

        // Find active profile
        val activeProfile = extensionDTO?.activeProfile
        if (activeProfile != null) {
            // The true argument gives the until part the darker style.
            setLiveSpannableStatusText(true)
        } else if (!profiles.isNullOrEmpty()) {
            for (profileDTO in profiles) {
                if (profileDTO.active == true) {
                    setLiveSpannableStatusText(false)
                    return
                }
            }
        }
    }

    /**
     * This is used to style the title active profile text view
     * @param darkerDesc use the darker style for the "until" text
     * @return true if the text was set, false if there is no active profile
     */
    private fun setLiveSpannableStatusText(darkerDesc: Boolean): Boolean {
        val activeProfile = extensionDTO?.activeProfile
        if (activeProfile != null) {
            val until = activeProfile.activeUntil
            if (until == null) {
                val spannabled:Spannable = SpannableString(activeProfile.description)
                spannabled.setSpan(ValtatixTypefaceSpan(context, R.style.Subtitle1Bold, false),
                        0, activeProfile.description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                text = spannabled
            } else {
                val sb = StringBuilder()
                sb.append(context.getText(R.string.until).toString() + " ")
                // This uses a different date formatter from the title, subtitle and
                // profileStatusText paths.
                sb.append(DateFormatHelper.getTimeForTodayAndShortDateForThisWeek(context, until))
                val allText = sb.toString()
                val desc = activeProfile.description + " "
                // For example, a description of "Lunch" gives desc "Lunch " of length 6. The bold
                // span covers 0 to 6 and the until style covers 6 to the end of the combined
                // string.
                val allTextLength = (desc + allText).length

                val spannable:Spannable = SpannableString(desc + allText)

                // Profile description style
                spannable.setSpan(ValtatixTypefaceSpan(context, R.style.Subtitle1Bold, false),
                        0, desc.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                if (darkerDesc) {
                    // Profile "until" text style
                    spannable.setSpan(ValtatixTypefaceSpan(context, R.style.Subtitle1RegularDark, false),
                            desc.length, allTextLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    // Profile "until" text style
                    spannable.setSpan(ValtatixTypefaceSpan(context, R.style.Subtitle1Regular, false),
                            desc.length, allTextLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                text = spannable
            }
            visibility = View.VISIBLE
            return true
        }
        return false
    }

    private fun updateOperatorNoteText() {
        val operatorNote = operatorNoteText
        // A null or empty note hides the view instead of leaving stale text.
        if (operatorNote.isNotNullOrEmpty()) {
            visibility = View.VISIBLE
            text = operatorNote
        } else {
            visibility = View.GONE
        }
    }


    /**
     * Returns operator note from profile, if any, else null
     */
    private val operatorNoteText: String?
        private get() {
            extensionDTO?.let { extensionDTO ->
                val activeProfile = extensionDTO.activeProfile
                if (activeProfile != null) {
                    // When an active profile exists, its note is returned even if it is null, and
                    // the profile list is not searched.
                    return activeProfile.operatorNote
                }
            }
            val profiles = ProfileHelper.getProfiles(extensionDTO)
            if (!profiles.isNullOrEmpty()) {
                for (profileDTO in profiles) {
                    // Otherwise the note of the first listed profile whose active flag passes
                    // nullSafeCheck is used.
                    if (profileDTO.active.nullSafeCheck()) {
                        return profileDTO.operatorNote
                    }
                }
            }
            return null
        }


    /**
     * Sets the Refer status text by extensions profile
     */
    private fun setReferStatusTextByProfile() {
        // Only the text changes, and visibility is left as the caller set it.
        referDTO?.let { referDTO ->
            if (referDTO.activeProfile != null) {
                text = referDTO.activeProfile.description
            } else {
                // A refer without an active profile shows the open string.
                text = context.getString(R.string.open)
            }
        }
    }

    override fun eventUpdateReceived() {
        referDTO?.let { refer->
            val referFromCache = ValtatixApplication.apiClient.cache.getRefer(refer.key)
            if (referFromCache != null) {
                referDTO = referFromCache
            }
            setReferStatusTextByProfile()
        } ?: run {
            // With neither a refer nor an extension set, updates do nothing.
            if (extensionDTO != null) {
                updateByType()
            }
        }
    }

    companion object {
        /**
         * Returns an empty string when the extension has no active profile.
         */
        fun getProfileStatusText(context: Context, extensionDTO: ExtensionDTO): String {
            val activeProfile = extensionDTO.activeProfile
            if (activeProfile != null) {
                return getProfileStatusText(context, activeProfile)
            }
            return ""
        }

        /**
         * Builds the same format as profileStatusText, for example the description, a space, the
         * until string, a space and the brief date.
         */
        fun getProfileStatusText(context: Context, profileDTO: ProfileDTO): String {
            val sb = StringBuilder()
            sb.append(profileDTO.description)
            val until = profileDTO.activeUntil
            if (until != null) {
                sb.append(" ")
                sb.append(context.getText(R.string.until).toString() + " ")
                sb.append(DateFormatHelper.formatBrief(context, until, false))
            }
            return sb.toString()
        }
    }
}
