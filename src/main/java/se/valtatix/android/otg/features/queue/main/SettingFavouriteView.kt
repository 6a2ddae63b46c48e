package se.valtatix.android.otg.features.queue.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FavoriteViewBinding
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.FavoriteDTO
import se.valtatix.api.internal.entity.EntityKey

/**
 * Star icon that shows whether a queue is a favourite; a click asks the
 * listener to add or remove it.
 */
class SettingFavouriteView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var binding: FavoriteViewBinding
    private var mListener: FavouriteListener? = null

    interface FavouriteListener {
        /** Called when the queue should be added to the favourites */
        fun addFavorite()

        /** Called when the given favourite should be removed */
        fun removeFavorite(favoriteDTO: FavoriteDTO)
    }

    init {
        View.inflate(context, R.layout.favorite_view, this)
        // inflate attaches the layout to this view, so the binding is made against this view
        // itself.
        binding = FavoriteViewBinding.bind(this)
    }

    /**
     * Sets listener to pass callbacks to
     *
     * @param listener FavouriteListener object
     */
    fun addQueueFavoriteListener(listener: FavouriteListener?) {
        // Passing null clears the listener. Clicks then change nothing.
        mListener = listener
    }

    /**
     * Uses the first queue favourite whose key matches. If nothing matches, including for an empty
     * list, the empty star is shown and a click adds the queue. When entityKey is null, only a
     * favourite whose key is also null can match.
     */
    fun updateFavoriteItem(favoriteDTOs: List<FavoriteDTO>, entityKey: EntityKey<*>?) {
        // loop through queue favourites and check if our key matches any of them
        var mFavoriteDTOForQueue: FavoriteDTO? = null
        for (mFavoriteDTO in favoriteDTOs) {
            // Non-queue favourites and favourites without a queue are skipped.
            if (mFavoriteDTO.type == FavoriteDTO.FavoriteDTOType.queue && mFavoriteDTO.queue != null) {
                // compare keys to see if the current queue is a favourite or not
                if (mFavoriteDTO.queue!!.getKey().key == entityKey?.key) {
                    mFavoriteDTOForQueue = mFavoriteDTO
                    break
                }
            }
        }

        // outcome
        display(mFavoriteDTOForQueue)
    }

    /**
     * Shows the filled star for a favourite, otherwise the empty star.
     *
     * @param isFav True if item is fav
     */
    fun setFavIcon(isFav: Boolean) {
        if (isFav) {
            ImageHelperUtils.setImageResourceWithBrandedColor(
                binding.iconFavourite,
                R.drawable.ic_star_black_24dp,
                AppColors.appYellow.toArgb()
            )
        } else {
            ImageHelperUtils.setImageResourceWithBrandedColor(
                binding.iconFavourite,
                R.drawable.ic_star_border_black_24dp,
                AppColors.appLightGrey.toArgb()
            )
        }
    }

    private fun display(favoriteDTO: FavoriteDTO?) {
        // see if we have a match
        if (favoriteDTO != null) {
            //set to favorite, the found favorite is passed on for removal

            setFavIcon(true)
            // Each call replaces the click listener, so a click always matches the star that is
            // shown.
            setOnClickListener { v -> removeFavorite(favoriteDTO) }
        } else {
            // set to "star empty" state for no favs found
            setFavIcon(false)
            setOnClickListener { v -> addFavorite() }
        }
    }

    private fun addFavorite() {
        mListener?.addFavorite()
    }

    private fun removeFavorite(favoriteDTO: FavoriteDTO) {
        mListener?.removeFavorite(favoriteDTO)
    }
}
