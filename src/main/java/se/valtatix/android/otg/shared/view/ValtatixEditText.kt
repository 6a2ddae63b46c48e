/*
 * An edit text that keeps the soft keyboard inline. Each time an input connection is created, it
 * adds two flags to the editor info so the keyboard does not switch to a fullscreen extract
 * editor.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.AppCompatEditText

class ValtatixEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        // Keeps the keyboard from switching to the fullscreen extract editor
        private const val IME_FLAGS = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
    }

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(editorInfo)
        // The flags are ORed in after the superclass call, so any options the superclass wrote are
        // kept and only the two no-fullscreen bits are added.
        editorInfo.imeOptions = editorInfo.imeOptions or IME_FLAGS
        return connection
    }
}
