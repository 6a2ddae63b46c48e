/*
 * Binds the callhistory_view_voicemessage layout, whose views are inflated straight into a parent
 * the caller gives instead of under a root of their own. inflate always attaches to parent and
 * then binds parent itself. So getRoot returns that parent, and mediaplayer is found among its
 * descendants.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.history.mediaplayer.ValtatixMediaPlayerHistoryView;

public final class CallhistoryViewVoicemessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ValtatixMediaPlayerHistoryView mediaplayer;

  private CallhistoryViewVoicemessageBinding(@NonNull View rootView,
      @NonNull ValtatixMediaPlayerHistoryView mediaplayer) {
    this.rootView = rootView;
    this.mediaplayer = mediaplayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CallhistoryViewVoicemessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with the message parent before anything is
    // inflated. The @NonNull annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. That is why bind can then search
    // parent for the media player.
    inflater.inflate(R.layout.callhistory_view_voicemessage, parent);
    return bind(parent);
  }

  @NonNull
  public static CallhistoryViewVoicemessageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.mediaplayer;
      ValtatixMediaPlayerHistoryView mediaplayer = rootView.findViewById(id);
      if (mediaplayer == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so bind accepts any view that contains a
      // mediaplayer child.
      return new CallhistoryViewVoicemessageBinding(rootView, mediaplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
