/*
 * Shows and edits the operator note of an element's active profile and saves edits through the API
 * client. A TextWatcher pushes changed text into a PublishSubject; after a 1000 ms debounce the
 * latest text is written into the active profile on an IO thread and sent with setProfile, and the
 * result toggles the progress and OK icons on the main thread. The writing flag links the two
 * directions: it is set when an edit is queued and cleared on a save result, an error or a
 * programmatic setText, and updateOperatorNote leaves the field alone while it is set. setup must
 * run before the element is read; the save subscription is disposed on detach and in
 * updateOperatorNote, and setupNoteToOperatorChangeListener builds a new one whenever it is null.
 */
package se.valtatix.android.otg.module.profile.content

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.NoteToOperatorBinding
import se.valtatix.android.otg.module.profile.ProfileHelper
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChannelDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.ReferDTO
import se.valtatix.api.internal.entity.IdentifiableEntity
import se.valtatix.api.internal.entity.ProfileEntityKey

class NoteToOperatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Save pipeline subscription; null means no pipeline is running, and the next
     * setupNoteToOperatorChangeListener call builds a new one.
     */
    private var mTextWatchSubscription: Disposable? = null
    private var keyBoardListener: DismissKeyBoardListener? = null
    /**
     * Keeps a second TextWatcher from being added, because the watcher is never removed.
     */
    private var hasAddedTextWatcherListener: Boolean = false
    /**
     * True from a keystroke that sends an edit until a save result or error arrives. While true,
     * updateOperatorNote leaves the field alone.
     */
    private var writing: Boolean = false

    /**
     * Replaced each time the pipeline is rebuilt, and the watcher always emits to the current one;
     * after a dispose the old subject stays here without a subscriber, so text sent before the
     * rebuild is dropped.
     */
    private var mChangedOperatorNoteSubject: PublishSubject<String>? = null
    private var mElement: Any? = null
    private lateinit var binding: NoteToOperatorBinding

    init {
        inflate(context, R.layout.note_to_operator, this)
        // inflate has already attached the layout into this LinearLayout, so the binding binds
        // this view itself.
        binding = NoteToOperatorBinding.bind(this)


    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val okImage = binding.messageOk
        okImage.setColorFilter(AppColors.appBrand.toArgb())
        binding.noteToOperatorViewRectangularBackground.background =
            ImageHelperUtils.getColoredGradientDrawable(0, AppColors.appBackground.toArgb(), null, null, 3.pixelsFromDp())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels any pending debounced save and any request in flight when the view leaves the
        // window; the TextWatcher stays, so saves resume only after
        // setupNoteToOperatorChangeListener rebuilds the pipeline.
        mTextWatchSubscription?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        mTextWatchSubscription = null

    }

    fun setup(listener: DismissKeyBoardListener, element: Any) {
        mElement = element
        keyBoardListener = listener

        // GO, NEXT and DONE close the keyboard, drop focus and report the action as handled; other
        // actions return false so the default handling runs.
        binding.messageToOperator.setOnEditorActionListener { _, i, _ ->
            when (i) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    keyBoardListener?.dismissKeyBoard()
                    binding.messageToOperator.clearFocus()
                    true
                }
                else -> false
            }
        }
    }


    /**
     * Shows the operator note of the element's active profile.
     */
    fun updateOperatorNote() {

        // Keeps the text being typed from being overwritten while its save is pending.
        if (writing) {
            return
        }

        val activeProfile = ProfileHelper.getActiveProfile(mElement)

        val profiles: List<ProfileDTO>? = ProfileHelper.getProfiles(mElement)

        // An active profile with a null or empty note clears the field to ""; with no active
        // profile, the first profile flagged active == true is used, and it gives "" unless both
        // its description and its note are non-null.
        val operatorNote: String? = when {
            activeProfile != null -> when {
                activeProfile.operatorNote.isNullOrEmpty() -> ""
                else -> activeProfile.operatorNote
            }
            profiles != null && profiles.isNotEmpty() -> {
                val profile = profiles.firstOrNull { it.active == true }
                when {
                    profile?.description == null || profile.operatorNote == null -> ""
                    else -> profile.operatorNote
                }
            }
            else -> ""
        }


        if (operatorNote != null) {

            // Disposed before setText, so the watcher's emission from setText reaches no
            // subscriber and queues no save; only setupNoteToOperatorChangeListener rebuilds the
            // pipeline.
            mTextWatchSubscription?.let {
                if (!it.isDisposed)
                    it.dispose()
            }
            mTextWatchSubscription = null

            binding.messageToOperator.setText(operatorNote)
            // setText fires the watcher, which can set writing to true, so it has to be reset here.
            writing = false
        }
    }

    /**
     * Only the argument's type is checked: queue, refer and channel hide the note container, while
     * anything else, null included, shows the field, builds the save pipeline if none exists and
     * attaches the watcher once. The saved element is always the one given to setup.
     */
    fun setupNoteToOperatorChangeListener(extension: Any? = null) {

        if (extension is QueueDTO ||
            extension is ReferDTO ||
            extension is ChannelDTO
        ) {
            binding.noteContainer.setVisibility(View.GONE)
        } else {
            binding.messageToOperator.visibility = View.VISIBLE

            if (mTextWatchSubscription == null) {
                // Each pipeline gets its own subject, so the watcher emits into whichever pipeline
                // was built last.
                mChangedOperatorNoteSubject = PublishSubject.create<String>()


                // debounce passes on only the last text after 1000 ms without new input; typing
                // "a", "ab" and "abc" within a second sends only "abc".
                val observable = mChangedOperatorNoteSubject!!
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .flatMap { operatorNoteFromNext ->
                        log(this).debug("YAY! Setting new profile operator note...")

                        // The profile and its list are read from mElement when the save runs, not
                        // when the text was typed.
                        val activeProfile = ProfileHelper.getActiveProfile(mElement)

                        val profiles: List<ProfileDTO>? = when (mElement) {
                            is ExtensionDTO -> (mElement as ExtensionDTO).profiles
                            is QueueDTO -> (mElement as QueueDTO).profiles
                            is ReferDTO -> (mElement as ReferDTO).profiles
                            else -> null
                        }

                        if (activeProfile != null) {
                            if (profiles != null) {
                                // The cast expects a ProfileEntityKey; any other key type throws
                                // ClassCastException, which ends the stream through its error
                                // path.
                                val key = activeProfile.key as ProfileEntityKey
                                // The default profile has no end time.
                                if (nullSafeCheck(ProfileHelper.getProfileFromKey(profiles, key)?.defaultProfile)) {

                                    activeProfile.activeUntil = null
                                }
                            }

                            // Only the note changes here; the other fields of the active profile
                            // are sent as they are, apart from activeUntil for the default
                            // profile.
                            activeProfile.operatorNote = operatorNoteFromNext

                        }

                        when (val entity: Any? = mElement) {
                            is IdentifiableEntity<*> -> {
                                // setProfile takes the entity's key and the updated profile, and
                                // its single result becomes an Observable so flatMap can merge it
                                // into the stream.
                                ValtatixApplication.apiClient.setProfile(entity.key, activeProfile)
                                    .toObservable()
                            }
                            else -> null
                        }
                    }

                // Results move to the main thread because the handlers below change view
                // visibility.
                val or = observable.observeOn(AndroidSchedulers.mainThread())

                // A returned profile hides the spinner and shows the OK mark, and writing is
                // cleared so updateOperatorNote may refresh the field again.
                val doOnNext = or
                    .doOnNext { dto: ProfileDTO? ->
                        if (dto == null) {
                            binding.messageProgress.visibility = View.GONE
                            binding.messageOk.visibility = View.GONE
                        } else {
                            binding.messageProgress.visibility = View.GONE
                            binding.messageOk.visibility = View.VISIBLE
                        }
                        writing = false
                    }

                // An error ends the whole stream; the error callback only clears this field, so
                // edits made before the next setupNoteToOperatorChangeListener call are not saved.
                mTextWatchSubscription = doOnNext
                    .doOnError { throwable ->
                        log(this).debug(" ${throwable.message}")
                        throwable.printStackTrace()

                        binding.messageProgress.visibility = View.GONE
                        binding.messageOk.visibility = View.GONE
                        writing = false

                        SubscriberErrorHandler.handleThrowable(context, log(this), throwable)
                    }
                    .subscribe({ }, { mTextWatchSubscription = null })

            }

            if (!hasAddedTextWatcherListener) {
                hasAddedTextWatcherListener = true

                // Text is sent only when an active profile exists and the text differs from its
                // note, ignoring case. With note "Lunch", typing "lunch" sends nothing, clearing
                // the field sends "", and with a null note an empty field sends nothing.
                binding.messageToOperator.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(title: CharSequence, start: Int, before: Int, count: Int) {


                        val activeProfile = ProfileHelper.getActiveProfile(mElement)

                        if (activeProfile != null) {

                            if ((!title.isNullOrEmpty() || activeProfile.operatorNote != null) && !title.toString().equals(activeProfile.operatorNote, ignoreCase = true)) {

                                // Set before onNext, so a refresh during the debounce window keeps
                                // the typed text in place.
                                writing = true
                                mChangedOperatorNoteSubject?.onNext(title.toString())
                                binding.messageOk.visibility = View.GONE
                                binding.messageProgress.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* no use */
                    }

                    override fun afterTextChanged(s: Editable) {}
                })


            }

        }
    }

    interface DismissKeyBoardListener {
        fun dismissKeyBoard()
    }
}
