/*
 * Favourite star of the card. The star's state is read from the API client's cache by the
 * extension's key, or else the contact's key. A tap adds or removes the favourite through the API
 * client, then raises ColleagueData.groupsSettingsUpdated and redraws from the cache. setUp must
 * run first, because before it no click listener exists and updates are ignored.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ContactcardFavouriteBinding
import se.valtatix.android.otg.features.contact.ContactCardContract
import se.valtatix.android.otg.features.contacts.ColleagueData
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.FavoriteDTO

/**
 * Star on the contact card: makes the extension (or, without one, the contact) a favourite or
 * removes it again, on the server and in the cache.
 */
class ContactcardFavourite(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SectionInterface {

    private val binding = ContactcardFavouriteBinding.inflate(LayoutInflater.from(context), this, true)
    private var mExtensionDTO: ExtensionDTO? = null
    private var mContactDTO: ContactDTO? = null
    private var mView: ContactCardContract.View? = null
    /**
     * False while an add or remove request runs, so a second tap during a request is dropped. Both
     * result paths set it back.
     */
    private var isClickable = true

    /**
     * Set by setUp. Until then, both update methods return without doing anything.
     */
    var isInitiated: Boolean = false

    init {
        visibility = GONE
    }

    fun setUp(extensionDTO: ExtensionDTO?, contactDTO: ContactDTO, view: ContactCardContract.View) {
        isInitiated = true
        mExtensionDTO = extensionDTO
        mContactDTO = contactDTO
        mView = view
        binding.favoriteSelection.setSafeOnClickListener { if (isClickable) toggle() }
        display()
    }

    override fun update(item: ExtensionDTO?, caller: String) {
        if (isInitiated) {
            mExtensionDTO = item
            display()
        }
    }

    override fun update(item: ContactDTO) {
        if (isInitiated) {
            mContactDTO = item
            display()
        }
    }

    /**
     * The object that becomes the favourite: the extension if present, otherwise the contact. Null
     * hides the star.
     */
    private fun favoriteObject(): Any? = mExtensionDTO ?: mContactDTO

    private fun favorite(): FavoriteDTO? {
        // If the extension has no key, the contact's key is used. With neither key this returns
        // null, and the star shows as not favourite.
        val key = mExtensionDTO?.key ?: mContactDTO?.key ?: return null
        return ValtatixApplication.apiClient.cache.getFavoriteFromEntityKey(key)
    }

    private fun toggle() {
        // Without a card view (setUp not yet run) there is nothing to hold the subscription, so
        // the tap is ignored.
        val view = mView ?: return
        val favorite = favorite()
        isClickable = false
        // With no cached favourite the tap adds one; with an existing one, that entry is removed.
        val request = if (favorite == null) {
            ValtatixApplication.apiClient.addFavorite(favoriteObject()).map { true }
        } else {
            ValtatixApplication.apiClient.removeFavorite(favorite)
        }
        view.handleSubscription(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isClickable = true
                    // Raises the shared flag so that observers of ColleagueData learn the
                    // favourites changed.
                    ColleagueData.groupsSettingsUpdated.value = true
                    // The redraw reads the cache again, so the star follows whatever state the API
                    // client left there after the request.
                    display()
                    SubscriberErrorHandler.okRequest(context)
                }, {
                    // On failure the star only becomes clickable again. It is not redrawn, so it
                    // keeps its previous look.
                    isClickable = true
                    SubscriberErrorHandler.handleThrowable(context, log(), it)
                })
        )
    }

    private fun display() {
        visibility = if (favoriteObject() != null) VISIBLE else GONE
        val resourceId = if (favorite() != null) R.drawable.ic_star_black_24dp else R.drawable.ic_star_border_black_24dp
        ImageHelperUtils.setImageResourceWithColor(binding.iconFavourite, resourceId, AppColors.appIcon.toArgb())
    }
}
