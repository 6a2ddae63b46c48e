package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.update
import se.valtatix.android.otg.shared.repositories.ExtensionsRepository
import se.valtatix.api.internal.dto.ExtensionDTO

internal class ChatSessionsColleaguesHandler(
    private val viewModel: ChatSessionsViewModel,
    private val repository: ExtensionsRepository,
) : (List<ExtensionDTO>) -> Unit {
    /**
     * Sorts extensions by contact first name and initial, breaking ties by key, then reverses the
     * list so it runs descending. For example, "Anna B." and "Erik S." come out as Erik first,
     * then Anna. Extensions with no contact would sort last after the reversal, but they are
     * dropped anyway.
     */
    override fun invoke(it: List<ExtensionDTO>) {
        // Extensions without a contact are left out
        viewModel._colleagues.update { _ ->
            it
                .sortedWith(nullsLast(ChatSessionsExtensionThenByKeyComparator(ChatSessionsExtensionNameComparator())))
                .reversed()
                .mapNotNull { extension ->
                    extension.contact?.let { contact ->
                        ChatSessionListColleagueData(extension, contact)
                    }
                }
        }
    }
}
