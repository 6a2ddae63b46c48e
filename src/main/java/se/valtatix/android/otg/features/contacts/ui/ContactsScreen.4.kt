package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.contacts.model.ContactsViewModel
import se.valtatix.android.otg.features.contacts.model.ContactsViewModelFactory
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.utils.CustomerUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.SearchableDisposeLaunch
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.getAppIcon

// Contacts screen: wires the view model, the top bar actions, a pending invite number
// handed back through the saved state handle and the invitation result snackbar.
@androidx.compose.runtime.Composable
fun ContactsScreen(
    navHostController: NavHostController,
    tvxTopAppBarViewModel: TvxTopAppBarViewModel,
    modifier: Modifier,
    snackbarHostState: SnackbarHostState
) {

    val coroutineScope = rememberCoroutineScope()
    // The number format follows the device's default locale.
    val viewModel : ContactsViewModel =
        viewModel(factory = ContactsViewModelFactory(log(AppDestination.Contacts.route), NumberFormat.getInstance(
            Locale.getDefault())))

    // On app resume, reload contacts and favorites from the cache.
    TvxAppResume(repository = viewModel.repository, TAG = "ContactsScreen", postedX = {
        viewModel.fetchCachedContacts()
        viewModel.fetchCachedFavorites()
    })

    // Evaluated once per entry into composition; the overflow action is only added for admins of
    // this customer type.
    val isFlowFreeAndAdmin = remember {
        CustomerUtils.isFlowFreeAndAdmin()
    }

    val savedStateHandle =
        navHostController?.currentBackStackEntry?.savedStateHandle
    // An empty string means no invite number is pending; another screen sets this key to request
    // an invite.
    val stateFlow = savedStateHandle?.getStateFlow("INVITE_EXTRA_NUMBER", "")
    val memberVal = stateFlow?.collectAsState("")

    val successResult = viewModel.invitationResult
    tvxTopAppBarViewModel.run {
        if(isFlowFreeAndAdmin) {
            setRightActions {
                Image(
                    modifier = Modifier.size(48.dp)
                        .clickable(onClick = {
                            viewModel.setShowBottomSheet(true)
                        }),
                    contentScale = ContentScale.Inside,
                    painter = painterResource(R.drawable.ic_more_vert_white_24dp),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(getAppIcon(MaterialTheme.colorScheme))
                )
            }
        }
    }

    SearchableDisposeLaunch(onCreated = LaunchedEffect@{
        if (memberVal?.value.isNotNullOrEmpty()) {
            // Remove the pending number before inviting so the same number is not invited again
            // when this screen is composed or created again.
            navHostController?.currentBackStackEntry?.savedStateHandle?.remove<String?>(
                "INVITE_EXTRA_NUMBER"
            )
            viewModel.invite(memberVal?.value!!)
        }
    }, vm = viewModel)



    // Consume the result once by clearing it before showing the snackbar, so the next
    // recomposition sees null and does not launch it again.
    val success = successResult.value
    if (success != null) {
        viewModel.invitationResult.value = null
        coroutineScope.launch(
            block = remember<suspend CoroutineScope.() -> Unit>(snackbarHostState, success) {
                {
                    val message: String = when (success) {
                        true -> R.string.flow_invite_sent.getLocalized()
                        false -> R.string.could_not_send_flow_invite.getLocalized()
                    }
                    snackbarHostState.showSnackbar(message = message, duration = SnackbarDuration.Short)
                }
            })
    }

    ContactsContent(modifier = modifier, viewModel = viewModel, navHostController = navHostController)

    navHostController?.let {
        ContactsMoreMenuBottomSheet(
            navHostController = it,
            viewModel = viewModel
        )
    }

}
