/*
 * Holds typed references to the views of the activity_main layout, so callers reach its buttons,
 * input fields, containers and labels without repeated id lookups. A caller either inflates the
 * layout through one of the two inflate methods or passes an already inflated root to bind. Both
 * paths end in bind, which resolves all forty-one child views by id in a fixed order and hands
 * them to the private constructor. If any single view is absent, bind throws before an object
 * exists, so a constructed binding never holds a null field. getRoot exposes the outer scroll view
 * that contains them all.
 */
package com.ttlock.nativeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ttlock.nativeapp.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Outer scroll view of the layout, kept private and reached only through getRoot, as the
   * ViewBinding interface expects.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The eighteen MaterialButton fields that follow are public and final, assigned once from the
   * views bind found, so other code reads them directly rather than calling findViewById.
   */
  @NonNull
  public final MaterialButton btnAddLock;

  @NonNull
  public final MaterialButton btnChangeOwnerPassword;

  @NonNull
  public final MaterialButton btnChatTab;

  @NonNull
  public final MaterialButton btnCloseDoor;

  @NonNull
  public final MaterialButton btnDashboardTab;

  @NonNull
  public final MaterialButton btnGeneratePin;

  @NonNull
  public final MaterialButton btnGuestClose;

  @NonNull
  public final MaterialButton btnGuestOpen;

  @NonNull
  public final MaterialButton btnGuestTestPin;

  @NonNull
  public final MaterialButton btnLoadChat;

  @NonNull
  public final MaterialButton btnLockDoor;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnOpenDoor;

  @NonNull
  public final MaterialButton btnRefreshLocks;

  @NonNull
  public final MaterialButton btnSendMessage;

  @NonNull
  public final MaterialButton btnSendPin;

  @NonNull
  public final MaterialButton btnUnlockDoor;

  /**
   * Typed as LinearLayout, so callers get layout methods such as addView on it without a cast.
   */
  @NonNull
  public final LinearLayout chatContainer;

  /**
   * Input fields are typed as TextInputEditText, the Material subclass of EditText, so getText and
   * the Material-specific methods are available without casting.
   */
  @NonNull
  public final TextInputEditText etChatMessage;

  @NonNull
  public final TextInputEditText etLogin;

  @NonNull
  public final TextInputEditText etNewLockName;

  @NonNull
  public final TextInputEditText etOwnerPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout locksContainer;

  /**
   * The declared type of each field must match the class of the view under that id in the layout;
   * because findChildViewById is generic, a view of another class under the same id would fail
   * with ClassCastException at its assignment in bind, not inside the library call.
   */
  @NonNull
  public final LinearLayout panelChat;

  @NonNull
  public final LinearLayout panelDashboard;

  @NonNull
  public final LinearLayout panelLoggedIn;

  @NonNull
  public final LinearLayout sectionAdmin;

  @NonNull
  public final LinearLayout sectionGuest;

  @NonNull
  public final LinearLayout sectionLandlord;

  /**
   * The ten label fields use the base TextView type, so any TextView subclass placed in the layout
   * under these ids still binds.
   */
  @NonNull
  public final TextView tvAuthHint;

  @NonNull
  public final TextView tvGuestBooking;

  @NonNull
  public final TextView tvGuestStatus;

  @NonNull
  public final TextView tvOwnerBookings;

  @NonNull
  public final TextView tvOwnerCurrentBooking;

  @NonNull
  public final TextView tvOwnerGuests;

  @NonNull
  public final TextView tvReserveMethods;

  @NonNull
  public final TextView tvRoleActionLog;

  @NonNull
  public final TextView tvRoleSubtitle;

  @NonNull
  public final TextView tvRoleTitle;

  /**
   * Private so that bind is the only way to build an instance; it only stores each argument and
   * relies on bind having already checked every one for null. The parameter order must match the
   * argument order at the single call in bind, since many parameters share a type and a swapped
   * pair would still compile.
   */
  private ActivityMainBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnAddLock, @NonNull MaterialButton btnChangeOwnerPassword,
      @NonNull MaterialButton btnChatTab, @NonNull MaterialButton btnCloseDoor,
      @NonNull MaterialButton btnDashboardTab, @NonNull MaterialButton btnGeneratePin,
      @NonNull MaterialButton btnGuestClose, @NonNull MaterialButton btnGuestOpen,
      @NonNull MaterialButton btnGuestTestPin, @NonNull MaterialButton btnLoadChat,
      @NonNull MaterialButton btnLockDoor, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnLogout, @NonNull MaterialButton btnOpenDoor,
      @NonNull MaterialButton btnRefreshLocks, @NonNull MaterialButton btnSendMessage,
      @NonNull MaterialButton btnSendPin, @NonNull MaterialButton btnUnlockDoor,
      @NonNull LinearLayout chatContainer, @NonNull TextInputEditText etChatMessage,
      @NonNull TextInputEditText etLogin, @NonNull TextInputEditText etNewLockName,
      @NonNull TextInputEditText etOwnerPassword, @NonNull TextInputEditText etPassword,
      @NonNull LinearLayout locksContainer, @NonNull LinearLayout panelChat,
      @NonNull LinearLayout panelDashboard, @NonNull LinearLayout panelLoggedIn,
      @NonNull LinearLayout sectionAdmin, @NonNull LinearLayout sectionGuest,
      @NonNull LinearLayout sectionLandlord, @NonNull TextView tvAuthHint,
      @NonNull TextView tvGuestBooking, @NonNull TextView tvGuestStatus,
      @NonNull TextView tvOwnerBookings, @NonNull TextView tvOwnerCurrentBooking,
      @NonNull TextView tvOwnerGuests, @NonNull TextView tvReserveMethods,
      @NonNull TextView tvRoleActionLog, @NonNull TextView tvRoleSubtitle,
      @NonNull TextView tvRoleTitle) {
    this.rootView = rootView;
    this.btnAddLock = btnAddLock;
    this.btnChangeOwnerPassword = btnChangeOwnerPassword;
    this.btnChatTab = btnChatTab;
    this.btnCloseDoor = btnCloseDoor;
    this.btnDashboardTab = btnDashboardTab;
    this.btnGeneratePin = btnGeneratePin;
    this.btnGuestClose = btnGuestClose;
    this.btnGuestOpen = btnGuestOpen;
    this.btnGuestTestPin = btnGuestTestPin;
    this.btnLoadChat = btnLoadChat;
    this.btnLockDoor = btnLockDoor;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnOpenDoor = btnOpenDoor;
    this.btnRefreshLocks = btnRefreshLocks;
    this.btnSendMessage = btnSendMessage;
    this.btnSendPin = btnSendPin;
    this.btnUnlockDoor = btnUnlockDoor;
    this.chatContainer = chatContainer;
    this.etChatMessage = etChatMessage;
    this.etLogin = etLogin;
    this.etNewLockName = etNewLockName;
    this.etOwnerPassword = etOwnerPassword;
    this.etPassword = etPassword;
    this.locksContainer = locksContainer;
    this.panelChat = panelChat;
    this.panelDashboard = panelDashboard;
    this.panelLoggedIn = panelLoggedIn;
    this.sectionAdmin = sectionAdmin;
    this.sectionGuest = sectionGuest;
    this.sectionLandlord = sectionLandlord;
    this.tvAuthHint = tvAuthHint;
    this.tvGuestBooking = tvGuestBooking;
    this.tvGuestStatus = tvGuestStatus;
    this.tvOwnerBookings = tvOwnerBookings;
    this.tvOwnerCurrentBooking = tvOwnerCurrentBooking;
    this.tvOwnerGuests = tvOwnerGuests;
    this.tvReserveMethods = tvReserveMethods;
    this.tvRoleActionLog = tvRoleActionLog;
    this.tvRoleSubtitle = tvRoleSubtitle;
    this.tvRoleTitle = tvRoleTitle;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, already narrowed from View by the
   * cast there.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment, so the returned root has
   * no layout parent until the caller gives it one.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is then called
   * directly on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than the parent; a non-null parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching by hand afterward has the same effect as inflating with attach set to true, while
    // root keeps pointing at the scroll view that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the scroll view itself, whether or not it has just been added to a parent.
    return bind(root);
  }

  /**
   * Resolves all forty-one child views under rootView and returns a binding, or throws
   * NullPointerException naming the first absent id. rootView must be a NestedScrollView,
   * otherwise the cast at the final constructor call throws ClassCastException after every lookup
   * has already succeeded.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its id in "id".
    int id;
    // The labeled block lets any lookup failure jump straight to the error path below; the block
    // can never end normally, because its last statement returns.
    missingId: {
      // Lookups run in alphabetical order of the ids, matching the field order; when several views
      // are missing, only the earliest in this sequence is reported. For example, if both btnLogin
      // and tvRoleTitle were absent, the exception would name btnLogin.
      id = R.id.btnAddLock;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id, which is the only case that triggers the break.
      MaterialButton btnAddLock = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLock == null) {
        break missingId;
      }

      id = R.id.btnChangeOwnerPassword;
      MaterialButton btnChangeOwnerPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeOwnerPassword == null) {
        break missingId;
      }

      id = R.id.btnChatTab;
      MaterialButton btnChatTab = ViewBindings.findChildViewById(rootView, id);
      if (btnChatTab == null) {
        break missingId;
      }

      id = R.id.btnCloseDoor;
      MaterialButton btnCloseDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDoor == null) {
        break missingId;
      }

      id = R.id.btnDashboardTab;
      MaterialButton btnDashboardTab = ViewBindings.findChildViewById(rootView, id);
      if (btnDashboardTab == null) {
        break missingId;
      }

      id = R.id.btnGeneratePin;
      MaterialButton btnGeneratePin = ViewBindings.findChildViewById(rootView, id);
      if (btnGeneratePin == null) {
        break missingId;
      }

      id = R.id.btnGuestClose;
      MaterialButton btnGuestClose = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestClose == null) {
        break missingId;
      }

      id = R.id.btnGuestOpen;
      MaterialButton btnGuestOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestOpen == null) {
        break missingId;
      }

      id = R.id.btnGuestTestPin;
      MaterialButton btnGuestTestPin = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestTestPin == null) {
        break missingId;
      }

      id = R.id.btnLoadChat;
      MaterialButton btnLoadChat = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadChat == null) {
        break missingId;
      }

      id = R.id.btnLockDoor;
      MaterialButton btnLockDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnLockDoor == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnOpenDoor;
      MaterialButton btnOpenDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDoor == null) {
        break missingId;
      }

      id = R.id.btnRefreshLocks;
      MaterialButton btnRefreshLocks = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshLocks == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      MaterialButton btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.btnSendPin;
      MaterialButton btnSendPin = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPin == null) {
        break missingId;
      }

      id = R.id.btnUnlockDoor;
      MaterialButton btnUnlockDoor = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockDoor == null) {
        break missingId;
      }

      // The lookups move on from buttons to containers, inputs and labels, but the pattern stays
      // the same: id is assigned before each search, so it holds the right value whichever break
      // fires.
      id = R.id.chatContainer;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.etChatMessage;
      TextInputEditText etChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (etChatMessage == null) {
        break missingId;
      }

      id = R.id.etLogin;
      TextInputEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etNewLockName;
      TextInputEditText etNewLockName = ViewBindings.findChildViewById(rootView, id);
      if (etNewLockName == null) {
        break missingId;
      }

      id = R.id.etOwnerPassword;
      TextInputEditText etOwnerPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.locksContainer;
      LinearLayout locksContainer = ViewBindings.findChildViewById(rootView, id);
      if (locksContainer == null) {
        break missingId;
      }

      id = R.id.panelChat;
      LinearLayout panelChat = ViewBindings.findChildViewById(rootView, id);
      if (panelChat == null) {
        break missingId;
      }

      id = R.id.panelDashboard;
      LinearLayout panelDashboard = ViewBindings.findChildViewById(rootView, id);
      if (panelDashboard == null) {
        break missingId;
      }

      id = R.id.panelLoggedIn;
      LinearLayout panelLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (panelLoggedIn == null) {
        break missingId;
      }

      id = R.id.sectionAdmin;
      LinearLayout sectionAdmin = ViewBindings.findChildViewById(rootView, id);
      if (sectionAdmin == null) {
        break missingId;
      }

      id = R.id.sectionGuest;
      LinearLayout sectionGuest = ViewBindings.findChildViewById(rootView, id);
      if (sectionGuest == null) {
        break missingId;
      }

      id = R.id.sectionLandlord;
      LinearLayout sectionLandlord = ViewBindings.findChildViewById(rootView, id);
      if (sectionLandlord == null) {
        break missingId;
      }

      // No partial binding survives a failure: locals found so far are discarded when a later
      // lookup breaks, since only the final return builds an object.
      id = R.id.tvAuthHint;
      TextView tvAuthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthHint == null) {
        break missingId;
      }

      id = R.id.tvGuestBooking;
      TextView tvGuestBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestBooking == null) {
        break missingId;
      }

      id = R.id.tvGuestStatus;
      TextView tvGuestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestStatus == null) {
        break missingId;
      }

      id = R.id.tvOwnerBookings;
      TextView tvOwnerBookings = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerBookings == null) {
        break missingId;
      }

      id = R.id.tvOwnerCurrentBooking;
      TextView tvOwnerCurrentBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerCurrentBooking == null) {
        break missingId;
      }

      id = R.id.tvOwnerGuests;
      TextView tvOwnerGuests = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerGuests == null) {
        break missingId;
      }

      id = R.id.tvReserveMethods;
      TextView tvReserveMethods = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveMethods == null) {
        break missingId;
      }

      id = R.id.tvRoleActionLog;
      TextView tvRoleActionLog = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleActionLog == null) {
        break missingId;
      }

      id = R.id.tvRoleSubtitle;
      TextView tvRoleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      // Reached only when all forty-one lookups returned non-null. The arguments follow the
      // constructor's parameter order exactly, and the cast of rootView is the one remaining
      // assumption about the layout.
      return new ActivityMainBinding((NestedScrollView) rootView, btnAddLock,
          btnChangeOwnerPassword, btnChatTab, btnCloseDoor, btnDashboardTab, btnGeneratePin,
          btnGuestClose, btnGuestOpen, btnGuestTestPin, btnLoadChat, btnLockDoor, btnLogin,
          btnLogout, btnOpenDoor, btnRefreshLocks, btnSendMessage, btnSendPin, btnUnlockDoor,
          chatContainer, etChatMessage, etLogin, etNewLockName, etOwnerPassword, etPassword,
          locksContainer, panelChat, panelDashboard, panelLoggedIn, sectionAdmin, sectionGuest,
          sectionLandlord, tvAuthHint, tvGuestBooking, tvGuestStatus, tvOwnerBookings,
          tvOwnerCurrentBooking, tvOwnerGuests, tvReserveMethods, tvRoleActionLog, tvRoleSubtitle,
          tvRoleTitle);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, such as
    // com.ttlock.nativeapp:id/btnLogin, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view surface at bind time, instead of later as a null
    // dereference when code touches the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
