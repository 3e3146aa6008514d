/*
 * Wraps the inflated activity_home layout in an object that holds typed references to twenty-nine
 * of its views, so callers can reach them without repeated lookups. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up every required child by ID and
 * calls the private constructor only after all of them are found; it can also be called directly
 * on a view inflated elsewhere. The binding keeps no state beyond final fields set once in the
 * constructor, and getRoot returns the top-level ConstraintLayout that the caller attaches to the
 * screen.
 */
package com.ttlock.nativeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ttlock.nativeapp.R;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once construction succeeds, because bind refuses
   * to build the object unless each lookup found a view. Each field's declared type must match the
   * widget class used in activity_home, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout bottomDock;

  @NonNull
  public final MaterialButton btnCenterTab1;

  @NonNull
  public final MaterialButton btnCenterTab2;

  @NonNull
  public final MaterialButton btnCenterTab3;

  @NonNull
  public final MaterialButton btnChangePassword;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnPrimaryAction;

  @NonNull
  public final MaterialButton btnSecondaryAction;

  @NonNull
  public final MaterialButton btnSendChat;

  @NonNull
  public final LinearLayout chatMessagesContainer;

  @NonNull
  public final LinearLayout chatThreadsContainer;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextInputEditText etChatMessage;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final LinearLayout homeContentContainer;

  @NonNull
  public final TextInputLayout layoutChangePassword;

  @NonNull
  public final LinearLayout moduleActionRow;

  @NonNull
  public final LinearLayout moduleContentContainer;

  @NonNull
  public final MaterialCardView navCenterIsland;

  @NonNull
  public final MaterialCardView navLeftIsland;

  @NonNull
  public final MaterialCardView navRightIsland;

  @NonNull
  public final ScrollView panelChat;

  @NonNull
  public final ScrollView panelHome;

  @NonNull
  public final ScrollView panelModule;

  @NonNull
  public final LinearLayout topHeader;

  @NonNull
  public final TextView tvHomeTitle;

  @NonNull
  public final TextView tvModuleTitle;

  @NonNull
  public final TextView tvRoleTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so null never arrives here.
   * The arguments are positional and many share a type (eight MaterialButtons, several
   * LinearLayouts), so reordering parameters here or in bind would swap views without any compile
   * error.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomDock,
      @NonNull MaterialButton btnCenterTab1, @NonNull MaterialButton btnCenterTab2,
      @NonNull MaterialButton btnCenterTab3, @NonNull MaterialButton btnChangePassword,
      @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnPrimaryAction,
      @NonNull MaterialButton btnSecondaryAction, @NonNull MaterialButton btnSendChat,
      @NonNull LinearLayout chatMessagesContainer, @NonNull LinearLayout chatThreadsContainer,
      @NonNull FrameLayout contentFrame, @NonNull TextInputEditText etChatMessage,
      @NonNull TextInputEditText etNewPassword, @NonNull LinearLayout homeContentContainer,
      @NonNull TextInputLayout layoutChangePassword, @NonNull LinearLayout moduleActionRow,
      @NonNull LinearLayout moduleContentContainer, @NonNull MaterialCardView navCenterIsland,
      @NonNull MaterialCardView navLeftIsland, @NonNull MaterialCardView navRightIsland,
      @NonNull ScrollView panelChat, @NonNull ScrollView panelHome, @NonNull ScrollView panelModule,
      @NonNull LinearLayout topHeader, @NonNull TextView tvHomeTitle,
      @NonNull TextView tvModuleTitle, @NonNull TextView tvRoleTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.bottomDock = bottomDock;
    this.btnCenterTab1 = btnCenterTab1;
    this.btnCenterTab2 = btnCenterTab2;
    this.btnCenterTab3 = btnCenterTab3;
    this.btnChangePassword = btnChangePassword;
    this.btnLogout = btnLogout;
    this.btnPrimaryAction = btnPrimaryAction;
    this.btnSecondaryAction = btnSecondaryAction;
    this.btnSendChat = btnSendChat;
    this.chatMessagesContainer = chatMessagesContainer;
    this.chatThreadsContainer = chatThreadsContainer;
    this.contentFrame = contentFrame;
    this.etChatMessage = etChatMessage;
    this.etNewPassword = etNewPassword;
    this.homeContentContainer = homeContentContainer;
    this.layoutChangePassword = layoutChangePassword;
    this.moduleActionRow = moduleActionRow;
    this.moduleContentContainer = moduleContentContainer;
    this.navCenterIsland = navCenterIsland;
    this.navLeftIsland = navLeftIsland;
    this.navRightIsland = navRightIsland;
    this.panelChat = panelChat;
    this.panelHome = panelHome;
    this.panelModule = panelModule;
    this.topHeader = topHeader;
    this.tvHomeTitle = tvHomeTitle;
    this.tvModuleTitle = tvModuleTitle;
    this.tvRoleTitle = tvRoleTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received.
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container; this
   * overload never attaches, which is why passing null is allowed here.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that container, while
    // attachToParent false stops the inflater from attaching it. The explicit addView below does
    // the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root, which may now already be a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, when a lookup fails and control leaves the block, it
    // still holds the ID of the view that was missing.
    int id;
    // The labeled block gives one exit for every failure: any missing view breaks out, skips the
    // constructor and reaches the throw after the block.
    missingId: {
      id = R.id.bottomDock;
      // findChildViewById searches the views beneath rootView. The result is cast to the declared
      // type on assignment, so a view with this ID but a different widget class throws
      // ClassCastException instead of yielding null.
      LinearLayout bottomDock = ViewBindings.findChildViewById(rootView, id);
      if (bottomDock == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of ID name and stop at the first miss, so only that one
      // view is reported even when several are absent.
      id = R.id.btnCenterTab1;
      MaterialButton btnCenterTab1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterTab1 == null) {
        break missingId;
      }

      // Example: if activity_home lacked btnCenterTab2, id is set to R.id.btnCenterTab2 here and
      // the lookup returns null. The break skips the remaining lookups, and the thrown message
      // reads "Missing required view with ID: com.ttlock.nativeapp:id/btnCenterTab2".
      id = R.id.btnCenterTab2;
      MaterialButton btnCenterTab2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterTab2 == null) {
        break missingId;
      }

      id = R.id.btnCenterTab3;
      MaterialButton btnCenterTab3 = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterTab3 == null) {
        break missingId;
      }

      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPrimaryAction;
      MaterialButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.btnSecondaryAction;
      MaterialButton btnSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondaryAction == null) {
        break missingId;
      }

      id = R.id.btnSendChat;
      MaterialButton btnSendChat = ViewBindings.findChildViewById(rootView, id);
      if (btnSendChat == null) {
        break missingId;
      }

      id = R.id.chatMessagesContainer;
      LinearLayout chatMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesContainer == null) {
        break missingId;
      }

      id = R.id.chatThreadsContainer;
      LinearLayout chatThreadsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadsContainer == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.etChatMessage;
      TextInputEditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.homeContentContainer;
      LinearLayout homeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContentContainer == null) {
        break missingId;
      }

      id = R.id.layoutChangePassword;
      TextInputLayout layoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePassword == null) {
        break missingId;
      }

      id = R.id.moduleActionRow;
      LinearLayout moduleActionRow = ViewBindings.findChildViewById(rootView, id);
      if (moduleActionRow == null) {
        break missingId;
      }

      id = R.id.moduleContentContainer;
      LinearLayout moduleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (moduleContentContainer == null) {
        break missingId;
      }

      id = R.id.navCenterIsland;
      MaterialCardView navCenterIsland = ViewBindings.findChildViewById(rootView, id);
      if (navCenterIsland == null) {
        break missingId;
      }

      id = R.id.navLeftIsland;
      MaterialCardView navLeftIsland = ViewBindings.findChildViewById(rootView, id);
      if (navLeftIsland == null) {
        break missingId;
      }

      id = R.id.navRightIsland;
      MaterialCardView navRightIsland = ViewBindings.findChildViewById(rootView, id);
      if (navRightIsland == null) {
        break missingId;
      }

      id = R.id.panelChat;
      ScrollView panelChat = ViewBindings.findChildViewById(rootView, id);
      if (panelChat == null) {
        break missingId;
      }

      id = R.id.panelHome;
      ScrollView panelHome = ViewBindings.findChildViewById(rootView, id);
      if (panelHome == null) {
        break missingId;
      }

      id = R.id.panelModule;
      ScrollView panelModule = ViewBindings.findChildViewById(rootView, id);
      if (panelModule == null) {
        break missingId;
      }

      id = R.id.topHeader;
      LinearLayout topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.tvHomeTitle;
      TextView tvHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTitle == null) {
        break missingId;
      }

      id = R.id.tvModuleTitle;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException, after all child lookups have passed.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomDock, btnCenterTab1,
          btnCenterTab2, btnCenterTab3, btnChangePassword, btnLogout, btnPrimaryAction,
          btnSecondaryAction, btnSendChat, chatMessagesContainer, chatThreadsContainer, contentFrame,
          etChatMessage, etNewPassword, homeContentContainer, layoutChangePassword, moduleActionRow,
          moduleContentContainer, navCenterIsland, navLeftIsland, navRightIsland, panelChat,
          panelHome, panelModule, topHeader, tvHomeTitle, tvModuleTitle, tvRoleTitle, tvSubtitle);
    }
    // Reached only through a break. getResourceName turns the stored ID into its
    // package:type/entry name, so the message names the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
