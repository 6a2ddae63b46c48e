/*
 * Renders a contact group header in a lazy list by passing its arguments to ContactHeader, with
 * toggledGroup handed over as groupToggleControl.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * The body matches ContactStickyHeader, so changes to header behaviour belong in ContactHeader.
 */
@Composable
internal fun LazyItemScope.ContactItemHeader(
    viewModel: ContactsViewModel,
    group: RecyclerViewGroup,
    toggledGroup: MutableState<String>,
    rotatedValue: Float
) = ContactHeader(
    viewModel = viewModel,
    group = group,
    groupToggleControl = toggledGroup,
    rotatedValue = rotatedValue
)
