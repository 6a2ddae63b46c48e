/*
 * Shows the queue's current call strategy and, below it, one option row per selectable strategy
 * with its title and help text. setQueueInfo rebuilds every row each time it runs. An option's
 * activate button sends an update that carries only the queue's key and the new strategy.
 */
package se.valtatix.android.otg.features.queue.overview.info.strategy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentQueueCallStrategyBinding
import se.valtatix.android.otg.databinding.FragmentQueueCallStrategyOptionBinding
import se.valtatix.android.otg.features.queue.QueueFragment
import se.valtatix.api.internal.dto.QueueDTO

/** Shows the queue's call strategy and lets an editor of the queue switch to another. */
class QueueCallStrategyFragment : QueueFragment() {

    private var _binding: FragmentQueueCallStrategyBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        _binding = FragmentQueueCallStrategyBinding.inflate(inflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setQueueInfo(queueDTO: QueueDTO?) {
        // A null queue keeps whatever is already shown.
        queueDTO ?: return
        mQueueDTO = queueDTO
        // mQueueDTO is set before this check, so it changes even when there is no view to draw.
        val binding = _binding ?: return
        val context = requireContext()
        binding.callStrategyOption.key.text = getString(R.string.queue_call_strategy)
        binding.callStrategyOption.value.text = QueueStrategyUtils.titleForCallStrategy(context, queueDTO.queueCallStrategy)
        // Cleared first so that repeated calls do not stack rows.
        binding.dotsContainer.removeAllViews()
        QueueStrategyUtils.selectableStrategies.forEach { strategy ->
            val option = FragmentQueueCallStrategyOptionBinding.inflate(layoutInflater, binding.dotsContainer, true)
            option.callStrategyTitle.text = QueueStrategyUtils.titleForCallStrategy(context, strategy)
            option.callStrategyHelpText.text = QueueStrategyUtils.helpTextForCallStrategy(context, strategy)
            // The current strategy is found by comparing titles. A queue on RING therefore shows
            // no button on RING_ALL, whose title is the same. The button also needs editable to be
            // exactly true.
            option.btnActivate.visibility =
                if (QueueStrategyUtils.titleForCallStrategy(context, strategy) != binding.callStrategyOption.value.text.toString() && queueDTO.editable == true) View.VISIBLE else View.GONE
            option.btnActivate.setOnClickListener {
                // Only the key and the strategy are set on the update that is sent.
                val update = createEmptyQueueWithKeyFromQueueDTO(queueDTO)
                update.queueCallStrategy = strategy
                updateQueueDTO(update)
            }
        }
    }
}
