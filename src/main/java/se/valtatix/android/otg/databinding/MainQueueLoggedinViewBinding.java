/*
 * Binds the main_queue_loggedin_view layout, whose single child of interest is an included
 * member-info block. bind finds that block's view and hands it to MemberInfoLayoutBinding.bind, so
 * callers reach its contents through a nested binding. A missing block stops bind with an
 * exception naming its ID. The root must be a LinearLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.valtatix.android.otg.R;

/**
 * ViewBinding class for {@link se.valtatix.android.otg.R.layout#main_queue_loggedin_view}
 */
@SuppressWarnings("unused")
public final class MainQueueLoggedinViewBinding {
    private final LinearLayout rootView;
    /**
     * Nested binding rather than a raw view. Its contents are resolved when this binding is
     * created, not on first access.
     */
    public final MemberInfoLayoutBinding loggedInViewMembers;

    private MainQueueLoggedinViewBinding(LinearLayout rootView,
            MemberInfoLayoutBinding loggedInViewMembers) {
        this.rootView = rootView;
        this.loggedInViewMembers = loggedInViewMembers;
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
    public static MainQueueLoggedinViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainQueueLoggedinViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root reaches bind. An attach request is then
        // carried out by adding the root to the parent, which must be non-null.
        View root = inflater.inflate(R.layout.main_queue_loggedin_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainQueueLoggedinViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.logged_in_view_members;
            // Looked up as a plain View because only MemberInfoLayoutBinding.bind knows the
            // block's inner structure.
            View loggedInViewMembers = rootView.findViewById(id);
            if (loggedInViewMembers == null) {
                break missingId;
            }
            // Nothing here catches exceptions, so a failure inside MemberInfoLayoutBinding.bind
            // propagates from this bind unchanged.
            MemberInfoLayoutBinding bindingLoggedInViewMembers = MemberInfoLayoutBinding.bind(loggedInViewMembers);

            return new MainQueueLoggedinViewBinding((LinearLayout) rootView,
                    bindingLoggedInViewMembers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Same error path as the single check above: the message names logged_in_view_members when
        // that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
