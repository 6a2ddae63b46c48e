/*
 * Lets the user choose what a queue profile does with calls when it is not available. The three
 * choices are forwarding to a number, playing a welcome sound and hanging up, or playing a sound
 * and then redirecting to a shared voicemail. onCreate reads the profile and queue and registers
 * result listeners for the three picker screens, and each listener rewrites mProfileDTO's
 * unconditional redirect and sound before sending it through updateProfile. onResume calls
 * setType, which works out the current mode from the profile and sets the toggles, texts and
 * shared-voicemail list to match. onClick opens the pickers, while the shared-voicemail list built
 * in onViewCreated saves a selection directly.
 */
package se.valtatix.android.otg.features.queue.welcoming.profilenotavailable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.os.bundleOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import org.slf4j.LoggerFactory
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentQueueProfileNotAvaliabeBinding
import se.valtatix.android.otg.features.queue.overview.info.waitingmusic.QueueWaitingMusicFragment
import se.valtatix.android.otg.features.queue.welcoming.SoundHelper
import se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.numberpicker.QueueForwardCallsFragment
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.utils.QueueUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.CallForwardDTO
import se.valtatix.api.internal.dto.NumberDTO
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.dto.VoicemailDTO
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.entity.VoicemailEntityKey

class QueueWelcomingProfileNotAvaliableFragment : ValtatixSecondLevelFragment(), View.OnClickListener {
    private var _binding: FragmentQueueProfileNotAvaliabeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Read in onCreate from the arguments that newInstance sets, so a fragment the system recreates
     * gets them again.
     */
    private lateinit var mProfileDTO: ProfileDTO
    /**
     * Looked up in the API cache by the key stored in the arguments; its key is cast to
     * QueueEntityKey when saving or opening pickers.
     */
    private lateinit var mQueueDTO: QueueDTO

    /**
     * Stays null when the cache holds no voicemails, so every call through it uses ?. and does
     * nothing in that case.
     */
    private var mServiceListAdapter: ForwardServiceAdapter? = null

    /**
     * Copy of the cached voicemails taken in onViewCreated; adapter rows and item-click positions
     * index this same list, so a position maps straight back to a voicemail key.
     */
    private var voicemailDTOs: List<VoicemailDTO>? = null

    /**
     * Builds the forward-target label. VOICEMAIL gives the voicemail string, and SHAREDVOICEMAIL
     * gives the cached voicemail's description or a generic title when it is not cached. Any other
     * type gives the raw number only when it has a number, its type is not one of the three
     * excluded kinds and its national format lacks the prefix tested below. Everything else,
     * including no unconditional redirect, yields "-".
     */
    private fun getRedirectTitle(profileDTO: ProfileDTO): String {
        profileDTO.callForwarding.unconditionalRedirect?.let {
            if (it.type === CallForwardDTO.ForwardingType.VOICEMAIL) return getString(R.string.voicemail)
            if (it.type === CallForwardDTO.ForwardingType.SHAREDVOICEMAIL) {
                val voicemailDTO = ValtatixApplication.apiClient.cache.getVoicemail(it.sharedVoicemailKey)
                return if (voicemailDTO != null) voicemailDTO.description else getString(R.string.title_shared_vm)
            }
            if (it.forwardingNumber != null && it.forwardingNumber.number != null
                && it.forwardingNumber.type != NumberDTO.NumberType.MISSING_CONTEXT
                && it.forwardingNumber.type != NumberDTO.NumberType.NOT_A_NUMBER
                && it.forwardingNumber.type != NumberDTO.NumberType.FUNCTION
            ) {
                if (!it.forwardingNumber.nationalFormat.startsWith("0989")) return it.forwardingNumber.number
            }
            // Reached when a redirect exists but is neither a voicemail type nor a displayable
            // number; execution falls through to "-".
            LOG.debug("TECHNICAL NUMBER!!!")
        }
        return "-"
    }

