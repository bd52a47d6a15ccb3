package app.chat;

import android.content.Context;
import android.widget.Toast;

import com.pelsalor.offlinesecuremessenger.ChatActivity;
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
    public final ChatActivity activity4;

    public ChatStateHandler(ChatActivity activity4, int mode) {
        super(1);
        this.mode = mode;
        this.activity4 = activity4;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                List list = (List) value;
                ChatActivity outerContext5 = this.activity4;
                androidx.recyclerview.widget.ListAdapter adapter = outerContext5.messageAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                    throw null;
                }
                adapter.submitList(CollectionsKt.toList(list), new SubmitCallback(1, list, outerContext5));
                break;
            case 1:
                Integer nodeCount = (Integer) value;
                ChatActivity outerContext4 = this.activity4;
                ActivityChatBinding binding = outerContext4.binding;
                if (binding != null) {
                    binding.textViewMeshNodes.setText("MESH: " + nodeCount + " NODES");
                    if (nodeCount.intValue() > 0) {
                        ActivityChatBinding binding2 = outerContext4.binding;
                        if (binding2 != null) {
                            binding2.viewMeshPulse.setBackgroundResource(2131165311);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        ActivityChatBinding binding3 = outerContext4.binding;
                        if (binding3 != null) {
                            binding3.viewMeshPulse.setBackgroundResource(2131165310);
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
                if (Intrinsics.areEqual((String) value, "Disconnected")) {
                    Toast.makeText((Context) this.activity4, "Connection lost", 0).show();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
