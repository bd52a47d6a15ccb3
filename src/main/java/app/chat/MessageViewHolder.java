/*
 * RecyclerView holder for one message row; it keeps the row's view binding so an adapter can reach
 * the row's views directly.
 */
package app.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsalor.offlinesecuremessenger.databinding.ItemMessageBinding;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final ItemMessageBinding binding;

    public MessageViewHolder(ItemMessageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
