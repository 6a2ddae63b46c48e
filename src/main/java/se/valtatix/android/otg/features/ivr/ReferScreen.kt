/*
 * Shows one refer entry as a Compose screen: an avatar, the entry's display number and a call
 * button, plus a profile status line when a profile is attached. ReferScreen builds a
 * ReferViewModel from the given key and a logger through ReferViewModelFactory, hands its
 * repository to TvxAppResume, and reads the refer state to fill the row. The view model's title is
 * copied into the shared top bar view model on each composition. Calls are passed to MainActivity
 * when the composable's context resolves to one.
 */
package se.valtatix.android.otg.features.ivr

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.contacts.ui.CallButton
import se.valtatix.android.otg.features.ivr.model.ReferViewModel
import se.valtatix.android.otg.features.ivr.model.ReferViewModelFactory
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.ProfileStatus
import se.valtatix.android.otg.shared.compose.utilcompose.TvxAppResume
import se.valtatix.android.otg.shared.ktextensions.getActivity
import se.valtatix.android.otg.shared.ktextensions.displayNumber
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.view.TvxTopAppBarViewModel
import se.valtatix.android.otg.theme.appDarkGrey
import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.circleShape
import se.valtatix.android.otg.theme.spacing
import se.valtatix.android.otg.theme.subtitle1Regular

@Composable
fun ReferScreen(
    key: String,
    appBarviewModel: TvxTopAppBarViewModel
){
    val context = LocalContext.current

    // A new factory is built on every recomposition, but viewModel() only uses it when no
    // ReferViewModel exists yet in the current owner, so a later key does not replace an existing
    // model.
    val viewModelFactory = ReferViewModelFactory(
        key,
        log(AppDestination.Refer)
    )

    val vm: ReferViewModel = viewModel(modelClass = ReferViewModel::class.java, factory = viewModelFactory)
    TvxAppResume(vm.repository, "ReferScreen")

    // Reading through the delegate subscribes this composable, so a new refer value recomposes the
    // row below.
    val refer by vm.refer

    // This assignment runs during composition, so it repeats on every recomposition and keeps the
    // bar title in step with the view model.
    appBarviewModel.title.value = vm.title
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(MaterialTheme.spacing.standardScreenPadding),
        contentAlignment = Alignment.TopStart
    ){
        Column (modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ){
                // Only the first element of the pair, a drawable resource id, is used here, and
                // the tint always comes from the theme's appIcon color.
                Image(
                    painter = painterResource(id = refer.getAvatarIconAndColor().first),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = MaterialTheme.spacing.small)
                        .size(36.dp)
                        .border(
                            width = .25.dp,
                            color = MaterialTheme.colorScheme.appMidGrey,
                            shape = circleShape
                        ),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.appIcon),
                )
                // A null display number becomes an empty string. The text keeps its weight of 1,
                // so it still fills the remaining width and the call button stays at the row's
                // end.
                Text(text = refer.referDTO.number.displayNumber ?: "",
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.subtitle1Regular.copy(
                        color = MaterialTheme.colorScheme.appDarkGrey
                    )
                )
                // A null callback value is ignored, and nothing happens when the context does not
                // resolve to a MainActivity.
                CallButton(modifier = Modifier.align(Alignment.CenterVertically), callableDTO = refer.referDTO){
                    it?.let {
                        (context.getActivity() as? MainActivity)?.callAction(it)
                    }

                }
            }
            // Profile status line
            refer.profileDTO?.let {
                // The line is shown only when profileDTO is non-null, yet the item passed in is
                // referDTO.
                ProfileStatus(modifier = Modifier.padding(top = MaterialTheme.spacing.small), item = refer.referDTO)
            }
        }


    }

}
