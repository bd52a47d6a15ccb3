/*
 * Wraps the chat screen layout in an object whose public final fields point at fifteen named child
 * views, so callers reach them without doing their own lookups. Control enters through one of the
 * two inflate overloads, which build the view tree from R.layout.activity_chat and pass its root
 * to bind, or through bind directly with a view already inflated. bind looks up every required ID
 * in a fixed order. It either hands all results to the private constructor or throws on the first
 * one it cannot find. Nothing changes after construction, so one instance stays tied to a single
 * inflated tree.
 */
package com.pelsalor.offlinesecuremessenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelsalor.offlinesecuremessenger.R;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonEmoji;

  @NonNull
  public final ImageButton buttonGhostMode;

  @NonNull
  public final ImageButton buttonSOS;

  @NonNull
  public final FloatingActionButton buttonSend;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final LinearLayout emojiContainer;

  @NonNull
  public final HorizontalScrollView emojiTray;

  @NonNull
  public final ImageView imageViewMesh;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final LinearLayout layoutMeshStatus;

  /**
   * Typed as plain View, so callers get only the base View API on it; the same holds for
   * viewMeshPulse.
   */
  @NonNull
  public final View panicOverlay;

  @NonNull
  public final RecyclerView recyclerViewMessages;

  @NonNull
  public final TextView textViewMeshNodes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewMeshPulse;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only once all fifteen
   * lookups have returned non-null views.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonEmoji,
      @NonNull ImageButton buttonGhostMode, @NonNull ImageButton buttonSOS,
      @NonNull FloatingActionButton buttonSend, @NonNull EditText editTextMessage,
      @NonNull LinearLayout emojiContainer, @NonNull HorizontalScrollView emojiTray,
      @NonNull ImageView imageViewMesh, @NonNull LinearLayout layoutInput,
      @NonNull LinearLayout layoutMeshStatus, @NonNull View panicOverlay,
      @NonNull RecyclerView recyclerViewMessages, @NonNull TextView textViewMeshNodes,
      @NonNull Toolbar toolbar, @NonNull View viewMeshPulse) {
    this.rootView = rootView;
    this.buttonEmoji = buttonEmoji;
    this.buttonGhostMode = buttonGhostMode;
    this.buttonSOS = buttonSOS;
    this.buttonSend = buttonSend;
    this.editTextMessage = editTextMessage;
    this.emojiContainer = emojiContainer;
    this.emojiTray = emojiTray;
    this.imageViewMesh = imageViewMesh;
    this.layoutInput = layoutInput;
    this.layoutMeshStatus = layoutMeshStatus;
    this.panicOverlay = panicOverlay;
    this.recyclerViewMessages = recyclerViewMessages;
    this.textViewMeshNodes = textViewMeshNodes;
    this.toolbar = toolbar;
    this.viewMeshPulse = viewMeshPulse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must place getRoot() into a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root using the parent's layout params
    // without adding it yet. Attaching is done below by hand, so bind always receives the layout's
    // own root view rather than parent.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so parent is
      // required whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. The lookups search the views below
   * rootView rather than matching rootView itself.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call, so control
    // reaches the error code below only when a view is missing.
    missingId: {
      // The order of these lookups decides which ID gets reported: if both buttonEmoji and toolbar
      // were absent, only buttonEmoji would appear in the message.
      id = R.id.buttonEmoji;
      ImageButton buttonEmoji = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmoji == null) {
        break missingId;
      }

      id = R.id.buttonGhostMode;
      ImageButton buttonGhostMode = ViewBindings.findChildViewById(rootView, id);
      if (buttonGhostMode == null) {
        break missingId;
      }

      id = R.id.buttonSOS;
      ImageButton buttonSOS = ViewBindings.findChildViewById(rootView, id);
      if (buttonSOS == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      FloatingActionButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editTextMessage;
      EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.emojiContainer;
      LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.emojiTray;
      HorizontalScrollView emojiTray = ViewBindings.findChildViewById(rootView, id);
      if (emojiTray == null) {
        break missingId;
      }

      id = R.id.imageViewMesh;
      ImageView imageViewMesh = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMesh == null) {
        break missingId;
      }

      id = R.id.layoutInput;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layoutMeshStatus;
      LinearLayout layoutMeshStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeshStatus == null) {
        break missingId;
      }

      id = R.id.panicOverlay;
      View panicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (panicOverlay == null) {
        break missingId;
      }

      id = R.id.recyclerViewMessages;
      RecyclerView recyclerViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessages == null) {
        break missingId;
      }

      id = R.id.textViewMeshNodes;
      TextView textViewMeshNodes = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeshNodes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewMeshPulse;
      View viewMeshPulse = ViewBindings.findChildViewById(rootView, id);
      if (viewMeshPulse == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // makes this throw ClassCastException instead of returning.
      return new ActivityChatBinding((ConstraintLayout) rootView, buttonEmoji, buttonGhostMode,
          buttonSOS, buttonSend, editTextMessage, emojiContainer, emojiTray, imageViewMesh,
          layoutInput, layoutMeshStatus, panicOverlay, recyclerViewMessages, textViewMeshNodes,
          toolbar, viewMeshPulse);
    }
    // getResourceName turns the numeric ID into a readable "package:id/name" form. For example, if
    // every earlier lookup succeeded and textViewMeshNodes is missing, the message ends with
    // ":id/textViewMeshNodes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
