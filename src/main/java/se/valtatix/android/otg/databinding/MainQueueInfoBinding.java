/*
 * Binds the main_queue_info layout, a LinearLayout holding a queue image, a ProfilestatusView and
 * a text view. inflate produces the root and passes it to bind. bind checks the three IDs in order
 * and builds the instance only when all three are found. Otherwise it throws with the name of the
 * first missing ID.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ProfilestatusView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * ViewBinding class for {@link se.valtatix.android.otg.R.layout#main_queue_info}
 */
@SuppressWarnings("unused")
public final class MainQueueInfoBinding {
    /**
     * Private root, returned as View by getRoot and as LinearLayout by getRoot_2. Both return the
     * same object.
     */
    private final LinearLayout rootView;
    public final ImageView callQueue;
    /**
     * Custom view looked up by a camelCase ID. If the element under that ID is not a
     * ProfilestatusView, the assignment in bind throws ClassCastException.
     */
    public final ProfilestatusView profileStatusView;
    public final ValtatixTextView queueNumber;

    private MainQueueInfoBinding(LinearLayout rootView, ImageView callQueue,
            ProfilestatusView profileStatusView, ValtatixTextView queueNumber) {
        this.rootView = rootView;
        this.callQueue = callQueue;
        this.profileStatusView = profileStatusView;
        this.queueNumber = queueNumber;
    }

    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    @NonNull
    public LinearLayout getRoot_2() {
        return rootView;
    }

    @NonNull
    public static MainQueueInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainQueueInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters because attachToRoot is false.
        // Attachment is done separately afterwards, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.main_queue_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainQueueInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run call_queue, then profileStatusView, then queue_number. The first absent one
        // breaks to the throw, with id naming it.
        missingId: {
            id = R.id.call_queue;
            ImageView callQueue = rootView.findViewById(id);
            if (callQueue == null) {
                break missingId;
            }

            id = R.id.profileStatusView;
            ProfilestatusView profileStatusView = rootView.findViewById(id);
            if (profileStatusView == null) {
                break missingId;
            }

            id = R.id.queue_number;
            ValtatixTextView queueNumber = rootView.findViewById(id);
            if (queueNumber == null) {
                break missingId;
            }

            // Only reached with all three views non-null. The root cast to LinearLayout throws
            // ClassCastException if the layout root is another type.
            return new MainQueueInfoBinding((LinearLayout) rootView, callQueue, profileStatusView,
                    queueNumber);
        }
        // Resource name of the failing ID, used in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
