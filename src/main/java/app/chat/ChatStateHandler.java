/*
 * Serves as the Kotlin callback that applies one kind of observed state to a ChatActivity, picked
 * by mode: 0 for the message list, 1 for the active node count, and any other value for a
 * connection status string. Each call works on the value the observer hands it and returns Unit.
 * Modes 0 and 1 need the activity's messageAdapter or binding to be initialized, or a Kotlin
 * uninitialized-property exception is thrown.
 */
package app.chat;

import android.widget.Toast;

import com.pelsalor.offlinesecuremessenger.ChatActivity;
import com.pelsalor.offlinesecuremessenger.R;
import com.pelsalor.offlinesecuremessenger.databinding.ActivityChatBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.SubmitCallback;

/**
 * Updates the chat UI from state changes:
 * - Messages list -> messageAdapter
 * - Active nodes count -> mesh node status text and pulse view
 * - Connection status -> shows Toast on disconnect
 */
public final class ChatStateHandler extends Lambda implements Function1 {
    public final int mode;
    public final ChatActivity activity;

    public ChatStateHandler(ChatActivity activity, int mode) {
        // Arity 1 matches Function1, so invoke receives exactly one value per call.
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                List list = (List) value;
                androidx.recyclerview.widget.ListAdapter adapter = activity.messageAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                    throw null;
                }
                // A fresh copy is submitted because ListAdapter ignores a list that is the same
                // instance as its current one, so in-place changes to the observed list would not
                // show. The callback receives the original list and the activity when the new list
                // is committed.
                adapter.submitList(CollectionsKt.toList(list), new SubmitCallback(1, list, activity));
                break;
            case 1:
                Integer nodeCount = (Integer) value;
                ActivityChatBinding binding = activity.binding;
                if (binding != null) {
                    // For a count of 3 the label reads "MESH: 3 NODES" and the pulse view uses the
                    // active drawable. A count of 0 or less gives the idle drawable.
                    binding.textViewMeshNodes.setText("MESH: " + nodeCount + " NODES");
                    if (nodeCount.intValue() > 0) {
                        ActivityChatBinding binding2 = activity.binding;
                        if (binding2 != null) {
                            binding2.viewMeshPulse.setBackgroundResource(R.drawable.mesh_pulse_active);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        ActivityChatBinding binding3 = activity.binding;
                        if (binding3 != null) {
                            binding3.viewMeshPulse.setBackgroundResource(R.drawable.mesh_pulse_idle);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                // Only the exact status "Disconnected" produces a toast, and every other status
                // string is ignored.
                if (Intrinsics.areEqual((String) value, "Disconnected")) {
                    Toast.makeText(this.activity, "Connection lost", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
