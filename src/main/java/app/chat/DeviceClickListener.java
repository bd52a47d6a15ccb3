/*
 * A click listener bound to one row's holder and device. onClick picks a callback by action and
 * passes it the device captured when the row was bound. The callbacks are read from the holder at
 * click time rather than stored here.
 */
package app.chat;

import android.view.View;

import com.pelsalor.offlinesecuremessenger.Device;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceClickListener implements android.view.View.OnClickListener {
    // 0: disconnect, 1: enter chat, anything else: connect
    public final int action;
    public final DeviceViewHolder holder;
    public final Device device;

    public DeviceClickListener(DeviceViewHolder holder, Device device, int action) {
        this.action = action;
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(android.view.View v) {
        // In every branch, the null checks throw before any callback runs if holder or device is
        // null, and the callback's return value is discarded.
        switch (this.action) {
            case 0: {
                DeviceViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Device device = this.device;
                Intrinsics.checkNotNullParameter(device, "$device");
                holder.disconnectListener.invoke(device);
                break;
            }
            case 1: {
                DeviceViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Device device = this.device;
                Intrinsics.checkNotNullParameter(device, "$device");
                holder.enterChatListener.invoke(device);
                break;
            }
            // Kind 2, which DeviceAdapter uses for unconnected rows, lands here along with every
            // other value not handled above.
            default: {
                DeviceViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Device device = this.device;
                Intrinsics.checkNotNullParameter(device, "$device");
                holder.connectListener.invoke(device);
            }
        }
    }
}
