package se.valtatix.android.otg.features.contacts.model

import android.Manifest
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.ValtatixEventBus

/**
 * coroutine body used in [ContactsViewModel.initData]
 */
internal class InitDataCoroutine(private val delay: Ref.LongRef, private val model: ContactsViewModel) {
	suspend operator fun invoke() {
		// The delay is read from the shared Ref only when this runs, so earlier changes to it take
		// effect.
		delay(delay.element)
		model.fetchExtensions()
		model.fetchContacts()
		model.fetchFavorites()
		model.fetchCallRecords()
		model.fetchSocialContacts()
		if (PermissionsHelper.isPermissionGranted(model.context, Manifest.permission.READ_CONTACTS)) {
			model.fetchPhoneBookContacts()
		} else {
			// Without the permission, filtered bus events go to InitDataRefreshAction, collected in
			// viewModelScope so they stop when the model is cleared.
			val events: SharedFlow<Any> = ValtatixEventBus.events
			InitDataFilterFlow(InitDataStringFlow(InitDataSubscribeFlow(events)))
					.onEach(InitDataRefreshAction(model)::invoke).launchIn(model.viewModelScope)
		}
	}
}
