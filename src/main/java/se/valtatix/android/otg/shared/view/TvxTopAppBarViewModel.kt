package se.valtatix.android.otg.shared.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.activity.BaseActivity

class TvxTopAppBarViewModel(
    startDestination: AppDestination,
    navHostController: NavController,
    setResult: () -> Unit = {}
) : ViewModel() {
    var result: Any? = null
    var navHostController: NavController = navHostController
    var setResult: () -> Unit = setResult
    // setResult is read when back is clicked, so a later reassignment takes effect. The activity
    // is the one showing the bar at the click, not kept here, as this view model outlives a
    // configuration change.
    var onBackClicked: (BaseActivity) -> Unit = { activity ->
        activity.navigationController.onBackPressed(activity)
        this.setResult()
    }
    // Held as a MutableState rather than delegated, so callers read and write title.value.
    var title = mutableStateOf("")
    var showBackButton: Boolean by mutableStateOf(false)
    var showAvatarProfileStatus: Boolean by mutableStateOf(true)
    // null leaves the slot empty. Assigning a value recomposes readers.
    var leftActions: (@Composable RowScope.() -> Unit)? by mutableStateOf(null)
    var rightActions: (@Composable RowScope.() -> Unit)? by mutableStateOf(null)
    var customTitle: (@Composable BoxScope.() -> Unit)? by mutableStateOf(null)

    companion object {
        const val RESULT = "TVX_RESULT"
    }

}
