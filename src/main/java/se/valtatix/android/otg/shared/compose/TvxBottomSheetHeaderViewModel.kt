/*
 * Holds a bottom-sheet header's settings in a ViewModel.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModel

class TvxBottomSheetHeaderViewModel : ViewModel() {
    var title: String = ""
    var style: TextStyle? = null
    var avatarViewModel: AvatarViewModel? = null
    var textAlign: TextAlign = TextAlign.Start
    var icon: Int? = null
    /**
     * Only the two action buttons are Compose state, so replacing them recomposes readers; the
     * plain fields above trigger no recomposition.
     */
    var startActionButton: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)
    var endActionButton: MutableState<(@Composable () -> Unit)?> = mutableStateOf(null)

}
