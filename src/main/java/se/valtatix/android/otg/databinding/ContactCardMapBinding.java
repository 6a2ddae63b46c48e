/*
 * Gives callers typed, non-null references to the views of the contact_card_map layout: the
 * address text rows, two pin containers with their images, a location text and the map view. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id, casts the root to RelativeLayout and stores everything through the private
 * constructor. If any child is absent, bind throws rather than returning a partly filled binding,
 * so every public field of a returned instance is non-null.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTouchInterceptingMapView;

public final class ContactCardMapBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot. It is the same object as
   * contactCardMapRootview.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addressContainer;

  @NonNull
  public final ValtatixTextView addressCountryTextview;

  @NonNull
  public final ValtatixTextView addressPostalCodeAndCityTextview;

  @NonNull
  public final ValtatixTextView addressStreetTextview;

  @NonNull
  public final ValtatixTextView addressTitleTextview;

  /**
   * Not found by id: bind fills this field with the root itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout contactCardMapRootview;

  @NonNull
  public final ValtatixTextView mapAddress;

  @NonNull
  public final LinearLayout mapAddressPinContainer;

  @NonNull
  public final ImageView mapAddressPinImageview;

  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final ValtatixTextView mapLocationTextview;

  @NonNull
  public final LinearLayout mapPositionPinContainer;

  @NonNull
  public final ImageView mapPositionPinImageview;

  /**
   * findChildViewById is generic, so if the layout declares a different class under map_view, the
   * assignment in bind throws ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final ValtatixTouchInterceptingMapView mapView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The constructor only stores the references and validates nothing.
   */
  private ContactCardMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addressContainer, @NonNull ValtatixTextView addressCountryTextview,
      @NonNull ValtatixTextView addressPostalCodeAndCityTextview,
      @NonNull ValtatixTextView addressStreetTextview, @NonNull ValtatixTextView addressTitleTextview,
      @NonNull RelativeLayout contactCardMapRootview, @NonNull ValtatixTextView mapAddress,
      @NonNull LinearLayout mapAddressPinContainer, @NonNull ImageView mapAddressPinImageview,
      @NonNull RelativeLayout mapContainer, @NonNull ValtatixTextView mapLocationTextview,
      @NonNull LinearLayout mapPositionPinContainer, @NonNull ImageView mapPositionPinImageview,
      @NonNull ValtatixTouchInterceptingMapView mapView) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressCountryTextview = addressCountryTextview;
    this.addressPostalCodeAndCityTextview = addressPostalCodeAndCityTextview;
    this.addressStreetTextview = addressStreetTextview;
    this.addressTitleTextview = addressTitleTextview;
    this.contactCardMapRootview = contactCardMapRootview;
    this.mapAddress = mapAddress;
    this.mapAddressPinContainer = mapAddressPinContainer;
    this.mapAddressPinImageview = mapAddressPinImageview;
    this.mapContainer = mapContainer;
    this.mapLocationTextview = mapLocationTextview;
    this.mapPositionPinContainer = mapPositionPinContainer;
    this.mapPositionPinImageview = mapPositionPinImageview;
    this.mapView = mapView;
  }

  /**
   * Typed as RelativeLayout because bind casts the root to that class before building the binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactCardMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached, so the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCardMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root, which bind needs.
    // With true it would return parent, and bind would search and cast the wrong view. parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.contact_card_map, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactCardMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The only normal exit from this block is the return at its end, so reaching the code after it
    // always means a lookup failed. The fixed lookup order decides which id is reported when
    // several views are absent.
    missingId: {
      id = R.id.address_container;
      RelativeLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_country_textview;
      ValtatixTextView addressCountryTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressCountryTextview == null) {
        break missingId;
      }

      id = R.id.address_postal_code_and_city_textview;
      ValtatixTextView addressPostalCodeAndCityTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressPostalCodeAndCityTextview == null) {
        break missingId;
      }

      id = R.id.address_street_textview;
      ValtatixTextView addressStreetTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressStreetTextview == null) {
        break missingId;
      }

      id = R.id.address_title_textview;
      ValtatixTextView addressTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleTextview == null) {
        break missingId;
      }

      // The root is cast, not looked up, and id is left unchanged. A root that is not a
      // RelativeLayout therefore throws ClassCastException here, not the missing-view message.
      RelativeLayout contactCardMapRootview = (RelativeLayout) rootView;

      id = R.id.map_address;
      ValtatixTextView mapAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapAddress == null) {
        break missingId;
      }

      id = R.id.map_address_pin_container;
      LinearLayout mapAddressPinContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapAddressPinContainer == null) {
        break missingId;
      }

      id = R.id.map_address_pin_imageview;
      ImageView mapAddressPinImageview = ViewBindings.findChildViewById(rootView, id);
      if (mapAddressPinImageview == null) {
        break missingId;
      }

      id = R.id.map_container;
      RelativeLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_location_textview;
      ValtatixTextView mapLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (mapLocationTextview == null) {
        break missingId;
      }

      id = R.id.map_position_pin_container;
      LinearLayout mapPositionPinContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapPositionPinContainer == null) {
        break missingId;
      }

      id = R.id.map_position_pin_imageview;
      ImageView mapPositionPinImageview = ViewBindings.findChildViewById(rootView, id);
      if (mapPositionPinImageview == null) {
        break missingId;
      }

      id = R.id.map_view;
      ValtatixTouchInterceptingMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so both root fields hold one
      // object.
      return new ContactCardMapBinding((RelativeLayout) rootView, addressContainer,
          addressCountryTextview, addressPostalCodeAndCityTextview, addressStreetTextview,
          addressTitleTextview, contactCardMapRootview, mapAddress, mapAddressPinContainer,
          mapAddressPinImageview, mapContainer, mapLocationTextview, mapPositionPinContainer,
          mapPositionPinImageview, mapView);
    }
    // getResourceName turns the numeric id into its full package:type/name form. For example, a
    // missing map_view yields a name ending in id/map_view, so the message is readable instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
