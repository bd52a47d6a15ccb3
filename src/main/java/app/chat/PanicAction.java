package app.chat;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.pelsalor.offlinesecuremessenger.ChatActivity;
import com.pelsalor.offlinesecuremessenger.databinding.ActivityChatBinding;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Back-press handler:
 * - kind 0 shows the panic overlay and closes the chat screen
 * - otherwise forwards the back press to the fragment manager
 */
public final class PanicAction extends OnBackPressedCallback {
    public Function0 delegate;
    public final CopyOnWriteArrayList listeners;
    public boolean enabled;
    public Object target;
    public int kind;

    public PanicAction(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public final void handleOnBackPressed() {
        run();
    }

    public final void run() {
        switch (kind) {
            case 0:
                ChatActivity outerContext16 = (ChatActivity) target;

                ActivityChatBinding binding4 = outerContext16.binding;
                if (binding4 != null) {
                    binding4.panicOverlay.setVisibility(0);
                    outerContext16.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                FragmentManager outerContext14 = (FragmentManager) target;
                outerContext14.executePendingTransactions();
                if (outerContext14.getBackStackEntryCount() > 0) {
                    outerContext14.popBackStackImmediate();
                    return;
                }
                break;
        }
    }

    public PanicAction(FragmentManager outerContext12) {
        this(false);
        this.kind = 1;
        this.target = outerContext12;
    }

    public PanicAction(ChatActivity outerContext15) {
        this(true);
        this.kind = 0;
        this.target = outerContext15;
    }
}
