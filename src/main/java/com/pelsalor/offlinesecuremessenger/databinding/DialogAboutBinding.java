/*
 * Binds the about dialog layout R.layout.dialog_about, rooted at a NestedScrollView, and exposes
 * four ImageButtons and one CircleImageView as public final fields. inflate creates the tree and
 * calls bind. bind finds the five views by ID and, if one is missing, throws a
 * NullPointerException naming the first it cannot find instead of building a partial object.
 */
package com.pelsalor.offlinesecuremessenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelsalor.offlinesecuremessenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton buttonFacebook;

  @NonNull
  public final ImageButton buttonGithub;

  @NonNull
  public final ImageButton buttonInstagram;

  @NonNull
  public final ImageButton buttonLinkedIn;

  /**
   * CircleImageView comes from the de.hdodenhof library. The layout's view with this ID must be
   * that class for the lookup in bind to succeed without a ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImage;

  private DialogAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton buttonFacebook, @NonNull ImageButton buttonGithub,
      @NonNull ImageButton buttonInstagram, @NonNull ImageButton buttonLinkedIn,
      @NonNull CircleImageView profileImage) {
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.buttonGithub = buttonGithub;
    this.buttonInstagram = buttonInstagram;
    this.buttonLinkedIn = buttonLinkedIn;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root of dialog_about itself. Attaching, if
    // asked, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonFacebook;
      ImageButton buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.buttonGithub;
      ImageButton buttonGithub = ViewBindings.findChildViewById(rootView, id);
      if (buttonGithub == null) {
        break missingId;
      }

      id = R.id.buttonInstagram;
      ImageButton buttonInstagram = ViewBindings.findChildViewById(rootView, id);
      if (buttonInstagram == null) {
        break missingId;
      }

      id = R.id.buttonLinkedIn;
      ImageButton buttonLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonLinkedIn == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Only reached with all five views found; rootView must be a NestedScrollView or the cast
      // throws.
      return new DialogAboutBinding((NestedScrollView) rootView, buttonFacebook, buttonGithub,
          buttonInstagram, buttonLinkedIn, profileImage);
    }
    // If only profileImage is absent, the four button lookups pass, id ends as R.id.profileImage,
    // and the message names it as "package:id/profileImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
