/*
 * Sticky-header variant that passes all four arguments unchanged to ContactHeader, so the toggled
 * group and rotation behave as in ContactItemHeader.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * This is the same delegation as ContactItemHeader, and the two differ only in name.
 */
@Composable
internal fun LazyItemScope.ContactStickyHeader(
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
