/*
 * Map section that joins a contact's address fields into one string, has the host run a Geocoder
 * lookup for it, and shows the first located result as a marker on a MapView. setUp stores the
 * host callbacks and calls update. update hands a Maybe to getPositionData, and the host passes
 * the result to setMapData, which shows the map and tells mapListener. Once mapErrorDetected has
 * run, the section stays hidden and later addresses are ignored.
 */
package se.valtatix.android.otg.features.contact.display.sections

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Maybe
import se.valtatix.android.otg.databinding.ContactCardMapBinding
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * Map section of the contact card: looks up the contact's address and, when it is found, shows
 * it on a map with the address below. The host forwards the map's lifecycle calls.
 */
class ContactCardMap(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), SectionInterface {

    /** Runs the address lookup for the map and hears when the map fails. */
    interface ContactCardMapInterface {
        fun getPositionData(observable: Maybe<List<Address>>)
        fun mapErrorDetected()
    }

    /** Told when the map shows the address, so the address rows can give way. */
    interface MapListener {
        fun mapIsDisplayed()
    }

    private val binding = ContactCardMapBinding.inflate(LayoutInflater.from(context), this, true)
    private var mapInterface: ContactCardMapInterface? = null
    private var mapListener: MapListener? = null
    /**
     * The last address handed to the lookup. An update with the same address does nothing.
     */
    private var lookedUpAddress: String? = null
    /**
     * Set only by mapErrorDetected and never cleared, so after an error this view does no more
     * lookups.
     */
    private var mapError = false

    init {
        // Hidden until setMapData has a position to show.
        visibility = GONE
    }

    fun onCreate(savedInstanceState: Bundle?) = binding.mapView.onCreate(savedInstanceState)
    fun onSaveInstanceState(outState: Bundle) = binding.mapView.onSaveInstanceState(outState)
    fun onPause() = binding.mapView.onPause()
    fun onResume() = binding.mapView.onResume()
    fun onLowMemory() = binding.mapView.onLowMemory()
    fun onDestroy() = binding.mapView.onDestroy()

    fun setUp(extensionDTO: ExtensionDTO?, contactDTO: ContactDTO, mapInterface: ContactCardMapInterface, mapListener: MapListener) {
        this.mapInterface = mapInterface
        this.mapListener = mapListener
        update(contactDTO)
    }

    override fun update(item: ExtensionDTO?, caller: String) {}

    override fun update(item: ContactDTO) {
        // Null fields are dropped and blank ones filtered. For example, address "Main St 1",
        // postal code "12345", city null and country " " give "Main St 1, 12345".
        val address = listOfNotNull(item.address, item.postalcode, item.city, item.country)
            .filter { it.isNotBlank() }.joinToString(", ")
        // Forgetting the last lookup means that a later address is looked up again, even if it
        // equals an earlier one.
        if (address.isEmpty()) {
            lookedUpAddress = null
            visibility = GONE
        }
        // An error, an empty address or a repeat of the last lookup stops here, and the previous
        // map and texts stay as they were.
        if (mapError || address.isEmpty() || address == lookedUpAddress) return
        lookedUpAddress = address
        binding.addressStreetTextview.text = item.address ?: ""
        // Postal code and city share one line, joined by a space. Unlike the lookup string, blank
        // entries are not filtered here.
        binding.addressPostalCodeAndCityTextview.text = listOfNotNull(item.postalcode, item.city).joinToString(" ")
        binding.addressCountryTextview.text = item.country ?: ""
        // The geocoding is only wrapped here. The host decides when and on which thread to
        // subscribe, and it must pass the result to setMapData. A null Geocoder result becomes an
        // empty list, which setMapData treats as not found.
        mapInterface?.getPositionData(Maybe.fromCallable {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocationName(address, 1) ?: emptyList()
        })
    }

    fun setMapData(addressList: List<Address>?) {
        // Takes the first result that has both coordinates. A null or empty list, or results
        // without coordinates, hide the section.
        val address = addressList?.firstOrNull { it.hasLatitude() && it.hasLongitude() }
        if (mapError || address == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        binding.mapPositionPinContainer.visibility = GONE
        val position = LatLng(address.latitude, address.longitude)
        binding.mapView.getMapAsync { map ->
            map.uiSettings.isMapToolbarEnabled = false
            // Clears earlier markers so that a new address does not leave the old pin behind.
            map.clear()
            map.addMarker(MarkerOptions().position(position))
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14f))
        }
        // Called right away, before the async map callback has necessarily run, so the address
        // rows can hide themselves.
        mapListener?.mapIsDisplayed()
    }

    /**
     * Hides the section for good and passes the error on to the host.
     */
    fun mapErrorDetected() {
        mapError = true
        visibility = GONE
        mapInterface?.mapErrorDetected()
    }
}
