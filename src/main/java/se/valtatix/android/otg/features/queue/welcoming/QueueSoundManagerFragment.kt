/*
 * Lists the sounds from the server and lets the user record a new one, or delete one after a
 * yes/no dialog. The list reloads on every onResume and after every successful delete. sounds
 * holds the loaded items so that a tapped position maps back to its sound, while the shown adapter
 * holds only their labels.
 */
package se.valtatix.android.otg.features.queue.welcoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentSoundMangerBinding
import se.valtatix.android.otg.features.queue.welcoming.recorder.SoundRecorderFragment
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.SoundDTO

/** The company's sounds: record a new one, or tap one to delete it. */
class QueueSoundManagerFragment : ValtatixSecondLevelFragment() {

    companion object {
        fun newInstance() = QueueSoundManagerFragment()
    }

    private var _binding: FragmentSoundMangerBinding? = null
    private val binding get() = _binding!!
    /**
     * Rebuilt from the same list as the adapter, so row n is sounds[n].
     */
    private val sounds = mutableListOf<SoundDTO>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSoundMangerBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty element shows while the list has no items.
        binding.listView.emptyView = binding.emptyElement
        binding.floatingBtn.floatingAddButton.setOnClickListener {
            navigationController.push(requireActivity(), SoundRecorderFragment.newInstance(false))
        }
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val sound = sounds[position]
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.sound_manager_delete_question, sound.name))
                .setPositiveButton(R.string.yes) { _, _ -> delete(sound) }
                .setNegativeButton(R.string.no, null)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        loadSounds()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadSounds() {
        // Called with false, the value the sound picker passes when private sounds are not
        // included.
        val disposable = ValtatixApplication.apiClient.getSounds(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                sounds.clear()
                sounds.addAll(list)
                // A fresh ArrayAdapter is made on each load, with rows showing the description or,
                // when that is null, the name. It is skipped if the view is already gone.
                _binding?.listView?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, list.map { it.description ?: it.name })
            }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }

    private fun delete(sound: SoundDTO) {
        // Deletes by key; on success the whole list is fetched again rather than the row being
        // removed locally.
        val disposable = ValtatixApplication.apiClient.doDeleteSound(sound.key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadSounds() }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }
}
