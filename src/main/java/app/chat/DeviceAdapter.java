/*
 * A RecyclerView list adapter that shows one row per Device in its current list, diffed by
 * DeviceDiffCallback in device mode. Each row shows the device's name, address and a type icon,
 * plus buttons whose listeners pass the bound device to one of three callbacks given at
 * construction: connect, disconnect or enter chat. The callbacks travel from the adapter into
 * every DeviceViewHolder, and DeviceClickListener reads them from there at click time.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsalor.offlinesecuremessenger.ConnectionType;
import com.pelsalor.offlinesecuremessenger.Device;
import com.pelsalor.offlinesecuremessenger.R;
import com.pelsalor.offlinesecuremessenger.databinding.ItemDeviceBinding;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdapter extends ListAdapter {
    public final Function1 connectListener;
    public final Function1 disconnectListener;
    public final Function1 enterChatListener;

    public DeviceAdapter(Function1 onConnectClick, Function1 onDisconnectClick, Function1 onEnterChatClick) {
        // Kind 0 makes the diff callback treat items as Device, matching them by address and
        // comparing them with equals.
        super(new DeviceDiffCallback(0));
        this.connectListener = onConnectClick;
        this.disconnectListener = onDisconnectClick;
        this.enterChatListener = onEnterChatClick;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params come from it.
        ItemDeviceBinding binding = ItemDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        // Every holder gets the same three callbacks; they are not checked here, and the holder's
        // constructor checks them instead.
        return new DeviceViewHolder(binding, this.connectListener, this.disconnectListener, this.enterChatListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        Intrinsics.checkNotNullParameter(deviceViewHolder, "holder");
        // position must lie within the current list, or get throws IndexOutOfBoundsException; a
        // null item fails the check that follows and throws.
        Object item = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        Device device = (Device) item;
        ItemDeviceBinding binding = deviceViewHolder.binding;
        TextView textView = binding.textViewDeviceName;
        textView.setText(device.getName());
        TextView textView2 = binding.textViewDeviceAddress;
        textView2.setText(device.getAddress());
        ConnectionType type = device.getType();
        int i;
        // A type other than BLUETOOTH or WIFI_DIRECT throws NoWhenBranchMatchedException, and a
        // null type makes the switch throw NullPointerException, so any new ConnectionType value
        // needs a branch here.
        switch (type) {
            case BLUETOOTH:
                i = R.drawable.ic_bluetooth;
                break;
            case WIFI_DIRECT:
                i = R.drawable.ic_wifi;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        binding.imageViewDeviceType.setImageResource(i);
        // A connected row turns the main button into a red Disconnect with listener kind 0 and
        // shows Enter Chat with kind 1. The early return skips the unconnected setup.
        if (device.isConnected()) {
            Button button = binding.buttonConnect;
            button.setText("Disconnect");
            button.setTextColor(binding.getRoot().getContext().getColor(android.R.color.holo_red_dark));
            button.setOnClickListener(new DeviceClickListener(deviceViewHolder, device, 0));
            Button button2 = binding.buttonEnterChat;
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(new DeviceClickListener(deviceViewHolder, device, 1));
            return;
        }
        // Holders are recycled, so the text, color, listener and visibility set in the connected
        // branch are all reset here for unconnected devices.
        binding.buttonConnect.setText("Connect");
        Button button3 = binding.buttonConnect;
        button3.setTextColor(binding.getRoot().getContext().getColor(R.color.primary));
        // Kind 2 reaches DeviceClickListener's default branch, which calls the connect callback.
        button3.setOnClickListener(new DeviceClickListener(deviceViewHolder, device, 2));
        // The hidden button's old listener stays but cannot be clicked.
        binding.buttonEnterChat.setVisibility(View.GONE);
    }
}
