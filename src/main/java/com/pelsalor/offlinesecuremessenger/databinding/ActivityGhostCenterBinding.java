/*
 * Binds the layout R.layout.activity_ghost_center, whose root is a NestedScrollView, to eleven
 * public final fields for its buttons, cards, input field and text views. inflate builds the tree
 * and defers to bind, and bind resolves each ID in turn before building the instance through the
 * private constructor. A layout missing any of the eleven views ends in a NullPointerException
 * naming the first absent ID, so a partly filled binding is never returned.
 */
package com.pelsalor.offlinesecuremessenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.pelsalor.offlinesecuremessenger.R;

public final class ActivityGhostCenterBinding implements ViewBinding {
  /**
   * Root held for getRoot. Its type matches the cast made in bind, so the layout's top element
   * must stay a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnCopyResult;

  @NonNull
  public final MaterialButton btnDecrypt;

  @NonNull
  public final MaterialButton btnEncrypt;

  /**
   * Typed as MaterialCardView, as are btnScanner and cardVault, so only card and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final MaterialCardView btnMorseSOS;

  @NonNull
  public final MaterialCardView btnScanner;

  @NonNull
  public final MaterialCardView cardVault;

  @NonNull
  public final TextInputEditText editVaultInput;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textToolsTitle;

  @NonNull
  public final TextView textVaultResult;

  private ActivityGhostCenterBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnCopyResult, @NonNull MaterialButton btnDecrypt,
      @NonNull MaterialButton btnEncrypt, @NonNull MaterialCardView btnMorseSOS,
      @NonNull MaterialCardView btnScanner, @NonNull MaterialCardView cardVault,
      @NonNull TextInputEditText editVaultInput, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle, @NonNull TextView textToolsTitle,
      @NonNull TextView textVaultResult) {
    this.rootView = rootView;
    this.btnCopyResult = btnCopyResult;
    this.btnDecrypt = btnDecrypt;
    this.btnEncrypt = btnEncrypt;
    this.btnMorseSOS = btnMorseSOS;
    this.btnScanner = btnScanner;
    this.cardVault = cardVault;
    this.editVaultInput = editVaultInput;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.textToolsTitle = textToolsTitle;
    this.textVaultResult = textVaultResult;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGhostCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root's layout
    // params are left for whoever adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGhostCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's root, which bind
    // needs; with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_ghost_center, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGhostCenterBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Breaking out on the first null leaves id holding that view's ID, which the code after the
    // block reports.
    missingId: {
      id = R.id.btnCopyResult;
      MaterialButton btnCopyResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyResult == null) {
        break missingId;
      }

      id = R.id.btnDecrypt;
      MaterialButton btnDecrypt = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrypt == null) {
        break missingId;
      }

      id = R.id.btnEncrypt;
      MaterialButton btnEncrypt = ViewBindings.findChildViewById(rootView, id);
      if (btnEncrypt == null) {
        break missingId;
      }

      id = R.id.btnMorseSOS;
      MaterialCardView btnMorseSOS = ViewBindings.findChildViewById(rootView, id);
      if (btnMorseSOS == null) {
        break missingId;
      }

      id = R.id.btnScanner;
      MaterialCardView btnScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnScanner == null) {
        break missingId;
      }

      id = R.id.cardVault;
      MaterialCardView cardVault = ViewBindings.findChildViewById(rootView, id);
      if (cardVault == null) {
        break missingId;
      }

      id = R.id.editVaultInput;
      TextInputEditText editVaultInput = ViewBindings.findChildViewById(rootView, id);
      if (editVaultInput == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textToolsTitle;
      TextView textToolsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolsTitle == null) {
        break missingId;
      }

      id = R.id.textVaultResult;
      TextView textVaultResult = ViewBindings.findChildViewById(rootView, id);
      if (textVaultResult == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast throws ClassCastException if
      // rootView is not a NestedScrollView.
      return new ActivityGhostCenterBinding((NestedScrollView) rootView, btnCopyResult, btnDecrypt,
          btnEncrypt, btnMorseSOS, btnScanner, cardVault, editVaultInput, textSubtitle, textTitle,
          textToolsTitle, textVaultResult);
    }
    // For example, if btnEncrypt is absent but btnCopyResult and btnDecrypt are present, id still
    // equals R.id.btnEncrypt here, and the message ends with its "package:id/btnEncrypt" resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
