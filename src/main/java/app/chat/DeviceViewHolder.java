/*
 * A row holder that keeps the inflated item binding and the three device callbacks. DeviceAdapter
 * fills the views through the binding in onBindViewHolder, and DeviceClickListener invokes the
 * callbacks on click. The holder's item view is the binding's root.
 */
package app.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsalor.offlinesecuremessenger.databinding.ItemDeviceBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final ItemDeviceBinding binding;
    public final Function1 connectListener;
    public final Function1 disconnectListener;
    public final Function1 enterChatListener;

    public DeviceViewHolder(ItemDeviceBinding binding, Function1 onConnectClick, Function1 onDisconnectClick, Function1 onEnterChatClick) {
        // The super call must come first, so binding.getRoot() runs before any check; a null
        // binding throws right here.
        super(binding.getRoot());
        // Null callbacks are rejected before the holder is used.
        Intrinsics.checkNotNullParameter(onConnectClick, "onConnectClick");
        Intrinsics.checkNotNullParameter(onDisconnectClick, "onDisconnectClick");
        Intrinsics.checkNotNullParameter(onEnterChatClick, "onEnterChatClick");
        this.binding = binding;
        this.connectListener = onConnectClick;
        this.disconnectListener = onDisconnectClick;
        this.enterChatListener = onEnterChatClick;
    }
}
