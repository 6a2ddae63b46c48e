package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * A button whose only content is a placeholder icon: the [icon] with the [word] that names what it does under it,
 * both in one column that takes the button's [modifier] (its place and its tap area), as XML's ButtonWord style.
 */
@Composable
fun IconWithWord(word: String, modifier: Modifier, color: Color = MaterialTheme.colorScheme.onBackground, icon: @Composable () -> Unit) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        icon()
        Text(text = word, fontSize = 11.sp, maxLines = 1, color = color)
    }
}
