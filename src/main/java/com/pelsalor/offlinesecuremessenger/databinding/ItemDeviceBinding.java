/*
 * Binds one row of the device list, inflated from R.layout.item_device, to six public final
 * fields: two MaterialButtons, an ImageView, a LinearLayout and two TextViews. The three-argument
 * inflate can size the row from a parent without attaching it. bind then resolves the six IDs and
 * builds the object, or throws for the first missing one.
 */
package com.pelsalor.offlinesecuremessenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelsalor.offlinesecuremessenger.R;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonConnect;

  @NonNull
  public final MaterialButton buttonEnterChat;

  @NonNull
  public final ImageView imageViewDeviceType;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView textViewDeviceAddress;

  @NonNull
  public final TextView textViewDeviceName;

  /**
   * Argument order matches the field order. The two MaterialButtons and the two TextViews share
   * types, so a swap would compile silently.
   */
  private ItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonConnect, @NonNull MaterialButton buttonEnterChat,
      @NonNull ImageView imageViewDeviceType, @NonNull LinearLayout layoutButtons,
      @NonNull TextView textViewDeviceAddress, @NonNull TextView textViewDeviceName) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonEnterChat = buttonEnterChat;
    this.imageViewDeviceType = imageViewDeviceType;
    this.layoutButtons = layoutButtons;
    this.textViewDeviceAddress = textViewDeviceAddress;
    this.textViewDeviceName = textViewDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent non-null and attach false, the inflater builds layout params from parent for the
    // row root but returns the root itself, leaving the caller to decide when it is added.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      // Runs only on request, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // A null result from any lookup jumps past the constructor to the error path, and no later ID
    // is tried.
    missingId: {
      id = R.id.buttonConnect;
      MaterialButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.buttonEnterChat;
      MaterialButton buttonEnterChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnterChat == null) {
        break missingId;
      }

      id = R.id.imageViewDeviceType;
      ImageView imageViewDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeviceType == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.textViewDeviceAddress;
      TextView textViewDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceAddress == null) {
        break missingId;
      }

      id = R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires item_device's top element to be one.
      return new ItemDeviceBinding((ConstraintLayout) rootView, buttonConnect, buttonEnterChat,
          imageViewDeviceType, layoutButtons, textViewDeviceAddress, textViewDeviceName);
    }
    // Example: if textViewDeviceAddress is missing, the first four lookups pass, id holds
    // R.id.textViewDeviceAddress, and the exception message ends with its
    // "package:id/textViewDeviceAddress" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
