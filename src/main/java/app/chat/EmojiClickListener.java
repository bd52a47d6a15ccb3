/*
 * Handles two kinds of click, selected by mode. Mode 0 appends the emoji string in argument to the
 * ChatActivity's message field. Any other mode runs the wrapped click listener held in argument
 * and then dismisses the Snackbar held in target.
 */
package app.chat;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.pelsalor.offlinesecuremessenger.ChatActivity;
import com.pelsalor.offlinesecuremessenger.databinding.ActivityChatBinding;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public EmojiClickListener(int i, Object target, Object argument) {
        this.mode = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ChatActivity activity = (ChatActivity) target;
                String emoji = (String) argument;
                ActivityChatBinding binding = activity.binding;
                if (binding != null) {
                    // append adds the emoji at the end of the current text, wherever the cursor
                    // is.
                    binding.editTextMessage.append(emoji);
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                ((View.OnClickListener) argument).onClick(view);
                ((Snackbar) target).dismiss();
                break;
        }
    }
}
