/*
 * Dispatches clicks for the chat screen and for a date picker, choosing the action by the id given
 * at construction. Ids 0 to 3 treat object as the ChatActivity and read its binding, which must be
 * set before any click or a Kotlin uninitialized-property exception is thrown. Any other id treats
 * object as a MaterialDatePicker and dismisses it.
 */
package app.chat;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.pelsalor.offlinesecuremessenger.ChatActivity;
import com.pelsalor.offlinesecuremessenger.databinding.ActivityChatBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChatClickListener implements View.OnClickListener {
    /**
     * 0 sends the typed message, 1 toggles ghost mode, 2 asks for confirmation of an SOS, and 3
     * shows or hides the emoji tray. Any other value dismisses a date picker.
     */
    public final int id;
    public final Object object;

    public ChatClickListener(int id, Object object) {
        this.id = id;
        this.object = object;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0: {
                ChatActivity outerContext = (ChatActivity) object;
                ActivityChatBinding binding = outerContext.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Surrounding whitespace is trimmed first, so "  hi " is sent as "hi". An input of
                // only spaces sends nothing and leaves the field untouched.
                String text = StringsKt.trim(binding.editTextMessage.getText().toString()).toString();
                if (text.length() > 0) {
                    // The input is cleared and the emoji tray hidden only when sendMessage reports
                    // success. On failure the text stays in the field while the toast is shown.
                    if (((MainViewModel) outerContext.viewModel.getValue()).sendMessage(text)) {
                        ActivityChatBinding binding2 = outerContext.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding2.editTextMessage.getText().clear();
                        ActivityChatBinding binding3 = outerContext.binding;
                        if (binding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding3.emojiTray.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(outerContext, "Sending failed. Peer might be offline.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 1: {
                ChatActivity outerContext = (ChatActivity) object;
                // The flag is flipped before it is read, so the button alpha and the toast show
                // the new state: full opacity when on, half when off.
                outerContext.ghostMode = !outerContext.ghostMode;
                boolean active = outerContext.ghostMode;
                ActivityChatBinding binding2 = outerContext.binding;
                if (binding2 != null) {
                    binding2.buttonGhostMode.setAlpha(active ? 1.0f : 0.5f);
                    Toast.makeText(outerContext, outerContext.ghostMode ? "Ghost Mode ON" : "Ghost Mode OFF", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 2: {
                ChatActivity outerContext = (ChatActivity) object;
                new AlertDialog.Builder(outerContext).setTitle("SEND EMERGENCY SOS?")
                        .setMessage("Broadcasting encrypted SOS to all mesh nodes.")
                        .setPositiveButton("SEND", new DialogClickListener(outerContext, 0)).setNegativeButton("CANCEL", null).show();
                break;
            }
            case 3: {
                ChatActivity outerContext = (ChatActivity) object;
                ActivityChatBinding binding = outerContext.binding;
                if (binding != null) {
                    // Toggles between GONE and VISIBLE. A tray that is INVISIBLE counts as not
                    // GONE and becomes GONE.
                    binding.emojiTray.setVisibility(binding.emojiTray.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            default:
                ((MaterialDatePicker) object).dismiss();
                break;
        }
    }
}
