/*
 * Gives typed access to the fragment_external_contacts layout, which has a ConstraintLayout root.
 * Under it sit a divider, a search view, a RecyclerView list, a toolbar and an included list item
 * wrapped in its own SingleSelectListItemBinding. Both inflate overloads end in bind, which
 * resolves each view by ID and throws a NullPointerException naming the first one that is missing.
 * The root appears twice: once as the private binding root and once as the public rootView field.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentExternalContactsBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider;

    /**
     * Despite its name this is a public field, and it holds the same ConstraintLayout object as
     * the private root field.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SearchView searchviewWidget;

    @NonNull
    public final RecyclerView simpleUserList;

    @NonNull
    public final ValtatixToolbarView valtatixToolbarView;

    /**
     * A nested binding built from the included view with ID unknownNumberView, not the view
     * itself.
     */
    @NonNull
    public final SingleSelectListItemBinding unknownNumberView;

    private FragmentExternalContactsBinding(@NonNull ConstraintLayout root, @NonNull View divider,
            @NonNull ConstraintLayout rootView, @NonNull SearchView searchviewWidget,
            @NonNull RecyclerView simpleUserList, @NonNull ValtatixToolbarView valtatixToolbarView,
            @NonNull SingleSelectListItemBinding unknownNumberView) {
        this.root = root;
        this.divider = divider;
        this.rootView = rootView;
        this.searchviewWidget = searchviewWidget;
        this.simpleUserList = simpleUserList;
        this.valtatixToolbarView = valtatixToolbarView;
        this.unknownNumberView = unknownNumberView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentExternalContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExternalContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the ConstraintLayout root instead of
        // the parent. Attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_external_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExternalContactsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // This cast runs after the divider lookup. A root that is not a ConstraintLayout
            // throws a ClassCastException here, before the remaining IDs are checked.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.searchview_widget;
            SearchView searchviewWidget = (SearchView) rootView.findViewById(id);
            if (searchviewWidget == null) {
                break missingId;
            }

            id = R.id.simple_user_list;
            RecyclerView simpleUserList = (RecyclerView) rootView.findViewById(id);
            if (simpleUserList == null) {
                break missingId;
            }

            id = R.id.valtatix_toolbar_view;
            ValtatixToolbarView valtatixToolbarView = (ValtatixToolbarView) rootView.findViewById(id);
            if (valtatixToolbarView == null) {
                break missingId;
            }

            id = R.id.unknownNumberView;
            View unknownNumberView = rootView.findViewById(id);
            if (unknownNumberView == null) {
                break missingId;
            }
            // SingleSelectListItemBinding.bind runs only once the included view has been found.
            SingleSelectListItemBinding binding_unknownNumberView = SingleSelectListItemBinding.bind(unknownNumberView);

            return new FragmentExternalContactsBinding((ConstraintLayout) rootView, divider,
                    constraintLayout, searchviewWidget, simpleUserList, valtatixToolbarView,
                    binding_unknownNumberView);
        }
        // Reports the ID stored by the last lookup attempt. For example, a missing
        // simple_user_list gives a message ending in "id/simple_user_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
