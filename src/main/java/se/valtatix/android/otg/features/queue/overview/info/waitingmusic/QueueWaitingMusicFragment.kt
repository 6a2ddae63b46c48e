/*
 * Lets the user pick a sound from the server's sound list and returns the choice to the fragment
 * that opened this screen. Each onResume reloads the list, marks a preselected sound (given
 * directly, or matched by recording PIN or sound key) and redraws. A tap runs pick, which checks
 * the row. For the WAITING type with a cached queue, pick first saves the sound as the queue's
 * waiting sound and returns it only after that succeeds. The result goes back through the fragment
 * result API under the request key, then the screen closes.
 */
package se.valtatix.android.otg.features.queue.overview.info.waitingmusic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.os.bundleOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentQueueWaitingMusicBinding
import se.valtatix.android.otg.databinding.QueuewaitingsoundListitemBinding
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.android.otg.features.queue.welcoming.recorder.SoundRecorderFragment
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.SoundDTO
import se.valtatix.api.internal.entity.QueueEntityKey

/**
 * Lists the sounds to choose from, the chosen one checked (by recording PIN or sound key). A pick
 * goes back as "SOUND" under the request key; the queue's waiting sound is saved here as well.
 */
class QueueWaitingMusicFragment : ValtatixSecondLevelFragment() {

    /**
     * Only WAITING makes pick update the queue; WELCOME just returns the choice.
     */
    enum class Type { WAITING, WELCOME }

    companion object {
        private const val ARG_QUEUE = "QUEUE"
        private const val ARG_PIN = "PIN"
        private const val ARG_SOUND_KEY = "SOUND_KEY"
        private const val ARG_TITLE = "TITLE"
        private const val ARG_TYPE = "TYPE"
        private const val ARG_DESCRIPTION = "DESCRIPTION"
        private const val ARG_SELECTED = "SELECTED"
        private const val ARG_PRIVATE = "PRIVATE"
        private const val ARG_REQUEST = "REQUEST"

        /**
         * Every argument is stored in the bundle. The request key defaults to
         * "DEFAULT_PICK_SOUND_REQUEST", so a caller that passes none must listen on that key.
         */
        fun newInstance(
            queueEntityKey: QueueEntityKey?,
            pin: String?,
            soundKey: String?,
            title: String,
            type: Type,
            description: String,
            selectedSound: SoundDTO?,
            includePrivate: Boolean,
            requestKey: String = "DEFAULT_PICK_SOUND_REQUEST"
        ): QueueWaitingMusicFragment = QueueWaitingMusicFragment().apply {
            arguments = bundleOf(
                ARG_QUEUE to queueEntityKey, ARG_PIN to pin, ARG_SOUND_KEY to soundKey, ARG_TITLE to title,
                ARG_TYPE to type, ARG_DESCRIPTION to description, ARG_SELECTED to selectedSound,
                ARG_PRIVATE to includePrivate, ARG_REQUEST to requestKey
            )
        }
    }

    private var _binding: FragmentQueueWaitingMusicBinding? = null
    private val binding get() = _binding!!
    /**
     * Filled by onResume; the adapter reads it directly, so list position n is sounds[n].
     */
    private val sounds = mutableListOf<SoundDTO>()
    /**
     * The checked sound; rows match it by key, not by object.
     */
    private var selected: SoundDTO? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentQueueWaitingMusicBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Restored from the arguments each time the view is created.
        selected = args.getSerializable(ARG_SELECTED) as SoundDTO?
        binding.queueWaitingSoundHelpTextView.text = args.getString(ARG_DESCRIPTION)
        binding.listView.adapter = SoundsAdapter()
        binding.listView.setOnItemClickListener { _, _, position, _ -> pick(sounds[position]) }
        binding.floatingAddButtonInclude.floatingAddButton.setOnClickListener {
            navigationController.push(requireActivity(), SoundRecorderFragment.newInstance(false))
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        valtatixToolbarView.setTitle(requireArguments().getString(ARG_TITLE))
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume; the stored private flag decides whether private sounds are
        // requested.
        val disposable = ValtatixApplication.apiClient.getSounds(requireArguments().getBoolean(ARG_PRIVATE))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                sounds.clear()
                sounds.addAll(list)
                val pin = requireArguments().getString(ARG_PIN)
                val soundKey = requireArguments().getString(ARG_SOUND_KEY)
                // A sound already chosen wins. Otherwise the first sound whose recording PIN
                // equals the PIN, or whose key equals the sound key, is chosen. A null PIN or key
                // never matches, and if nothing matches no row is checked.
                selected = selected ?: list.firstOrNull { (pin != null && it.recordingPIN == pin) || (soundKey != null && it.key?.key == soundKey) }
                (binding.listView.adapter as BaseAdapter).notifyDataSetChanged()
            }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun pick(sound: SoundDTO) {
        selected = sound
        (binding.listView.adapter as BaseAdapter).notifyDataSetChanged()
        val args = requireArguments()
        // The queue comes from the client cache, so with no key or no cached queue the sound is
        // only returned.
        val queueKey = args.getSerializable(ARG_QUEUE) as QueueEntityKey?
        val queue = queueKey?.let { ValtatixApplication.apiClient.cache.getQueue(it) }
        if (args.getSerializable(ARG_TYPE) == Type.WAITING && queue != null) {
            // The update carries only the queue's key and the new waiting sound.
            val update = QueueFragment.createEmptyQueueWithKeyFromQueueDTO(queue)
            update.waitingSound = sound
            val disposable = ValtatixApplication.apiClient.updateQueueDTO(update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ returnSound(sound) }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
            handleSubscription(disposable)
        } else {
            returnSound(sound)
        }
    }

    private fun returnSound(sound: SoundDTO) {
        // The parent fragment manager delivers the bundle to the listener registered under this
        // request key.
        parentFragmentManager.setFragmentResult(requireArguments().getString(ARG_REQUEST)!!, bundleOf("SOUND" to sound))
        onBackBtnClicked()
    }

    private inner class SoundsAdapter : BaseAdapter() {
        override fun getCount() = sounds.size
        override fun getItem(position: Int) = sounds[position]
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is bound again instead of a new one being inflated.
            val row = convertView?.let { QueuewaitingsoundListitemBinding.bind(it) }
                ?: QueuewaitingsoundListitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val sound = sounds[position]
            // The description is shown when present, otherwise the name.
            row.key.text = sound.description ?: sound.name
            // Keys are compared, so a selected sound from the arguments matches its fresh copy
            // from the server.
            row.checkmark.visibility = if (sound.key == selected?.key) View.VISIBLE else View.INVISIBLE
            // No row shows its spinner on this screen.
            row.spinner.visibility = View.GONE
            return row.root
        }
    }
}
