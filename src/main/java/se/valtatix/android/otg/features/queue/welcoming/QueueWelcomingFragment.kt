/*
 * Shows a queue's welcoming setup as a list: row 0 is the welcome sound, followed by one row per
 * profile for which available.nullSafeCheck() is false, each labelled with how its calls are
 * handled. setQueueInfo fills settings and profiles together, so row i (i ≥ 1) maps to profiles[i
 * - 1]. onResume reloads the queue from the API client's cache and repopulates both lists. Admins
 * can tap rows to open the sound picker or the per-profile screen. A DEFAULT_PICK_SOUND_REQUEST
 * result rewrites row 0 and sends the new welcome sound through updateQueueDTO.
 */
package se.valtatix.android.otg.features.queue.welcoming

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import java.util.LinkedList
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentQueueWelcomingBinding
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.features.queue.overview.info.waitingmusic.QueueWaitingMusicFragment
import se.valtatix.android.otg.features.queue.welcoming.profilenotavailable.QueueWelcomingProfileNotAvaliableFragment
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.utils.ExtensionUtils
import se.valtatix.android.otg.shared.utils.QueueUtils
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ProfileDTO
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.SoundDTO

class QueueWelcomingFragment : QueueFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: FragmentQueueWelcomingBinding? = null

    private val binding get() = _binding!!
    private var mAdapter: KeyValueAdapterAdmin? = null
    /**
     * Holds one entry per profile row, in the same order as settings minus its leading
     * welcome-sound row.
     */
    private val profiles: MutableList<ProfileDTO> = ArrayList()
    /**
     * The same list object is handed to the adapter, so rebuilding it here changes what the
     * adapter shows.
     */
    internal var settings: MutableList<Pair<String, String>> = LinkedList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the listener is removed once the
        // fragment is destroyed.
        parentFragmentManager.setFragmentResultListener("DEFAULT_PICK_SOUND_REQUEST", this) { _, result ->
            val sound = result.getSerializable("SOUND") as SoundDTO
            val name = sound.name
            // Row 0 text changes even when no queue is loaded yet.
            updateAvaliableProfile(name)

            val mQueueDTO = mQueueDTO
            if (mQueueDTO != null) {
                // A new queue object built from mQueueDTO, not mQueueDTO itself, carries the
                // chosen sound to updateQueueDTO.
                val queue = createEmptyQueueWithKeyFromQueueDTO(mQueueDTO)
                queue.welcomeSound = sound
                updateQueueDTO(queue)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQueueWelcomingBinding.inflate(inflater, container, false)
        // Assigned before calling the base class, whose return value becomes this fragment's view.
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manage-sound button reuses the key/value row ids, so it is set up like an adapter
        // row.
        val rootview: View = binding.manageSoundButton.rootview

        val keyTextView = rootview.findViewById<TextView>(R.id.key)
        keyTextView.text = getString(R.string.queue_managage_your_sounds)
        val valueTextView = rootview.findViewById<TextView>(R.id.value)
        // GONE removes the value entirely, leaving only the key text.
        valueTextView.visibility = View.GONE
        // Non-admins get a greyed row with no arrow and no click listener.
        if (ExtensionUtils.isAdmin()) {
            rootview.setOnClickListener {
                navigationController.push(
                    requireActivity(),
                    QueueSoundManagerFragment.newInstance()
                )
            }
        } else {
            keyTextView.setTextColor(AppColors.appMidGrey.toArgb())
            val rightArrow = rootview.findViewById<View>(R.id.right_arrow)
            rightArrow.visibility = View.INVISIBLE
        }

        // The admin flag is read once here; the adapter keeps that value for its lifetime.
        this.mAdapter = KeyValueAdapterAdmin(requireActivity(), this.settings, ExtensionUtils.isAdmin())

        binding.activityQueueWelcomingList.adapter = mAdapter

        binding.activityQueueWelcomingList.setOnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
            if (!ExtensionUtils.isAdmin()) return@setOnItemClickListener

            if (i == 0) {
                val title = getString(R.string.open)
                val desc = getString(R.string.queue_select_welcoming_sound_description)

                // Null when no queue or no welcome sound is loaded.
                val pin = mQueueDTO?.welcomeSound?.recordingPIN
                val fragment = QueueWaitingMusicFragment.newInstance(
                    mQueueEntityKey,
                    pin, null, title, QueueWaitingMusicFragment.Type.WELCOME, desc, null, false
                )
                navigationController.push(requireActivity(), fragment)
            } else {
                // Row 0 is the welcoming sound, profile rows follow it
                val selectedProfileDTO = this.profiles[i - 1]
                val queueDTO = mQueueDTO
                if (queueDTO != null) {
                    val queueEntityKey = queueDTO.key
                    // Nothing is pushed when the queue or its key is missing.
                    if (queueEntityKey != null) {
                        val nextFragment = QueueWelcomingProfileNotAvaliableFragment.newInstance(
                            selectedProfileDTO,
                            queueEntityKey
                        )
                        navigationController.push(requireActivity(), nextFragment)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained.
        _binding = null
    }


    /**
     * A null queue leaves the current rows untouched. Otherwise both lists are rebuilt; a welcome
     * sound named X and two unavailable profiles p1 and p2 give settings [Open→X, p1, p2] and
     * profiles [p1, p2].
     */
    override fun setQueueInfo(queueDTO: QueueDTO?) {
        if (queueDTO != null) {
            settings.clear()
            this.profiles.clear()

            settings.add(Pair(
                getString(R.string.open),
                queueDTO.welcomeSound?.name ?: getString(R.string.queue_no_welcoming_sound)
            ))

            val profilesWithWelcomingSettings =
                queueDTO.profiles?.filter { !it.available.nullSafeCheck() }
            profilesWithWelcomingSettings?.forEach { profileDTO ->

                val welcomeHandlingMethodForProfile =
                    QueueUtils.getWelcomeHandlingMethodForProfile(profileDTO)

                // Any handling method other than the two sound-based ones is shown as a forwarded
                // call.
                val value: String =
                    if (welcomeHandlingMethodForProfile === QueueUtils.WelcomeHandlingMethod.PLAY_SOUND_AND_REDIRECT_TO_SHARED_VOICEMAIL) getString(
                        R.string.queue_play_sound_and_forward_to_voicemail
                    ) else if (welcomeHandlingMethodForProfile === QueueUtils.WelcomeHandlingMethod.PLAY_SOUND_AND_HANGUP) getString(R.string.queue_play_sound_and_hangup) else getString(
                        R.string.queue_forward_call
                    )

                this.settings.add(Pair(profileDTO.description, value))
                this.profiles.add(profileDTO)
            }

            // Needs the adapter, which exists once onViewCreated has run; onResume calls this
            // after that.
            mAdapter!!.setData(settings)
        }
    }

    /**
     * Rewrites only row 0's value, keeping its key; requires a created adapter and a populated row
     * 0.
     */
    private fun updateAvaliableProfile(soundName: String) {
        val p = mAdapter!!.getItem(0) as Pair<String, String>
        this.settings[0] = Pair(p.first, soundName)

        mAdapter!!.setData(this.settings)
    }


    override fun onResume() {
        super.onResume()

        // Refetches the queue by its current key from the API client's cache on every resume, then
        // redraws from it.
        mQueueDTO = ValtatixApplication.apiClient.cache.getQueue(mQueueDTO?.key)
        setQueueInfo(mQueueDTO)
    }
}
