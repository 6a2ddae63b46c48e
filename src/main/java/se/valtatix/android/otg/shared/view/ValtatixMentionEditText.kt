/*
 * Turns "@" plus typed letters into a pick list of chat members and keeps a map from each picked
 * name to its user. setupView loads the members, and the text watcher registered at construction
 * looks backwards from the cursor on every edit. It then shows or dismisses the popup, and a pick
 * rewrites the typed fragment. stylingDTOs rescans the current text for each recorded name, and
 * the input connection hands images committed by the keyboard to onKeyboardMedia.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.components.attachment.KeyboardMediaEvent
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ChatUserMentionDTO
import se.valtatix.api.internal.dto.StylingDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * A message field that mentions chat session members: typing "@" and part of a name offers the
 * matching members under the anchor view, and picking one writes "@Name ". stylingDTOs gives the
 * mentions still in the text. Pictures the keyboard sends go to onKeyboardMedia.
 */
class ValtatixMentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /**
     * Called with each image a keyboard commits; while it is null such content is refused.
     */
    var onKeyboardMedia: ((KeyboardMediaEvent) -> Unit)? = null

    /**
     * Pairs of display name and user; empty until setupView runs, so no popup can appear before
     * then.
     */
    private var members: List<Pair<String, ChatUserDTO>> = emptyList()
    private val mentioned = mutableMapOf<String, ChatUserDTO>()
    private var anchorId = View.NO_ID
    private val popup by lazy { ListPopupWindow(context) }

    /** The mentions in the text as it is now, each where it stands. */
    val stylingDTOs: List<StylingDTO>
        get() = mentioned.flatMap { (name, user) ->
            "@$name".toRegex(RegexOption.LITERAL).findAll(text.toString()).map {
                // Each literal occurrence of "@Name" gets its own entry, e.g. "Hi @Ann" gives the
                // range 3..6, so startPosition 3 and length 4; the reference carries only the
                // user's key.
                StylingDTO().apply {
                    startPosition = it.range.first
                    length = it.range.last - it.range.first + 1
                    stylingReference = ChatUserMentionDTO().apply { chatUser = ChatUserDTO().apply { key = user.key } }
                }
            }.toList()
        }

    /** The members of chatSessionEntityKey's session can be mentioned, offered under the view anchorId. */
    fun setupView(host: Any, anchorId: Int, chatSessionEntityKey: ChatSessionEntityKey?) {
        this.anchorId = anchorId
        // A null key or an uncached session gives no members, and a null removed flag keeps a
        // member. Names are first and last name joined by a space with nulls skipped, and members
        // without a contact or with a blank name are dropped.
        members = chatSessionEntityKey?.let { ValtatixApplication.apiClient.cache.getChatSession(it) }?.members.orEmpty()
            .filter { it.removed != true }
            .mapNotNull { user -> user.contact?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ") }?.ifBlank { null }?.let { it to user } }
    }

    private val mentionWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // A negative selection end means there is no cursor, and the popup is left as it is.
            val end = selectionEnd.takeIf { it >= 0 } ?: return
            // Searches backwards from the character before the cursor; with the cursor at 0 the
            // start index is -1 and nothing is found.
            val at = s.lastIndexOf('@', end - 1)
            val typed = if (at >= 0) s.substring(at + 1, end) else null
            // A space after the "@" ends the search, e.g. "@an" matches names starting with "An"
            // in any case, but "@Ann L" matches nothing.
            val matches = if (typed == null || typed.contains(' ')) emptyList() else members.filter { it.first.startsWith(typed, ignoreCase = true) }
            if (matches.isEmpty()) return popup.dismiss()
            popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, matches.map { it.first }))
            // Before setupView anchorId is NO_ID, nothing is found, and the popup hangs under this
            // field.
            popup.anchorView = rootView.findViewById(anchorId) ?: this@ValtatixMentionEditText
            popup.setOnItemClickListener { _, _, position, _ ->
                val (name, user) = matches[position]
                mentioned[name] = user
                // The replacement ends in a space, so the edit it triggers finds a space after "@"
                // and offers nothing.
                s.replace(at, end, "@$name ")
                popup.dismiss()
            }
            popup.show()
        }
    }

    init {
        addTextChangedListener(mentionWatcher)
    }

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(editorInfo) ?: return null
        EditorInfoCompat.setContentMimeTypes(editorInfo, arrayOf("image/*"))
        return InputConnectionCompat.createWrapper(connection, editorInfo) { info, flags, _ ->
            if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                runCatching { info.requestPermission() }
            }
            // Returning false with no handler tells the keyboard the content was not taken; the
            // event's type is the description's first mime type.
            onKeyboardMedia?.let { it(KeyboardMediaEvent(info, info.description.getMimeType(0))); true } ?: false
        }
    }
}