    /**
     * Loads the sound list on the io scheduler and handles it on the main thread, with the
     * subscription passed to handleSubscription. The label is only overwritten when a name
     * results, so otherwise the text set by setType stays.
     */
    private fun fetchSounds() {
        handleSubscription(ValtatixApplication.apiClient.getSounds(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sounds ->
                val sound = mProfileDTO.preReferSound?.takeIf { it.key != null }
                // A keyed preReferSound with a name is used as is; an unnamed one is matched
                // against the list by key, ignoring case, else kept unnamed. Without a keyed
                // preReferSound the sound is looked up by the profile's PIN. Example: key "abc"
                // with no name, list entry "ABC" named "Jingle", so the label becomes "Jingle".
                val preReferedSound = sound?.let { preRefered ->
                    preRefered.takeIf { it.name != null }
                        ?: sounds.find { it.key.key.equals(preRefered.key?.key, ignoreCase = true) }
                        ?: preRefered
                } ?: SoundHelper.getSound(SoundHelper.getPIN(mProfileDTO), sounds)

                preReferedSound?.name?.let { name -> binding.selectedSongOrNumberText.text = name }
                // Reported as a successful request even when no name was found.
                SubscriberErrorHandler.okRequest(implementersContext)
            }, {
                SubscriberErrorHandler.handleThrowable(implementersContext, LOG, it)
            }))
    }

    /**
     * Find sharedvoicemail index for voicemail key in cached shared voicemail list
     *
     * @param voicemailKey
     * @return -1 if doesn't exists
     */
    private fun findSharedVMIndexForVoicemailKey(voicemailKey: VoicemailEntityKey?): Int {
        // Returns -1 when the list was never filled (no cached voicemails), when the key is null,
        // or when nothing matches; keys compare ignoring case and the first match wins.
        this.voicemailDTOs?.let {
            if (voicemailKey == null) return -1
            for (x in it.indices) {
                if (it[x].key.key.equals(voicemailKey.key, ignoreCase = true)) return x
            }
        }
        return -1
    }

    /**
     * Classifies the profile through QueueUtils into one of three modes, checks exactly one toggle
     * and tints it with colorList. preSoundName falls back to the no-welcoming-sound text when the
     * sound or its name is missing. Both sound modes then call fetchSounds, which may replace that
     * label asynchronously.
     */
    private fun setType(profileDTO: ProfileDTO) {
        val preSoundName = if (profileDTO.preReferSound != null) {
            profileDTO.preReferSound.name ?: getString(R.string.queue_no_welcoming_sound)
        } else {
            getString(R.string.queue_no_welcoming_sound)
        }

        // Any method other than the two sound-based ones lands in the final forwarding branch.
        if (QueueUtils.getWelcomeHandlingMethodForProfile(profileDTO)
            == QueueUtils.WelcomeHandlingMethod.PLAY_SOUND_AND_REDIRECT_TO_SHARED_VOICEMAIL
        ) {
            binding.forwardBtn.isChecked = false
            binding.playBtn.isChecked = false
            binding.playAndForwardBtn.isChecked = true
            binding.playAndForwardBtn.backgroundTintList = colorList
            binding.settingText.text = getString(R.string.play_sound_and_redirect_to_voicemail)
            binding.songOrNumberText.text = getString(R.string.queue_welcoming_sound)
            binding.selectedSongOrNumberText.text = preSoundName
            binding.sharedServicesLayout.visibility = View.VISIBLE
            // Reads mProfileDTO rather than the parameter; both callers pass mProfileDTO, so the
            // two agree.
            val unconditionalRedirect = mProfileDTO.callForwarding?.unconditionalRedirect
            if (unconditionalRedirect != null && unconditionalRedirect.type === CallForwardDTO.ForwardingType.SHAREDVOICEMAIL) {
                val index = findSharedVMIndexForVoicemailKey(unconditionalRedirect.sharedVoicemailKey)
                // A key absent from the list leaves the adapter's previous selection in place.
                if (index != -1) mServiceListAdapter?.setSelected(index)
            }
            fetchSounds()
        } else if (QueueUtils.getWelcomeHandlingMethodForProfile(profileDTO)
            == QueueUtils.WelcomeHandlingMethod.PLAY_SOUND_AND_HANGUP
        ) {
            binding.forwardBtn.isChecked = false
            binding.playBtn.isChecked = true
            binding.playBtn.backgroundTintList = colorList
            binding.playAndForwardBtn.isChecked = false
            binding.settingText.text = getString(R.string.queue_play_sound_and_hangup)
            binding.songOrNumberText.text = getString(R.string.queue_welcoming_sound)
            binding.selectedSongOrNumberText.text = preSoundName
            binding.sharedServicesLayout.visibility = View.GONE
            fetchSounds()
        } else {
            binding.forwardBtn.isChecked = true
            binding.forwardBtn.backgroundTintList = colorList
            binding.playBtn.isChecked = false
            binding.playAndForwardBtn.isChecked = false
            binding.settingText.text = getString(R.string.queue_forward_call)
            binding.selectedSongOrNumberText.text = getRedirectTitle(profileDTO)
            binding.songOrNumberText.text = getString(R.string.number)
            binding.sharedServicesLayout.visibility = View.GONE
            val unconditionalRedirect = mProfileDTO.callForwarding?.unconditionalRedirect
            if (unconditionalRedirect != null && unconditionalRedirect.type === CallForwardDTO.ForwardingType.SHAREDVOICEMAIL) {
                val index = findSharedVMIndexForVoicemailKey(unconditionalRedirect.sharedVoicemailKey)
                if (index != -1) mServiceListAdapter?.setSelected(index)
            } else {
                // -1 matches no row position, so no row is shown as selected.
                mServiceListAdapter?.setSelected(-1)
            }
        }
    }

    /**
     * Sends the whole profile for this queue. On success only callForwarding is copied back from
     * the response, so the locally set preReferSound is kept. The screen is not redrawn here; the
     * caller or the next onResume does that through setType.
     */
    private fun updateProfile(newProfile: ProfileDTO) {
        ValtatixApplication.apiClient.updateQueueProfileCallForwarding(mQueueDTO.key as QueueEntityKey, newProfile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<ProfileDTO>() {
                override fun onSuccess(profileDTO: ProfileDTO) {
                    mProfileDTO.callForwarding = profileDTO.callForwarding
                    SubscriberErrorHandler.okRequest(implementersContext)
                }

                override fun onError(e: Throwable) {
                    LOG.trace("Failed to update profile ", e)
                    SubscriberErrorHandler.handleThrowable(implementersContext, LOG, e)
                }
            })
    }

    /**
     * The chosen number comes back through the PICK_CONTACT_REQUEST listener registered in
     * onCreate.
     */
    private fun pickContact() {
        val subFragment =
            QueueForwardCallsFragment.newInstance(mProfileDTO.description, PICK_CONTACT_REQUEST)
        navigationController.push(requireActivity(), subFragment)
    }

    /**
     * Preselects by the PIN derived from the profile; the choice comes back under
     * PICK_SONG_REQUEST.
     */
    private fun pickSong() {
        val subFragment = QueueWaitingMusicFragment.newInstance(
            mQueueDTO.key as QueueEntityKey, SoundHelper.getPIN(mProfileDTO), null, getString(R.string.queue_select_sound),
            QueueWaitingMusicFragment.Type.WELCOME,
            getString(R.string.queue_select_welcoming_sound_description_closed), null, false, PICK_SONG_REQUEST
        )
        navigationController.push(requireActivity(), subFragment)
    }

    /**
     * Preselects by the current preReferSound key instead of a PIN; the choice goes to the
     * play-and-forward listener.
     */
    private fun pickReferalSound() {
        val subFragment = QueueWaitingMusicFragment.newInstance(
            mQueueDTO.key as QueueEntityKey, null, mProfileDTO.preReferSound?.key?.key, getString(R.string.queue_select_sound),
            QueueWaitingMusicFragment.Type.WELCOME,
            getString(R.string.queue_select_welcoming_sound_description_closed),
            null, false, PICK_SONG_REQUEST_FOR_PLAY_AND_FWD
        )
        navigationController.push(requireActivity(), subFragment)
    }

    /**
     * Transparent when unchecked and the app icon colour when checked; applied to whichever mode
     * toggle is checked and to the selected adapter row.
     */
    val colorList = ColorStateList(arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    ), intArrayOf(Color.TRANSPARENT, AppColors.appIcon.toArgb()))

    /**
     * Listeners use this fragment as lifecycle owner, so a picker's result is delivered once the
     * fragment is started again after the picker is popped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        mProfileDTO = args.getSerializable(ARG_PROFILE) as ProfileDTO
        mQueueDTO = ValtatixApplication.apiClient.cache.getQueue(args.getSerializable(ARG_QUEUE) as QueueEntityKey)
        parentFragmentManager.setFragmentResultListener(PICK_CONTACT_REQUEST, this) { _, bundle ->
            val num = bundle.getSerializable(PICK_CONTACT_DATA_KEY) as NumberDTO
            // A picked number becomes an unconditional forward, and the conditional redirect is
            // cleared.
            val unconditionalRedirect = CallForwardDTO()
            unconditionalRedirect.type = CallForwardDTO.ForwardingType.NUMBER
            unconditionalRedirect.forwardingNumber = num
            mProfileDTO.callForwarding.unconditionalRedirect = unconditionalRedirect
            mProfileDTO.callForwarding.redirect = null
            // A blank SoundDTO has no key, so fetchSounds falls back to the PIN lookup for it.
            mProfileDTO.preReferSound = SoundDTO()
            updateProfile(mProfileDTO)
        }
        parentFragmentManager.setFragmentResultListener(PICK_SONG_REQUEST, this) { _, bundle ->
            val soundDTO = bundle.getSerializable("SOUND") as SoundDTO
            // Play-and-hang-up is stored as an unconditional forward to a number derived from the
            // sound's recording PIN; a sound without a PIN changes nothing.
            soundDTO.recordingPIN?.let { pin ->
                val num = NumberDTO()
                num.number = SoundHelper.getNumberFromPin(pin)
                val unconditionalRedirect = CallForwardDTO()
                unconditionalRedirect.type = CallForwardDTO.ForwardingType.NUMBER
                unconditionalRedirect.forwardingNumber = num
                mProfileDTO.callForwarding.unconditionalRedirect = unconditionalRedirect
                mProfileDTO.callForwarding.redirect = null
                mProfileDTO.preReferSound = soundDTO
            }
            // Runs even without a PIN, re-sending the profile unchanged.
            updateProfile(mProfileDTO)
        }
        parentFragmentManager.setFragmentResultListener(PICK_SONG_REQUEST_FOR_PLAY_AND_FWD, this) { _, bundle ->
            val soundDTO = bundle.getSerializable("SOUND") as SoundDTO
            // Play-and-forward needs at least one shared voicemail; the first cached one becomes
            // the target, and the list can change it later. A null or empty cache shows an error
            // and saves nothing.
            val list = ValtatixApplication.apiClient.cache.voicemails
            if (list != null && list.size > 0) {
                val unconditionalRedirect = CallForwardDTO()
                unconditionalRedirect.type = CallForwardDTO.ForwardingType.SHAREDVOICEMAIL
                unconditionalRedirect.sharedVoicemailKey = list[0].key
                mProfileDTO.callForwarding.redirect = null
                mProfileDTO.callForwarding.unconditionalRedirect = unconditionalRedirect
                mProfileDTO.preReferSound = soundDTO
                updateProfile(mProfileDTO)
            } else {
                showSnackBar(R.string.error_general)
            }
        }
    }

    /**
     * Redraws from mProfileDTO, which the listeners have already changed locally, so returning
     * from a picker shows the new mode before the server replies.
     */
    override fun onResume() {
        super.onResume()
        setType(mProfileDTO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQueueProfileNotAvaliabeBinding.inflate(inflater, container, false)
        // Set before the super call, whose return value becomes this fragment's view.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.forwardContainer.setOnClickListener(this)
        // Tags are set but onClick dispatches on view ids only.
        binding.forwardContainer.tag = "FWD"
        binding.playContainer.setOnClickListener(this)
        binding.playContainer.tag = "PLAY"
        //Hide this option by default
        binding.playAndForwardContainer.visibility = View.GONE
        val cached = ValtatixApplication.apiClient.cache.voicemails
        if (cached != null && cached.size > 0) {
            //Fill the list with shared voicemail services to select from
            voicemailDTOs = LinkedList(cached)
            // The adapter starts with row 0 selected until setSelected is called.
            mServiceListAdapter = ForwardServiceAdapter(requireContext(), voicemailDTOs!!)
            val unconditionalRedirect = mProfileDTO.callForwarding?.unconditionalRedirect
            if (unconditionalRedirect?.sharedVoicemailKey != null) {
                val index = findSharedVMIndexForVoicemailKey(unconditionalRedirect.sharedVoicemailKey)
                if (index != -1) mServiceListAdapter?.setSelected(index)
            }
            binding.sharedServicesList.adapter = mServiceListAdapter
            // Saves the tapped voicemail as the unconditional redirect at once, keeping the
            // current preReferSound, then redraws through setType.
            binding.sharedServicesList.setOnItemClickListener { _, _, position, _ ->
                val unconditionalRedirect = CallForwardDTO()
                unconditionalRedirect.sharedVoicemailKey = voicemailDTOs!![position].key
                unconditionalRedirect.type = CallForwardDTO.ForwardingType.SHAREDVOICEMAIL
                mProfileDTO.callForwarding.redirect = null
                mProfileDTO.callForwarding.unconditionalRedirect = unconditionalRedirect
                updateProfile(mProfileDTO)
                setType(mProfileDTO)
            }
            //Show the container with this option if there is atLeast one available Shared Voicemail
            binding.playAndForwardContainer.visibility = View.VISIBLE
            binding.playAndForwardContainer.setOnClickListener(this)
            binding.playAndForwardContainer.tag = "FWD_A_PLAY"
        }

        binding.songOrNumberContainer.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views are not held after the view hierarchy is destroyed.
        _binding = null
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setToolbarTitle(mProfileDTO.description)
    }

    /**
     * Tapping an unchecked mode row unchecks the other toggles and opens that mode's picker. Its
     * own toggle is checked only later by setType in onResume. Tapping the already-checked mode
     * just shows or hides the shared list. songOrNumberContainer reopens the picker for the
     * checked mode, using the play-and-forward picker when neither forward nor play is checked.
     */
    override fun onClick(v: View) {
        if (v.id == binding.playAndForwardContainer.id) {
            if (!binding.playAndForwardBtn.isChecked) {
                binding.forwardBtn.isChecked = false
                binding.playBtn.isChecked = false
                binding.sharedServicesLayout.visibility = View.VISIBLE
                pickReferalSound()
            } else {
                binding.sharedServicesLayout.visibility = View.VISIBLE
            }
        } else if (v.id == binding.playContainer.id) {
            if (!binding.playBtn.isChecked) {
                binding.playAndForwardBtn.isChecked = false
                binding.forwardBtn.isChecked = false
                binding.sharedServicesLayout.visibility = View.GONE
                // Cleared only locally; the server sees it when a picker result triggers
                // updateProfile.
                mProfileDTO.preReferSound = null
                pickSong()
            } else {
                binding.sharedServicesLayout.visibility = View.GONE
            }
        } else if (v.id == binding.forwardContainer.id) {
            if (!binding.forwardBtn.isChecked) {
                binding.playAndForwardBtn.isChecked = false
                binding.playBtn.isChecked = false
                mProfileDTO.preReferSound = null
                binding.sharedServicesLayout.visibility = View.GONE
                pickContact()
            } else {
                binding.sharedServicesLayout.visibility = View.GONE
            }
        } else if (v.id == binding.songOrNumberContainer.id) {
            if (binding.forwardBtn.isChecked) {
                pickContact()
            } else if (binding.playBtn.isChecked) {
                pickSong()
            } else {
                pickReferalSound()
            }
        }
    }

    /**
     * Single-selection list of shared voicemails. getView inflates a fresh row on every call
     * rather than reusing convertView. The toggle is made non-clickable so taps reach the list's
     * item listener.
     */
    inner class ForwardServiceAdapter(private val mContext: Context, private val mValues: List<VoicemailDTO>) : BaseAdapter() {
        private var selectedIndex = 0

        fun setSelected(position: Int) {
            selectedIndex = position
            notifyDataSetChanged()
        }

        override fun getCount(): Int = mValues.size

        override fun getItem(position: Int): Any = mValues[position]

        override fun getItemId(position: Int): Long = mValues[position].key.id.toInt().toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val vi =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = vi.inflate(R.layout.profile_not_available_service_option, parent, false)

            val name = v.findViewById<TextView>(R.id.title)
            val selected = v.findViewById<ToggleButton>(R.id.selected)

            name.text = mValues[position].description
            selected.isClickable = false
            selected.isChecked = selectedIndex == position
            // Only the selected row gets the tint; other rows are freshly inflated and keep the
            // layout's default.
            if (selected.isChecked) selected.backgroundTintList = colorList

            return v
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(QueueWelcomingProfileNotAvaliableFragment::class.java)
        const val PICK_CONTACT_REQUEST = "PICK_CONTACT_REQUEST"
        /**
         * Bundle key under which the number picker must return a NumberDTO; the sound pickers
         * return theirs under "SOUND".
         */
        const val PICK_CONTACT_DATA_KEY = "PICK_CONTACT_DATA_KEY"
        const val PICK_SONG_REQUEST = "PICK_SONG_REQUEST"
        const val PICK_SONG_REQUEST_FOR_PLAY_AND_FWD = "PICK_SONG_REQUEST_FOR_PLAY_AND_FWD"
        private const val ARG_PROFILE = "ARG_PROFILE"
        private const val ARG_QUEUE = "ARG_QUEUE"

        /**
         * Profile and queue key go into the arguments as serializables and are read back in
         * onCreate, where the queue is fetched again from the cache.
         */
        fun newInstance(profileDTO: ProfileDTO, queueEntityKey: QueueEntityKey): QueueWelcomingProfileNotAvaliableFragment {
            val frag = QueueWelcomingProfileNotAvaliableFragment()
            frag.arguments = bundleOf(ARG_PROFILE to profileDTO, ARG_QUEUE to queueEntityKey)
            return frag
        }
    }
}
