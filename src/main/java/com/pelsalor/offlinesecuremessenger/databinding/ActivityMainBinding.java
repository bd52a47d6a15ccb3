/*
 * Gives the main screen, inflated from R.layout.activity_main, fifteen public final fields
 * covering its toolbar, scan and navigation buttons, device list and label views. The two inflate
 * overloads create the tree and pass its root to bind, and bind can also be used alone on a view
 * inflated elsewhere. bind finds each view by ID in declaration order and builds the object only
 * after all fifteen are found. Otherwise it throws with the resource name of the first missing
 * one. Fields are final and set once, so a binding always refers to the tree it was built from.
 */
package com.pelsalor.offlinesecuremessenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.pelsalor.offlinesecuremessenger.R;

/**
 * Implements ViewBinding, whose only required method is getRoot; the rest of the class is static
 * factories and the view fields.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView appLogoSmall;

  @NonNull
  public final ImageButton buttonAbout;

  @NonNull
  public final MaterialButton buttonBluetoothDiscover;

  @NonNull
  public final MaterialButton buttonDiscover;

  @NonNull
  public final ImageButton buttonGhostCenter;

  @NonNull
  public final ImageButton buttonRefresh;

  @NonNull
  public final MaterialButton buttonStopScan;

  @NonNull
  public final MaterialButton buttonWifiDiscover;

  @NonNull
  public final RecyclerView recyclerViewDevices;

  @NonNull
  public final LinearLayout scanButtonsLayout;

  @NonNull
  public final FrameLayout scanningIconLayout;

  @NonNull
  public final TextView textGhostTalk;

  @NonNull
  public final TextView textViewNearbyLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout typeSelectorLayout;

  /**
   * Takes every view in the same order as the fields. Swapping two arguments of the same type,
   * such as the ImageButtons, would still compile but would bind views to the wrong fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView appLogoSmall, @NonNull ImageButton buttonAbout,
      @NonNull MaterialButton buttonBluetoothDiscover, @NonNull MaterialButton buttonDiscover,
      @NonNull ImageButton buttonGhostCenter, @NonNull ImageButton buttonRefresh,
      @NonNull MaterialButton buttonStopScan, @NonNull MaterialButton buttonWifiDiscover,
      @NonNull RecyclerView recyclerViewDevices, @NonNull LinearLayout scanButtonsLayout,
      @NonNull FrameLayout scanningIconLayout, @NonNull TextView textGhostTalk,
      @NonNull TextView textViewNearbyLabel, @NonNull Toolbar toolbar,
      @NonNull LinearLayout typeSelectorLayout) {
    this.rootView = rootView;
    this.appLogoSmall = appLogoSmall;
    this.buttonAbout = buttonAbout;
    this.buttonBluetoothDiscover = buttonBluetoothDiscover;
    this.buttonDiscover = buttonDiscover;
    this.buttonGhostCenter = buttonGhostCenter;
    this.buttonRefresh = buttonRefresh;
    this.buttonStopScan = buttonStopScan;
    this.buttonWifiDiscover = buttonWifiDiscover;
    this.recyclerViewDevices = recyclerViewDevices;
    this.scanButtonsLayout = scanButtonsLayout;
    this.scanningIconLayout = scanningIconLayout;
    this.textGhostTalk = textGhostTalk;
    this.textViewNearbyLabel = textViewNearbyLabel;
    this.toolbar = toolbar;
    this.typeSelectorLayout = typeSelectorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and no parent
    // layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout's own root rather than parent,
    // which is what bind and getRoot expect.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Adding by hand after inflation gives the same end state as attaching during inflation. A
      // null parent here throws NullPointerException.
      parent.addView(root);
    }
    // bind can still throw after the root was added above, which leaves the view attached to
    // parent with no binding returned.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Each step below sets id, looks the view up and breaks on null. The first failure ends the
    // search, so later views are not checked.
    missingId: {
      id = R.id.appLogoSmall;
      // The lookup's generic return is cast to the local's type, so a view with this ID of an
      // unrelated class throws ClassCastException rather than being reported as missing.
      ShapeableImageView appLogoSmall = ViewBindings.findChildViewById(rootView, id);
      if (appLogoSmall == null) {
        break missingId;
      }

      id = R.id.buttonAbout;
      ImageButton buttonAbout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbout == null) {
        break missingId;
      }

      id = R.id.buttonBluetoothDiscover;
      MaterialButton buttonBluetoothDiscover = ViewBindings.findChildViewById(rootView, id);
      if (buttonBluetoothDiscover == null) {
        break missingId;
      }

      id = R.id.buttonDiscover;
      MaterialButton buttonDiscover = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscover == null) {
        break missingId;
      }

      id = R.id.buttonGhostCenter;
      ImageButton buttonGhostCenter = ViewBindings.findChildViewById(rootView, id);
      if (buttonGhostCenter == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      ImageButton buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.buttonStopScan;
      MaterialButton buttonStopScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonStopScan == null) {
        break missingId;
      }

      id = R.id.buttonWifiDiscover;
      MaterialButton buttonWifiDiscover = ViewBindings.findChildViewById(rootView, id);
      if (buttonWifiDiscover == null) {
        break missingId;
      }

      id = R.id.recyclerViewDevices;
      RecyclerView recyclerViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDevices == null) {
        break missingId;
      }

      id = R.id.scanButtonsLayout;
      LinearLayout scanButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanButtonsLayout == null) {
        break missingId;
      }

      id = R.id.scanningIconLayout;
      FrameLayout scanningIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanningIconLayout == null) {
        break missingId;
      }

      id = R.id.textGhostTalk;
      TextView textGhostTalk = ViewBindings.findChildViewById(rootView, id);
      if (textGhostTalk == null) {
        break missingId;
      }

      id = R.id.textViewNearbyLabel;
      TextView textViewNearbyLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewNearbyLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.typeSelectorLayout;
      LinearLayout typeSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectorLayout == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the @NonNull fields. The root cast
      // requires a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, appLogoSmall, buttonAbout,
          buttonBluetoothDiscover, buttonDiscover, buttonGhostCenter, buttonRefresh,
          buttonStopScan, buttonWifiDiscover, recyclerViewDevices, scanButtonsLayout,
          scanningIconLayout, textGhostTalk, textViewNearbyLabel, toolbar, typeSelectorLayout);
    }
    // Example: with typeSelectorLayout absent, all fourteen earlier lookups pass, id is
    // R.id.typeSelectorLayout, and the NullPointerException message ends with its
    // "package:id/typeSelectorLayout" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
