/*
 * One click listener type for MainActivity, where action chooses what a click does: open
 * GhostCenterActivity, pick Bluetooth or Wi-Fi Direct, start or stop a scan, or show the about
 * dialog. Each branch works only on the MainActivity held since construction.
 */
package app.chat;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pelsalor.offlinesecuremessenger.ConnectionType;
import com.pelsalor.offlinesecuremessenger.GhostCenterActivity;
import com.pelsalor.offlinesecuremessenger.MainActivity;
import com.pelsalor.offlinesecuremessenger.R;
import com.pelsalor.offlinesecuremessenger.databinding.DialogAboutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityClickListener implements android.view.View.OnClickListener {
    // 0..5 are the main screen's buttons, anything else opens the about dialog
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An explicit intent uses the activity as its context, so the new screen opens on
                // top of it in the same task.
                activity.startActivity(new Intent(activity, GhostCenterActivity.class));
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The type is stored before onConnectionTypeSelected is called, so that call can
                // read the new value; the boolean passed is true for Bluetooth and false for Wi-Fi
                // Direct.
                activity.selectedConnectionType = ConnectionType.BLUETOOTH;
                activity.onConnectionTypeSelected(true);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.selectedConnectionType = ConnectionType.WIFI_DIRECT;
                activity.onConnectionTypeSelected(false);
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Actions 3 and 5 both call startScan, so two controls share one behavior.
                activity.startScan();
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The toast shows after stopDiscovery returns, whether or not discovery was
                // running.
                activity.getViewModel().stopDiscovery();
                Toast.makeText(activity, "Scanning Stopped", Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startScan();
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Inflated with no parent, because the dialog supplies its own window to hold the
                // view.
                DialogAboutBinding binding = DialogAboutBinding.inflate(LayoutInflater.from(activity));
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                Dialog dialog = new AlertDialog.Builder(activity, R.style.AboutDialogTheme).setView(binding.getRoot()).create();
                Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                // getWindow can return null, so the transparent background is applied only when a
                // window exists; it replaces the theme's window background.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Every click builds and shows a new dialog, and no reference is kept to dismiss
                // it later.
                dialog.show();
            }
        }
    }
}
