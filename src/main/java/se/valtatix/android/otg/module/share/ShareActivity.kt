/*
 * Lets a signed-in user pick chats and colleagues from a grouped multi-select list and send them
 * the text or image received through an ACTION_SEND intent. onCreate reads the intent into two
 * share flags, and the first onResume builds the list groups and the adapter. The selection in
 * selected is mirrored as colored names in the invite field. List taps rebuild that field through
 * updateSelected, and deleting inside a name in the field removes its key through the text
 * watcher; both hold the spanHolders lock. The toolbar's right action first switches to a preview
 * view, and a second tap sends one message per selected key, creating a new session for
 * colleagues, then finishes the activity.
 */
package se.valtatix.android.otg.module.share

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityShareBinding
import se.valtatix.android.otg.databinding.MultiSelectInviteViewBinding
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentMedia
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentUtil
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.features.contacts.Extension
import se.valtatix.android.otg.module.multiselect.MultiselectFilterGroupAdapter
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.data.Comparators
import se.valtatix.android.otg.shared.fragments.extensionlist.ExtensionListContract
import se.valtatix.android.otg.shared.fragments.extensionlist.ExtensionListPresenter
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.ImageHelper
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.UserUtils
import se.valtatix.android.otg.shared.utils.Utils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.videocompress.VideoCompress
import se.valtatix.android.otg.shared.wrapperobjects.VideoInfo
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.RoomType
import se.valtatix.api.internal.dto.StylingDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.EntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey
import se.valtatix.api.internal.util.RequestConfig

/**
 * Acts as its own presenter view and multi-select listener, so the presenter and the adapter call
 * back into this activity.
 */
