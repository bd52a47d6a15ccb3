/*
 * Tells DiffUtil how to match and compare list items, for either Device or Message lists as chosen
 * by itemType. The casts require the list to hold that type and throw ClassCastException
 * otherwise.
 */
package app.chat;

import androidx.recyclerview.widget.DiffUtil;

import com.pelsalor.offlinesecuremessenger.Device;
import com.pelsalor.offlinesecuremessenger.Message;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDiffCallback extends DiffUtil.ItemCallback {
    // 0 compares devices, anything else compares messages
    public final int itemType;

    public DeviceDiffCallback(int itemType) {
        super();
        this.itemType = itemType;
    }

    // Same contents: the items are equal.
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.itemType) {
            case 0: {
                Device device = (Device) oldItem;
                Device device2 = (Device) newItem;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls Device.equals,
                // so any field difference that equals detects makes DiffUtil rebind the row.
                return Intrinsics.areEqual(device, device2);
            }
        }
        Message message1 = (Message) oldItem;
        Message message2 = (Message) newItem;
        return Intrinsics.areEqual(message1, message2);
    }

    // Same item: devices share an address, messages share an id.
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.itemType) {
            case 0: {
                Device device = (Device) oldItem;
                Device device2 = (Device) newItem;
                // A changed address is seen as a removal plus an insertion rather than an update;
                // two null addresses count as a match.
                return Intrinsics.areEqual(device.getAddress(), device2.getAddress());
            }
        }
        Message message1 = (Message) oldItem;
        Message message2 = (Message) newItem;
        // Only the id decides identity, so a message whose other fields changed but whose id
        // stayed the same is reported as a content change.
        return message1.getId() == message2.getId();
    }
}
