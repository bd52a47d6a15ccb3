package app.chat;

import androidx.recyclerview.widget.B0;

import com.pelsalor.offlinesecuremessenger.databinding.ItemMessageBinding;

/**
 * Keeps the message item binding for use when the row is bound.
 */
public final class MessageViewHolder extends B0 {
    public final ItemMessageBinding binding;

    public MessageViewHolder(ItemMessageBinding binding) {
        super(binding.getRoot_2());
        this.binding = binding;
    }
}
