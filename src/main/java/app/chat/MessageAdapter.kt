/*
 * Shows chat messages in a RecyclerView, each as a card in an ItemMessageBinding row, and the
 * DiffUtil callback passed in by the caller does the item diffing. Binding sets the text and time,
 * then aligns and colours the card by whether the message was sent or received.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.pelsalor.offlinesecuremessenger.Message
import com.pelsalor.offlinesecuremessenger.R
import com.pelsalor.offlinesecuremessenger.databinding.ItemMessageBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageAdapter(diff: DiffUtil.ItemCallback<Message>) : ListAdapter<Message, MessageViewHolder>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemMessageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)

        holder.binding.apply {

            textMessageContent.text = message.content

            // The timestamp is shown as hours and minutes in the device locale, and any formatting
            // error shows --:-- instead.
            textTimestamp.text = try {
                val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                format.format(Date(message.timestamp))
            } catch (e: Exception) {
                "--:--"
            }

            val context = root.context


            // The card's params are edited in place and must be ConstraintLayout params, or the
            // cast throws.
            val layoutParams = cardMessage.layoutParams as ConstraintLayout.LayoutParams

            // Sent messages hug the end of the row, received ones the start
            if (message.isSent) {
                // Rows are recycled, so each branch also clears the opposite constraint; otherwise
                // a row first used for a received message would stay pinned to the start.
                layoutParams.apply {
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    horizontalBias = 1f
                }
                cardMessage.setCardBackgroundColor(context.getColor(R.color.outgoing_message))
                textMessageContent.setTextColor(context.getColor(R.color.on_primary_container))
                textTimestamp.setTextColor(context.getColor(R.color.on_primary_container))
                textEncryptionStatus.setTextColor(context.getColor(R.color.on_primary_container))
                // The sender name is hidden on the user's own messages and shown only on received
                // ones.
                textMessageSender.visibility = View.GONE
            } else {
                layoutParams.apply {
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    horizontalBias = 0f
                }
                cardMessage.setCardBackgroundColor(context.getColor(R.color.incoming_message))
                textMessageContent.setTextColor(context.getColor(R.color.on_incoming_message))
                textTimestamp.setTextColor(context.getColor(R.color.on_surface_variant))
                textEncryptionStatus.setTextColor(context.getColor(R.color.on_surface_variant))
                textMessageSender.text = message.sender
                textMessageSender.visibility = View.VISIBLE
                textMessageSender.setTextColor(context.getColor(R.color.primary))
            }

            // Assigning the params back makes the view lay itself out again with the new
            // constraints.
            cardMessage.layoutParams = layoutParams
        }
    }

}
