/*
 * Shows the comment groups under a post. The adapter holds a read-only list that setList replaces
 * and addItem extends with a new list. Neither method notifies the RecyclerView, so the caller
 * must call a notify method afterwards. Only PostCommentItem rows are filled: one author line and
 * one text line for each message in the group.
 */
package se.valtatix.android.otg.features.chat.messages.postdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.databinding.ChatCommentMessageBinding
import se.valtatix.android.otg.databinding.ChatCommentViewBinding
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostCommentItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * The comments under a post, one row per run of comments by the same user.
 */
class PostDetailAdapter(
    private val mView: ChatContract.View,
    private val chatSessionEntityKey: ChatSessionEntityKey,
    private var items: List<PresentableItem>,
    private var commentCount: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun setList(items: List<PresentableItem>, commentCount: Int) {
        // toList makes a copy, so later changes to the caller's list do not alter the rows behind
        // the adapter's back.
        this.items = items.toList()
        this.commentCount = commentCount
    }

    fun addItem(item: PresentableItem, commentCount: Int) {
        // The plus operator builds a new list and leaves the old one untouched.
        items = items + item
        this.commentCount = commentCount
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ChatCommentViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The binding is stored in the view's tag so onBindViewHolder can reach it without a
        // holder subclass; the cast on the bind side depends on this.
        return object : RecyclerView.ViewHolder(binding.root) {}.also { it.itemView.tag = binding }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items that are not comment groups return early, and their row keeps the content it was
        // last bound with.
        val item = items[position] as? PostCommentItem ?: return
        val binding = holder.itemView.tag as ChatCommentViewBinding
        binding.authorView.setAuthor(item.comment.from, item.comment.sent, mView)
        // Recycled rows still hold the message views of their last item, so without clearing them
        // texts would pile up.
        binding.messagesHolder.removeAllViews()
        // One comment line is inflated per text: a group of three comments by one user gives three
        // lines under one author line.
        item.messages.forEach { message ->
            ChatCommentMessageBinding.inflate(LayoutInflater.from(binding.root.context), binding.messagesHolder, true)
                .comment.text = message
        }
    }
}
