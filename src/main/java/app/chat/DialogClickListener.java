/*
 * Handles the positive button of two confirmation dialogs, chosen by kind. Kind 0 treats the
 * activity as a ChatActivity and sends the SOS text through its view model. Any other kind treats
 * it as a MainActivity and opens the system location source settings screen.
 */
package app.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pelsalor.offlinesecuremessenger.ChatActivity;
import com.pelsalor.offlinesecuremessenger.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Decides which activity type onClick casts to, so it must match the activity that is passed
     * in.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public DialogClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) activity;
                ((MainViewModel) chatActivity.viewModel.getValue()).sendMessage("\u26a0\ufe0f SOS EMERGENCY SIGNAL! \u26a0\ufe0f");
                break;
            default:
                Context outerContext = (MainActivity) activity;
                outerContext.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
        }
    }
}