class ShareActivity : ValtatixActivity(), ExtensionListContract.View, MultiselectFilterGroupAdapter.MultiSelectListener {
    private lateinit var binding: ActivityShareBinding
    private lateinit var inviteBinding: MultiSelectInviteViewBinding
    /**
     * Display order of the groups. createDataForAdapter appends to it, so it is filled only once,
     * on the first resume.
     */
    private var mGroupOrder: MutableList<RecyclerViewGroup> = ArrayList()
    /**
     * Rows of each group, keyed by the same group objects as mGroupOrder; a LinkedHashMap keeps
     * insertion order.
     */
    private var mItems: MutableMap<RecyclerViewGroup, MutableList<PresentableItem>> = LinkedHashMap()
    private var multiSelectAdapter: MultiselectFilterGroupAdapter? = null
    /**
     * Set after the first onResume so the list and adapter are built only once per activity
     * instance.
     */
    private var hasResumedBefore = false
    /**
     * Selected chat-session and extension keys in tap order. This order sets the order of names in
     * the invite field and of recipients in doShare.
     */
    private var selected: ArrayList<EntityKey<*>> = ArrayList()
    private var mPresenter: ExtensionListContract.Presenter? = null
    /**
     * Span positions of the names in the invite field. Code that reads or replaces the list
     * synchronizes on this reference, and null means no list has been built yet.
     */
    private val spanHolders = AtomicReference<ArrayList<SpanHolder>?>()
    private lateinit var shareIntent: Intent
    /**
     * At most one of these two flags is set, from the intent's MIME type in onCreate.
     */
    private var doShareImage = false
    private var doShareText = false
    /**
     * Filled by fixSelectedState only while the share view shows an image share; doShare attaches
     * it when it is non-null.
     */
    private var imageUri: Uri? = null
    /**
     * Holds the uploaded attachment between the upload callback and the per-recipient sends.
     */
    private var attachmentDTO: AttachmentDTO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareBinding.inflate(layoutInflater)
        inviteBinding = MultiSelectInviteViewBinding.bind(binding.root)
        setContentView(binding.root)
        // Kept hidden until the first onResume has built the list.
        binding.root.visibility = View.GONE
        initToolbar()
        mPresenter = ExtensionListPresenter(
            this,
            RequestConfig(RequestConfig.RequestParam.LIVE),
            true
        )
        // A signed-out user is asked to sign in, and signInListener finishes the activity if that
        // fails.
        if (!UserUtils.isUserSignedIn(this)) {
            UserUtils.signInUser(this, signInListener)
        }
        val receivedIntent = this.intent
        val action = receivedIntent.action
        val type = receivedIntent.type
        // Only ACTION_SEND with a MIME type sets shareIntent and a flag. "text/plain" must match
        // exactly, any "image/" subtype counts as an image, and other types leave both flags
        // false.
        if (Intent.ACTION_SEND == action && type != null) {
            shareIntent = receivedIntent
            when {
                "text/plain" == type -> doShareText = true
                type.startsWith("image/") -> doShareImage = true
            }
        }
    }

    /**
     * The right action is disabled first so a second tap cannot start the step again. From the
     * list it opens the preview, where fixSelectedState re-enables it if anything is selected.
     * From the preview it sends to the selection with the edited text and its styling.
     */
    override fun onRightTextClicked() {
        mValtatixToolbarView?.setRightTextEnabled(false)
        if (binding.shareView.visibility != View.VISIBLE) {
            showShareView(shareIntent)
        } else {
            doShare(
                selected,
                imageUri,
                binding.shareText.text.toString(),
                binding.shareText.stylingDTOs
            )
        }
    }

    /**
     * Binds a new adapter over mItems and mGroupOrder to the recycler view. Call it after
     * createDataForAdapter so the groups already exist.
     */
    fun setupAdapter() {
        val adapter =
            MultiselectFilterGroupAdapter(
                this,
                mItems,
                this,
                this
            ).apply {
                binding.shareRecyclerView.adapter = this
                setItems(mItems)
                setGroupOrder(mGroupOrder)
                notifyDataSetChanged()
            }
        multiSelectAdapter = adapter
    }

    /**
     * Result of the sign-in started in onCreate; only a failed sign-in closes the activity.
     */
    val signInListener = object : UserUtils.SignInListener {

        override fun success(success: Boolean) {
            if (!success) {
                finish()
            }
        }
    }

    /**
     * Separator placed between names in the invite field; this class always writes it followed by
     * a space.
     */
    val inviteSeparator = ","

    /**
     * Turns a deletion inside a shown name into removal of the whole name and its key. It also
     * passes the text after the last name to the adapter as a search filter.
     */
    private val inviteEditTextWatcher: TextWatcher = object : TextWatcher {

        // Text to show after a name was removed. When it is non-null, the next onTextChanged, the
        // one caused by the watcher's own setText, only clears it and returns.
        var newText: String? = null
        // Set when the watcher rewrites the field, so the following change is not checked against
        // the spans. It is cleared by the next change that skips the span check.
        private var changedText = false

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            synchronized(spanHolders) {
                if (newText != null) {
                    newText = null
                    return
                }
                // Only deletions (fewer new characters than replaced) after the first character
                // are checked, so a deletion at index 0 never removes a name.
                if (start > 0 && before > count && !changedText) {
                    var remove: SpanHolder? = null
                    val spanHolderList = spanHolders.get()
                    if (spanHolderList != null) {
                        for (spanHolder in spanHolderList) {
                            // The first span whose range [start, end) contains the edit position
                            // wins; later matches are ignored.
                            if (remove == null && start < spanHolder.end && start >= spanHolder.start) {
                                newText = removeSpanText(spanHolder, s)
                                remove = spanHolder
                            }
                        }
                    }
                    if (remove != null) {
                        // The key, its span and the toolbar state are updated here, before
                        // afterTextChanged redraws the field.
                        selected.remove(remove.entityKey)
                        spanHolderList?.remove(remove)
                        spanHolders.set(spanHolderList)
                        fixSelectedState()
                    }
                } else {
                    changedText = false
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            synchronized(spanHolders) {
                var selectionStart = inviteBinding.invite.selectionStart
                var spannable2show: SpannableString = SpannableString(s)
                val spanHolderList = spanHolders.get()
                if (newText != null) {
                    // The cursor is clamped to the new, shorter text, so removing a name near the
                    // end does not leave it past the last character.
                    if (selectionStart >= newText!!.length) {
                        selectionStart = newText!!.length
                    }
                    changedText = true
                    if (spanHolderList != null) {
                        // Spans are relocated by searching for their text in the new string,
                        // because removing a name shifts every later one.
                        spannable2show = setSpansToSpannable(newText!!, spanHolderList)
                        spanHolders.set(spanHolderList)
                    }
                    // Syncs the list's checkmarks with the key removed in onTextChanged.
                    multiSelectAdapter?.setSelectedItems(this@ShareActivity.selected)
                }
                // Whatever follows the last name is the search term. For example, "Anna Berg, ca"
                // with the last span ending at 9 filters on "ca".
                multiSelectAdapter?.filter?.filter(
                    getSearchFilter(
                        spannable2show.toString(),
                        getLastSpannablePos(spanHolderList)
                    )
                )
                // This setText re-enters the watcher on the same thread. The synchronized block is
                // reentrant, and the still-set newText makes the nested onTextChanged return
                // early.
                if (changedText) {
                    inviteBinding.invite.setText(spannable2show)
                }
                inviteBinding.invite.setSelection(selectionStart)
                fixSelectedState()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    val emptyString = ""
    val space = " "

    /**
     * Returns the text after lastSpanPos, or an empty string when lastSpanPos is null or at or
     * past the end, as when nothing is typed after the last name. When the rest starts with the
     * separator, that separator is dropped and the rest is trimmed.
     */
    private fun getSearchFilter(spannable2show: String, lastSpanPos: Int?): String {
        var searchFilter = ""
        if (lastSpanPos != null && lastSpanPos < spannable2show.length) {
            searchFilter = spannable2show.subSequence(lastSpanPos, spannable2show.length)
                .toString()

            if (searchFilter.startsWith(inviteSeparator)) searchFilter = searchFilter.substring(1).trim()
        }
        return searchFilter
    }

    /**
     * Cuts the span's range out of originalText, then drops one leading separator and any leading
     * whitespace, so removing the first name does not leave the field starting with ",". For
     * example, "Anna Berg, Carl Dahl, " with a span at 0..9 gives ", Carl Dahl, ", then " Carl
     * Dahl, ", then "Carl Dahl, ".
     */
    private fun removeSpanText(
        spanToRemove: SpanHolder,
        originalText: CharSequence
    ): String {
        val start: CharSequence = originalText.subSequence(0, spanToRemove.start)
        // A span reaching the end of the text leaves nothing after it, so the end part is empty
        // instead of a slice past the end.
        val end =
            if (spanToRemove.end >= originalText.length) emptyString
            else originalText.subSequence(spanToRemove.end, originalText.length)
        var ret = "$start$end"

        if (ret.startsWith(inviteSeparator)) {
            ret = ret.substring(1)
        }
        ret = StringsUtils.leftTrim(ret)
        return ret
    }

    /**
     * Recomputes each holder's start and end in place from the first occurrence of its text in
     * originalText, and applies its color span there. Holders with the same text both land on that
     * first occurrence.
     */
    private fun setSpansToSpannable(
        originalText: String,
        spanHolderList: List<SpanHolder>
    ) : SpannableString {

        val ret = SpannableString(originalText)

        for (sh in spanHolderList) {
            val spanStr = sh.text!!
            sh.start = ret.toString().indexOf(spanStr)
            sh.end = sh.start + sh.text!!.length
            // A name no longer in the text gives start -1 and end one less than its length. It
            // gets no span, but its holder stays in the list.
            if (sh.start != -1) ret.setSpan(sh.span, sh.start, sh.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ret
    }

    /**
     * Returns the largest end offset among the holders, or 0 when the list is null or empty, so
     * the whole field becomes the search term when no names are shown.
     */
    private fun getLastSpannablePos(spanHolderList: java.util.ArrayList<SpanHolder>?): Int {
        var retVal = 0
        if (spanHolderList != null) {
            for (spanHolder in spanHolderList) {
                if (spanHolder.end > retVal) {
                    retVal = spanHolder.end
                }
            }
        }
        return retVal
    }

    /**
     * Rebuilds the invite field from selected, so it is the source of truth for the shown names.
     * Extensions show "first last" from their contact, or "" without one. Chat sessions show their
     * row's name (a one-to-one chat its other member's), and other key types are skipped.
     */
    private fun updateSelected() {
        // The adapter's checkmarks are set before the field is rebuilt, so the list and the field
        // show the same selection.
        multiSelectAdapter?.setSelectedItems(selected)
        val sb = StringBuilder()
        synchronized(spanHolders) {
            // A fresh list replaces the old one instead of being edited, so the offsets always
            // match the newly built text.
            val newSpanHolders = java.util.ArrayList<SpanHolder>()
            for (entityKey in selected) {
                if (entityKey is ExtensionEntityKey) {
                    val ext = ValtatixApplication.apiClient.cache.getExtension(entityKey)
                    var name = ""
                    val contact = ext?.contact
                    if (contact != null) {
                        val firstname = contact.firstName
                        val lastname = contact.lastName
                        name = "$firstname$space$lastname"
                    }
                    createAndAddSpanHOlder(name, sb, entityKey, newSpanHolders)
                } else if (entityKey is ChatSessionEntityKey) {
                    val chatSession = ValtatixApplication.apiClient.cache.getChatSession(
                        entityKey
                    )
                    // The session is read from the cache with !!, so a selected chat key missing
                    // from the cache throws here.
                    createAndAddSpanHOlder(ChatSessionItem(chatSession!!).displayName ?: "", sb, entityKey, newSpanHolders)
                }
            }
            // A trailing ", " follows the last name so typing starts a new search term; with no
            // selection the field becomes empty.
            if (sb.isNotEmpty()) {
                sb.append(inviteSeparator + space)
            }
            val spannable = SpannableString(sb)
            for (sh in newSpanHolders) {
                spannable.setSpan(sh.span, sh.start, sh.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spanHolders.set(newSpanHolders)
            // setText fires the text watcher, and the cursor is then moved to the end.
            inviteBinding.invite.setText(spannable)
            inviteBinding.invite.setSelection(inviteBinding.invite.length())
        }
    }

    /**
     * Appends name to sb, preceded by ", " unless sb is empty, and records the name's offsets as a
     * colored span. For example, with sb "Anna Berg" and name "Carl Dahl", sb becomes "Anna Berg,
     * Carl Dahl" of length 20, so start is 11 and end is 20. An empty name gives a zero-width
     * span.
     */
    private fun createAndAddSpanHOlder(
        name: String,
        sb: StringBuilder,
        entityKey: EntityKey<*>,
        newSpanHolders: java.util.ArrayList<SpanHolder>
    ) {
        if (sb.isEmpty()) {
            sb.append(name)
        } else {
            sb.append(inviteSeparator + space)
            sb.append(name)
        }
        var span = SpanHolder()
        span.span =
            ForegroundColorSpan(AppColors.appBrand.toArgb())
        span.text = name
        span.start = sb.length - name.length
        span.end = sb.length
        span.entityKey = entityKey
        newSpanHolders.add(span)
    }

    /**
     * Toggles the key in selected and drops its span holder on removal. The toolbar and the whole
     * invite field are then rebuilt from selected.
     */
    override fun itemClicked(entityKey: EntityKey<*>) {

            if(selected.contains(entityKey)){

                selected.remove(entityKey)

                //update spanholder list
                val aholder = spanHolders.get()
                var remItem : SpanHolder? = null
                // The list is non-null here because adding a key always runs updateSelected, which
                // sets it. The last holder with a matching key is the one removed.
                for (sh in aholder!!) {
                    if(sh.entityKey == entityKey) {
                        remItem = sh
                    }
                }
                if(remItem != null) {
                    aholder.remove(remItem)
                    spanHolders.set(aholder)
                }

            } else {
                selected.add(entityKey)
            }
            fixSelectedState()
        updateSelected()
    }

    override fun onResume() {
        super.onResume()
        // Finishes whenever the user is not signed in at resume time.
        if (!UserUtils.isUserSignedIn(this)) {
            finish()
            return
        }
        // The groups and adapter are built only on the first resume, because createDataForAdapter
        // appends to mGroupOrder and would add the groups again.
        if (!hasResumedBefore) {
            binding.root.visibility = View.VISIBLE
            val linearLayoutManager = LinearLayoutManager(this)
            binding.shareRecyclerView.layoutManager = linearLayoutManager
            binding.shareRecyclerView.visibility = View.VISIBLE
            createDataForAdapter()
            setupAdapter()
        }
        // Presenter data is requested on every resume. extensionsReceived does nothing in this
        // class, so the list is not refreshed from that data.
        mPresenter?.getData()
        hasResumedBefore = true
        if (doShareImage || doShareText) {
            inviteBinding.inviteLabel.text = getString(R.string.share_to)
            inviteBinding.invite.setHint(getString(R.string.list_search_item_hint))
        }
        binding.shareText.setupView(this, R.id.message_holder, null)
        // Removing the watcher before adding it keeps a single registration across repeated
        // resumes.
        inviteBinding.invite.removeTextChangedListener(inviteEditTextWatcher)
        inviteBinding.invite.addTextChangedListener(inviteEditTextWatcher)
        if (doShareImage) {
            setToolbarTitle(getString(R.string.share_image))
        } else if (doShareText) {
            setToolbarTitle(getString(R.string.share_text))
        }
        // In list mode the left icon is shown, the back area is hidden and the right action is
        // labelled OK.
        if (binding.shareRecyclerView.visibility == View.VISIBLE) {
            binding.valtatixToolbarView.leftIcon.visibility = View.VISIBLE
            binding.valtatixToolbarView.backPressArea.visibility = View.GONE
            mValtatixToolbarView?.setRightText(getString(R.string.ok))
        }
    }

    /**
     * Shows the title with its first letter upper-cased.
     */
    override fun setToolbarTitle(toolbarTitle: String) {
        mValtatixToolbarView?.setTitle(
            StringsUtils.stringFirstLetterToUppercase(
                toolbarTitle
            )
        )
    }

    /**
     * Points the base class's toolbar field at this layout's toolbar. onCreate calls this before
     * any other use of mValtatixToolbarView.
     */
    override fun initToolbar() {
        mValtatixToolbarView = binding.valtatixToolbarView
        mValtatixToolbarView?.setUp(this, true)
    }

    /**
     * Presenter callbacks that this screen does not act on.
     */
    override fun extensionsReceived() {}
    override fun displayActiveMeeting() {}
    override fun hideActiveMeeting() {}
    override val viewActivity: FragmentActivity get() = this

    /**
     * From the preview, returns to the list and re-enables the invite field; otherwise it switches
     * to the preview layout. Both branches show the left icon and hide the back area.
     */
    override fun onBackBtnClicked() {
        if (binding.shareView.visibility == View.VISIBLE) {
            binding.shareRecyclerView.visibility = View.VISIBLE
            inviteBinding.invite.isEnabled = true
            binding.shareView.visibility = View.GONE
            binding.valtatixToolbarView.leftIcon.visibility = View.VISIBLE
            binding.valtatixToolbarView.backPressArea.visibility = View.GONE
        } else {
            binding.shareView.visibility = View.VISIBLE
            binding.shareRecyclerView.visibility = View.GONE
            binding.valtatixToolbarView.leftIcon.visibility = View.VISIBLE
            binding.valtatixToolbarView.backPressArea.visibility = View.GONE
        }
    }

    override fun onLeftIconClicked() {
        onBackPressed()
    }

    /**
     * Builds the open-chats group from cached chat sessions other than agent chats, sorted by the
     * chat-session comparator. It then builds the start-new-chat group of chat users, sorted by
     * the user's colleague sort setting. Each group is added only when its source is non-empty.
     * When any chats exist, users already in a two-member chat are left out of the second group.
     */
    fun createDataForAdapter() {
        val chatSessions =
            ValtatixApplication.apiClient.cache.chatSessionsWithoutAgentChatSessions
        Collections.sort(chatSessions, Comparators.SortMode.CHAT_SESSIONS.comparator)

        //Chat sessions / group chats or 1:1 chats
        if (chatSessions.isNotEmpty()) {
            val groupHeader = getString(R.string.open_chats)
            val group = RecyclerViewGroup(groupHeader, groupHeader, true)
            group.isExpandable = false
            mGroupOrder.add(group)
            val groupItems: MutableList<PresentableItem> = ArrayList()
            for (chatSession in chatSessions) {
                groupItems.add(ChatSessionItem(chatSession))
            }
            mItems[group] = groupItems
        }
        val sortedChatUsers = ExtensionUtils.getAllChatUsers(
            ValtatixApplication.apiClient.cache.extensions
        )
        if (sortedChatUsers.isNotEmpty()) {
            // userSettings is read with !!, so it must be set before the first resume.
            val settings = ValtatixApplication.userSettings!!
            val colleagueSortMode =
                settings.getColleagueSortMethod(ValtatixApplication.loggedInKey)
            Collections.sort(sortedChatUsers, colleagueSortMode.comparator())

            //Users
            val chatUsersNoTwoChat: List<ExtensionDTO> =
                if (chatSessions.isNotEmpty()) {
                    getExtensionsListThatIsNotInTwoMemberChat(
                        sortedChatUsers,
                        chatSessions
                    )
                } else {
                    sortedChatUsers
                }
            //Start add
            val groupUsers = getString(R.string.start_new_chat)
            val group = RecyclerViewGroup(groupUsers, groupUsers, true)
            group.isExpandable = false
            mGroupOrder.add(group)
            val userItems: MutableList<PresentableItem> = ArrayList()
            for (chatUser in chatUsersNoTwoChat) {
                userItems.add(Extension(chatUser))
            }
            mItems[group] = userItems
        }
    }

    /**
     * Keeps each extension that is not a member of any session with exactly two members. When both
     * the member and the extension have an extension key, those keys alone decide; otherwise the
     * chat user keys are compared, if both are present.
     */
    private fun getExtensionsListThatIsNotInTwoMemberChat(
        extensionsWithChat: List<ExtensionDTO>,
        chatSessions: List<ChatSessionDTO>
    ): ArrayList<ExtensionDTO> {

        val retVal: ArrayList<ExtensionDTO> = ArrayList()
        for (ext in extensionsWithChat) {
            var match = false
            for (chatSession in chatSessions) {
                if (chatSession.members != null && chatSession.members.size == 2) {
                    for (member in chatSession.members) {
                        if (member.extensionKey != null && ext.key != null) {
                            if (member.extensionKey == ext.key) {
                                match = true
                                break
                            }
                        } else if (member.key != null && ext.chatUserKey != null) {
                            if (member.key == ext.chatUserKey) {
                                match = true
                                break
                            }
                        }
                    }
                    // Stops scanning sessions at the first match; the inner break only leaves the
                    // member loop.
                    if (match) break
                }
            }
            if (!match) retVal.add(ext)
        }
        return retVal
    }

    /**
     * Enables the toolbar's right action only when something is selected. In list mode it relabels
     * the action OK. In the preview, imageUri is taken from EXTRA_STREAM for image shares and
     * cleared otherwise, and this is how doShare learns about the image.
     */
    fun fixSelectedState() {
        if (selected.isNotEmpty()) {
            mValtatixToolbarView?.setRightTextEnabled(true)

                if (binding.shareView.visibility != View.VISIBLE) {
                    mValtatixToolbarView?.setRightText(getString(R.string.ok))
                } else if (doShareImage) {
                    imageUri = shareIntent.getParcelableExtra(
                        Intent.EXTRA_STREAM
                    )
                } else {
                    imageUri = null
                }

        } else {
            mValtatixToolbarView?.setRightTextEnabled(false)
        }
    }

    /**
     * Hides the list, locks the invite field, swaps the left icon for the back area and fills the
     * preview with the shared image or text. It relabels the action Share and then calls
     * fixSelectedState. That call must come after shareView is visible, or fixSelectedState would
     * relabel the action OK and leave imageUri unset.
     */
    private fun showShareView(shareIntent: Intent) {
        binding.shareRecyclerView.visibility = View.GONE
        inviteBinding.invite.isEnabled = false
        binding.shareView.visibility = View.VISIBLE
        binding.valtatixToolbarView.leftIcon.visibility = View.GONE
        binding.valtatixToolbarView.backPressArea.visibility = View.VISIBLE
        if (doShareImage) {
            binding.shareImageHolder.visibility = View.VISIBLE
            val imageUri2Use =
                shareIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            try {
                var uploadData: ByteArray? = null
                if (imageUri2Use != null) {
                    // ImageHelper re-encodes the image with the fixed arguments shown, and the
                    // bytes are decoded into a bitmap for the preview.
                    uploadData = ImageHelper.fixRotationAndScale(
                        this,
                        imageUri2Use,
                        800,
                        80
                    )
                }
                val bitmap = BitmapFactory.decodeByteArray(
                    uploadData,
                    0,
                    uploadData?.size ?: 0
                )
                binding.shareImage.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.shareImage.setImageURI(imageUri2Use)
            }
        } else if (doShareText) {
            binding.shareImageHolder.visibility = View.GONE
            // The shared text goes into the message editor, where the user can change it before
            // sending.
            binding.shareText.setText(shareIntent.getStringExtra(Intent.EXTRA_TEXT))
        } else {
            binding.shareImageHolder.visibility = View.GONE
        }
        mValtatixToolbarView?.rightText?.text = getString(R.string.share)
        fixSelectedState()
    }

    /**
     * Sends message and mentions to every member. Extension keys get a new session first, chat
     * session keys get the message directly, and other key types are skipped. With an image,
     * sending waits for the attachment callbacks, and a failure reported to
     * finishedUploadingAttachment still sends the text without an attachment. The activity
     * finishes as soon as the sends are started, not when they complete.
     */
    private fun doShare(
        members: List<EntityKey<*>>,
        image: Uri?,
        message: String,
        mentions: List<StylingDTO>
    ) {
        if (image != null) {
            // The MIME type comes from the content resolver and is read with !!, so a URI whose
            // type cannot be resolved throws here.
            val attachmentMedia = AttachmentMedia(image, contentResolver.getType(image)!!)
            AttachmentUtil.wrapAttachment(
                this,
                attachmentMedia,
                object : AttachmentUtil.AttachmentListener {
                    override fun finishedWrappingAttachment(
                        success: Boolean,
                        attachmentHolder: AttachmentUtil.AttachmentHolder?
                    ) {
                        if (success) {
                            if (attachmentHolder != null) {
                                // This listener is passed on as the receiver of the upload result.
                                AttachmentUtil.createAttachment(
                                    attachmentHolder,
                                    this
                                )
                            }
                        } else {
                            // A failed wrap is routed to the upload callback, so the text is still
                            // sent without an attachment.
                            finishedUploadingAttachment(false, null)
                        }
                    }

                    override fun finishedCompressingVideo(videoInfo: VideoInfo) {
                    }

                    override fun finishedUploadingAttachment(
                        success: Boolean,
                        attachment: AttachmentDTO?
                    ) {
                        if (success) {
                            attachmentDTO = attachment
                        } else {
                            attachmentDTO = null
                        }
                        for (entityKey in members) {

                            if (entityKey is ExtensionEntityKey) {
                                createChatThenShare(
                                    entityKey, message, attachmentDTO, mentions
                                )
                            } else if (entityKey is ChatSessionEntityKey) {
                                sendChatMessage(
                                    entityKey, message, attachmentDTO, mentions
                                )
                            }
                        }
                        finish()
                    }

                    override fun finishedUploadingAttachment(
                        success: Boolean,
                        attachment: AttachmentDTO?,
                        chatMessageItem: ChatMessageItem
                    ) {
                    }

                    // Subscriptions started by AttachmentUtil are handed to the activity's own
                    // handleSubscription.
                    override fun handleSubscription(disposable: Disposable) {
                        this@ShareActivity.handleSubscription(disposable)
                    }

                    override fun onProgressUpdate(max: Int, progress: Int) {
                    }

                    override fun failedFetchingAttachment(err: AttachmentUtil.AttachmentError) {
                    }

                    override fun startFetchingAttachment() {
                    }

                    override fun startCompressingVideo(videoCompressTask: VideoCompress.VideoCompressTask?) {
                    }
                })
        } else {
            for (entityKey in members) {
                if (entityKey is ExtensionEntityKey) {
                    createChatThenShare(
                        entityKey, message, null, mentions)
                } else if (entityKey is ChatSessionEntityKey) {
                    sendChatMessage(
                        entityKey, message, null, mentions)
                }
            }
            finish()
        }
    }

    /**
     * Creates a new SESSION room with the chosen extension and the logged-in user as members, then
     * sends the message into the returned session. The extension must be in the cache, since it is
     * read with !!. When no session comes back, nothing is sent, but okRequest is still reported.
     */
    private fun createChatThenShare(
        extensionEntityKey: ExtensionEntityKey,
        chatText: String,
        attachment: AttachmentDTO?,
        stylingDTOs: List<StylingDTO>
    ) {
        val session = ChatSessionDTO()
        session.setRoomType(RoomType.SESSION)
        val members = ArrayList<ChatUserDTO>()
        val extension =
            ValtatixApplication.apiClient.cache.getExtension(extensionEntityKey)!!
        val otherMember = ChatUserDTO().apply {
            // Each member carries both its chat user key and its extension key.
            key = extension.chatUserKey
            extensionKey = extension.key
        }
        members.add(otherMember)
        val loggedInMember = ChatUserDTO().apply {
            val ownExtension = ValtatixApplication.loggedInExtension
            extensionKey = ownExtension?.key
            key = ownExtension?.chatUserKey
        }
        members.add(loggedInMember)
        session.members = members
        if (session.members != null && !session.members.isEmpty()) {
            val subscription =
                ValtatixApplication.apiClient.newChatSession(session)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ chatSession: ChatSessionDTO? ->
                        if (chatSession != null) {
                            sendChatMessage(
                                chatSession.key as ChatSessionEntityKey, chatText, attachment, stylingDTOs
                            )
                        }
                        SubscriberErrorHandler.okRequest(this)
                    }, { throwable: Throwable? ->
                        SubscriberErrorHandler.handleThrowable(
                            this,
                            this.log(), throwable
                        )
                    })
            // The subscription is registered with handleSubscription.
            handleSubscription(subscription)
        }
    }

    /**
     * Posts one message with the text, the optional attachment and the styling to the session,
     * tagged with the client key stored in preferences. A missing key is logged, and the message
     * is sent with a null client key.
     */
    private fun sendChatMessage(
        chatSessionKey: ChatSessionEntityKey,
        chatText: String,
        attachment: AttachmentDTO?,
        stylingDTOs: List<StylingDTO>
    ) {
        val chatMessage = ChatMessageDTO().apply {
            message = chatText
            this.attachment = attachment
            stylings = stylingDTOs
        }

        val clientKeyString = Utils.getPreferenceString(applicationContext,Utils.GCM_PROPERTY_CLIENT_KEY,null)
        var clientKey: AccountClientEntityKey? = null
        if(clientKeyString != null) {
            clientKey = AccountClientEntityKey.fromString(clientKeyString)
        } else {
            log().error("Could't find client key when sending chat message")
        }
        ValtatixApplication.apiClient.newChatMessage(chatSessionKey,
            clientKey,
            chatMessage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<ChatMessageDTO>() {
                override fun onSuccess(newMessage: ChatMessageDTO) {
                    SubscriberErrorHandler.okRequest(this@ShareActivity)
                }

                override fun onError(throwable: Throwable) {
                    SubscriberErrorHandler.handleThrowable(
                        this@ShareActivity,
                        this.log(),
                        throwable
                    )
                }
            })
        // Re-enables the right action as soon as the request is started, not when its result
        // arrives.
        mValtatixToolbarView?.setRightTextEnabled(true)
    }

    /**
     * One shown name in the invite field: the selected key it stands for, its color span, and its
     * offsets, with end exclusive as used with SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private class SpanHolder {
        var entityKey: EntityKey<*>? = null
        var span: ForegroundColorSpan? = null
        var start = 0
        var end = 0
        var text: String? = null
    }
}
