package se.valtatix.android.otg.shared.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.text.NumberFormat

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.contacts.ColleagueItem
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.features.contacts.model.FilterCollectionPredicate
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.shared.ktextensions.normalizedNumbers
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ExtensionDTO.ExtensionState
import se.valtatix.api.internal.dto.SipInfoDTO

/**
 * What the lists share: the search filter of their rows, a contact's name as a row title, and the
 * presence dot and phone icon drawn from an extension's state.
 */
object ValtatixListHelper {

    /** True when text contains filter, ignoring case; a null text never matches. */
    fun stringContainsFilter(text: String?, filter: String): Boolean = text?.contains(filter, true) ?: false

    /** The items that every search string matches, in their order. */
    fun filterCollection(items: List<PresentableItem>, searchStrings: Array<String>, numberFormat: NumberFormat): List<PresentableItem> =
        items.filter(FilterCollectionPredicate(searchStrings, numberFormat))

    /**
     * True when one search term (at position index of the search) matches the item: a word of its
     * name begins with it or the name contains it; else, unless the item restricts search to its
     * name, its department or one of its numbers (the term also tried with its digits normalized
     * and its dashes dropped, and, the first term only, in the E.164 form of the user's home
     * country: "070-999" finds "+4670999…").
     */
    @JvmOverloads
    fun filterObject(search: String, item: Any?, index: Int, numberFormat: NumberFormat? = null): Boolean {
        val name = (item as? PresentableItem)?.displayName
        if (name?.split(" ")?.any { it.startsWith(search, true) } == true || stringContainsFilter(name, search)) {
            return true
        }
        if (item !is ColleagueItem || (item is Extension && item.isRestrictSearchToName)) {
            return false
        }
        val normalized = (numberFormat?.let { search.normalizedNumbers(it) } ?: search).replace("-", "")
        val e164 = if (index == 0) homeCountryE164(normalized) else null
        val numbers = listOf(item.number?.number, item.contact?.mobile?.number, item.contact?.fixed?.number)
        return stringContainsFilter(item.department, search) ||
                numbers.any { stringContainsFilter(it, search) || stringContainsFilter(it, normalized) || (e164 != null && stringContainsFilter(it, e164)) }
    }

    /**
     * A number typed (or, as the search splits on spaces, its first part) in the national form of
     * the user's home country, in E.164 form: its digits with the country's national prefix put as
     * its calling code ("070-999" in Sweden gives "+4670999"); null for any other term.
     */
    private fun homeCountryE164(term: String): String? {
        val util = PhoneNumberUtil.getInstance()
        val country = CallHelper.getCountryCodeByNetworkOrLocale(ValtatixApplication.appContext)
        val prefix = util.getNddPrefixForRegion(country, true) ?: return null
        val digits = PhoneNumberUtil.normalizeDigitsOnly(term)
        if (!term.matches(Regex("[0-9()\\s-]+")) || !digits.startsWith(prefix)) return null
        return "+" + util.getCountryCodeForRegion(country) + digits.removePrefix(prefix)
    }

    /** Shows the contact's title as the title: its name, else its company, else its number. */
    fun setupContactInfo(contact: ContactDTO?, title: TextView) {
        title.text = ContactHelper.getContactTitleFromContact(contact)
    }

    /** Shows the contact's name as the title; the call button is enabled when it has a number. */
    fun setupContact(context: Context, contact: ContactDTO?, title: TextView, callButton: View) {
        setupContactInfo(contact, title)
        callButton.isEnabled = contact?.mobile?.number != null || contact?.fixed?.number != null
        callButton.contentDescription = context.getString(R.string.call)
    }

    /** The presence dot of an extension state: shown for a known state, hidden otherwise. */
    fun setLiveExtensionState(statusIcon: ImageView, state: ExtensionState) {
        statusIcon.background = ProfileHelper.getAvailabilityDrawable(state, statusIcon.context)
        statusIcon.visibility = if (state == ExtensionState.UNKNOWN) View.GONE else View.VISIBLE
    }

    /** The busy-lamp field (presence dot) of an extension; statusLayout, when given, shows with it. */
    fun updateBLF(extension: ExtensionDTO?, statusIcon: ImageView, statusLayout: View?) {
        val state = extension?.state ?: ExtensionState.UNKNOWN
        setLiveExtensionState(statusIcon, state)
        statusLayout?.visibility = statusIcon.visibility
    }

    /**
     * The phone icon of a row by the states: while I am in a call (with a SIP line) tapping forwards
     * the call; a colleague in or ringing in a call shows as talking; else a plain phone.
     */
    @JvmOverloads
    fun setPhoneIconByUserExtensionState(
        phoneIcon: ImageView,
        isInCall: Boolean,
        theirState: ExtensionState?,
        sipInfo: SipInfoDTO?,
        color: Int = ContextCompat.getColor(phoneIcon.context, R.color.app_icon)
    ) {
        phoneIcon.setImageResource(
            when {
                isInCall && sipInfo != null -> R.drawable.ic_phone_forwarded_black_24dp
                theirState == ExtensionState.IN_CALL || theirState == ExtensionState.RINGING_CALL -> R.drawable.ic_phone_in_talk_black_24dp
                else -> R.drawable.ic_phone_black_24dp
            }
        )
        phoneIcon.setColorFilter(color)
    }
}
