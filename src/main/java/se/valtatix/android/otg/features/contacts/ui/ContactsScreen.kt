package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.service.ConferenceItem
import se.valtatix.android.otg.shared.ktextensions.isAnyOf
import se.valtatix.android.otg.shared.utils.ValtatixEventBus
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appIconOnBrand
import se.valtatix.android.otg.theme.appRed
import se.valtatix.android.otg.theme.size
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.dto.VoicemailDTO

// Shows a phone icon that places a call and reflects the state of the current call.
@Composable
fun CallButton(
    modifier: Modifier = Modifier,
    callableDTO: Any?,
    preferredCalledNumberDTO: NumberDTO? = null,
    isCircular: Boolean = false,
    onPhoneIconClick: (Any?) -> Unit
) {
    // Captured once. After that, only call events from the bus change it.
    val hasActiveCall = remember { mutableStateOf(Utils.hasActiveCallNullable) }
    // Read once and never refreshed here, so a later login or logout does not affect the tint
    // until the button is recreated.
    val loggedInSipInfo = remember { mutableStateOf(ValtatixApplication.loggedInExtension?.sipInfo) }

    // Stays null unless the callable is an ExtensionDTO or a bus event sets it.
    val otherExtensionState: MutableState<ExtensionDTO.ExtensionState?> = remember { mutableStateOf((callableDTO as? ExtensionDTO)?.state) }

    // Resolved once per composition. A history item prefers its phone book contact over its own
    // contact.
    val contact: MutableState<ContactDTO?> = remember {
        mutableStateOf(
            when (callableDTO) {
                is ContactDTO -> callableDTO
                is ExtensionDTO -> callableDTO.contact
                is QueueDTO -> callableDTO.contact
                is ReferDTO -> callableDTO.contact
                is ConferenceItem -> callableDTO.contact
                is VoicemailDTO -> callableDTO.contact
                is HistoryItem -> callableDTO.phoneBookContact ?: callableDTO.contact
                else -> null
            }
        )
    }

    val coroutineScope = rememberCoroutineScope()
    // Keeps the call state and the other extension's state in sync with bus events.
    LaunchedEffect(key1 = Unit) {
        // The Unit key subscribes once. Collection runs in the composition's scope, so it is
        // cancelled when the button leaves composition.
        ValtatixEventBus.events
            .filter { event -> event.filterCallEvent() }
            .onEach { event -> event.handleCallEvent(callableDTO, hasActiveCall, otherExtensionState) }
            .launchIn(coroutineScope)
    }

    // Tries the preferred number first, then the contact's number, then the callable itself.
    val callableNumberDTO = contact.callableNumber(preferredCalledNumberDTO)
        ?: contact.callableNumber(contact.value)
        ?: contact.callableNumber(callableDTO)

    // Without a callable number, nothing is drawn.
    callableNumberDTO?.also {
        val appBrand = MaterialTheme.colorScheme.appBrand
        // Keeps its last color when the other extension's state turns null, because it is only
        // reassigned while that state is non-null.
        val backgroundColor: MutableState<Color> = remember { mutableStateOf(appBrand) }
        otherExtensionState.value?.run {
            backgroundColor.value =
                if (this == ExtensionDTO.ExtensionState.IN_CALL) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appBrand
        }
        (if (isCircular) Modifier.size(MaterialTheme.size.xxLarge).background(backgroundColor.value)
            .border(1.dp, backgroundColor.value, RoundedCornerShape(50))
        else modifier).clickable {
            // Here `it` is the resolved number from `also`, not the original callable.
            onPhoneIconClick(it)
        }.also { iconModifier ->
            Box(
                modifier = iconModifier,
                contentAlignment = Alignment.Center
            ) {
                // The tint is red only with an active call, a logged-in SIP identity, and the
                // other extension in a call or ringing. The circular style always uses the
                // on-brand tint.
                Image(
                    modifier = Modifier,
                    painter = painterResource(
                        id = if (hasActiveCall.value) R.drawable.ic_phone_forwarded_black_24dp else R.drawable.ic_phone_black_24dp
                    ),
                    contentDescription = "",
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(
                        if (isCircular) MaterialTheme.colorScheme.appIconOnBrand
                        else if (hasActiveCall.value && loggedInSipInfo.value != null &&
                            otherExtensionState.value.isAnyOf(
                                arrayOf(
                                    ExtensionDTO.ExtensionState.IN_CALL,
                                    ExtensionDTO.ExtensionState.RINGING_CALL
                                )
                            )
                        ) MaterialTheme.colorScheme.appRed else MaterialTheme.colorScheme.appIcon
                    ),
                )
            }
        }
    }
}
