/*
 * Records a microphone clip into one cache file, asks for a name and uploads it. A tap on the
 * circle starts recording when no recorder exists and stops it otherwise, so the recorder field
 * doubles as the recording state. While recording, a main-thread handler reposts a tick each
 * second that shows the time elapsed since startedAt. Only a clean stop opens the name dialog. Its
 * save button uploads the file and, on success, goes back.
 */
package se.valtatix.android.otg.features.queue.welcoming.recorder

import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentSoundRecorderBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.api.internal.dto.SoundDTO

/**
 * Records a sound with the microphone (tap the circle to start and to stop), asks for its name and
 * uploads it; a private sound is the user's own (voicemail greetings), otherwise it is shared.
 */
class SoundRecorderFragment : ValtatixSecondLevelFragment() {

    companion object {
        /**
         * Read again in upload through requireArguments, so the fragment must be built with
         * newInstance or the upload throws.
         */
        private const val ARG_PRIVATE = "PRIVATE"

        fun newInstance(privateSound: Boolean) = SoundRecorderFragment().apply {
            arguments = bundleOf(ARG_PRIVATE to privateSound)
        }
    }

    private var _binding: FragmentSoundRecorderBinding? = null
    /**
     * Throws outside the view's lifetime; the tick can run after teardown, so it uses _binding
     * instead.
     */
    private val binding get() = _binding!!
    private var recorder: MediaRecorder? = null
    private var startedAt = 0L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each recording overwrites this same file, and upload reads it by path, so a new recording
     * replaces any earlier one that was not uploaded.
     */
    private val file by lazy { File(requireContext().cacheDir, "mobile_sound_upload.m4a") }

    private val tick = object : Runnable {
        override fun run() {
            // Whole seconds since start, shown as minutes and zero-padded seconds: 75 s gives 75 /
            // 60 = 1 and 75 % 60 = 15, so "1:15".
            val seconds = (System.currentTimeMillis() - startedAt) / 1000
            _binding?.time?.text = String.format("%d:%02d", seconds / 60, seconds % 60)
            // Keeps rescheduling itself until removeCallbacks(tick) in stopRecording or
            // onDestroyView.
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSoundRecorderBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.time.text = "0:00"
        binding.recordCircle.setOnClickListener { if (recorder == null) startRecording() else stopRecording() }
    }

    override fun onDestroyView() {
        // If the view goes away mid-recording, the tick stops and the microphone is freed, and
        // nothing is uploaded.
        handler.removeCallbacks(tick)
        recorder?.release()
        recorder = null
        super.onDestroyView()
        _binding = null
    }

    private fun startRecording() {
        val mediaRecorder = MediaRecorder(requireContext())
        try {
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Any setup failure frees the half-built recorder and leaves recorder null, so the
            // next tap tries again from scratch.
            mediaRecorder.release()
            SubscriberErrorHandler.handleThrowable(implementersContext, logger, e)
            return
        }
        // Set only after start succeeds, so a non-null recorder always means a recording is
        // running.
        recorder = mediaRecorder
        startedAt = System.currentTimeMillis()
        handler.post(tick)
        binding.recordCircle.contentDescription = getString(R.string.queueword_stop)
    }

    private fun stopRecording() {
        handler.removeCallbacks(tick)
        val stopped = try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
            // example on a stop right after start; then stopped is false and no name dialog opens.
            recorder?.stop()
            true
        } catch (e: RuntimeException) {
            false
        } finally {
            // Runs on both paths, so the recorder is never kept after a stop attempt.
            recorder?.release()
        }
        recorder = null
        binding.recordCircle.contentDescription = getString(R.string.queue_record_a_sound)
        if (!stopped) return
        val nameField = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sound_recorder_name_title)
            .setView(nameField)
            .setPositiveButton(R.string.save) { _, _ -> upload(nameField.text.toString()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun upload(name: String) {
        val sound = SoundDTO().apply {
            this.name = name
            description = name
            // The name serves as both name and description.
            privateSound = requireArguments().getBoolean(ARG_PRIVATE)
        }
        // The upload runs on the io scheduler and the result arrives on the main thread; an error
        // goes to SubscriberErrorHandler and the screen stays open.
        val disposable = ValtatixApplication.apiClient.doPushSound(sound, file.path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBackBtnClicked() }, { SubscriberErrorHandler.handleThrowable(implementersContext, logger, it) })
        handleSubscription(disposable)
    }
}
