/*
 * Ties a back press to one of two actions, chosen by the constructor used. The ChatActivity
 * constructor makes an enabled callback that shows the panic overlay and then finishes the
 * activity. The FragmentManager constructor makes a disabled callback that pops the fragment back
 * stack when it has entries.
 */
package app.chat;

import android.view.View;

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
    /**
     * 0 when built with a ChatActivity and 1 when built with a FragmentManager. run casts target
     * to match.
     */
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
                ChatActivity activity = (ChatActivity) target;

                ActivityChatBinding binding = activity.binding;
                if (binding != null) {
                    // The overlay is made visible before finish, so it covers the chat content
                    // while the activity closes.
                    binding.panicOverlay.setVisibility(View.VISIBLE);
                    activity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                FragmentManager fragmentManager = (FragmentManager) target;
                // Pending transactions run first so the back stack count includes any that were
                // just committed. With an empty stack the press does nothing.
                fragmentManager.executePendingTransactions();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    return;
                }
                break;
        }
    }

    public PanicAction(FragmentManager fragmentManager) {
        // A disabled callback is skipped by the back-press dispatcher until it is enabled.
        this(false);
        this.kind = 1;
        this.target = fragmentManager;
    }

    public PanicAction(ChatActivity activity) {
        this(true);
        this.kind = 0;
        this.target = activity;
    }
}
