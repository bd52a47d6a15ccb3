/*
 * Binds a message row, inflated from R.layout.item_message, to a MaterialCardView and four
 * TextViews held in public final fields. The inflate overloads build the row and call bind. bind
 * looks the five views up by ID and returns a binding only if all are present; otherwise it throws
 * a NullPointerException naming the first absent ID.
 */
package com.pelsalor.offlinesecuremessenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelsalor.offlinesecuremessenger.R;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardMessage;

  @NonNull
  public final TextView textEncryptionStatus;

  @NonNull
  public final TextView textMessageContent;

  @NonNull
  public final TextView textMessageSender;

  @NonNull
  public final TextView textTimestamp;

  /**
   * Four of the five views are TextViews, so keeping arguments in field order matters: swapping
   * two would compile and bind the wrong views.
   */
  private ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardMessage, @NonNull TextView textEncryptionStatus,
      @NonNull TextView textMessageContent, @NonNull TextView textMessageSender,
      @NonNull TextView textTimestamp) {
    this.rootView = rootView;
    this.cardMessage = cardMessage;
    this.textEncryptionStatus = textEncryptionStatus;
    this.textMessageContent = textMessageContent;
    this.textMessageSender = textMessageSender;
    this.textTimestamp = textTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the row root gets no parent layout params from this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the row's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, so each call reports at most one
    // missing ID.
    missingId: {
      id = R.id.cardMessage;
      MaterialCardView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.textEncryptionStatus;
      TextView textEncryptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textEncryptionStatus == null) {
        break missingId;
      }

      id = R.id.textMessageContent;
      TextView textMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (textMessageContent == null) {
        break missingId;
      }

      id = R.id.textMessageSender;
      TextView textMessageSender = ViewBindings.findChildViewById(rootView, id);
      if (textMessageSender == null) {
        break missingId;
      }

      id = R.id.textTimestamp;
      TextView textTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textTimestamp == null) {
        break missingId;
      }

      return new ItemMessageBinding((ConstraintLayout) rootView, cardMessage, textEncryptionStatus,
          textMessageContent, textMessageSender, textTimestamp);
    }
    // For example, a layout lacking textTimestamp passes the first four lookups, leaves id as
    // R.id.textTimestamp, and yields a message ending in "package:id/textTimestamp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
