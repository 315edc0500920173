/*
 * Binds the main screen's tab layout to typed fields: radio-button tabs with badge views, several
 * content frames, and a TabHost with its tab widget and tab content frame. Either inflate overload
 * builds the layout and passes its root to bind. Bind looks up fourteen IDs in a fixed order and
 * builds the binding only when all of them are found, so no field of a returned binding is null. A
 * missing ID stops the lookups and produces an exception naming that ID. The root view must be a
 * LinearLayout, because bind casts it.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.BadgeView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. Being final, it always refers to the view the binding was built from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainTabGroup;

  @NonNull
  public final RadioButton mainTabMenu;

  @NonNull
  public final RadioButton mainTabMessage;

  @NonNull
  public final RadioButton mainTabSettings;

  @NonNull
  public final BadgeView mainTabUnreadMenu;

  @NonNull
  public final BadgeView mainTabUnreadMessage;

  @NonNull
  public final BadgeView mainTabUnreadSetting;

  @NonNull
  public final FrameLayout menuLayout;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final FrameLayout realtabcontent;

  @NonNull
  public final FrameLayout settingsLayout;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Called only from bind, after every view has been confirmed to exist.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainTabGroup,
      @NonNull RadioButton mainTabMenu, @NonNull RadioButton mainTabMessage,
      @NonNull RadioButton mainTabSettings, @NonNull BadgeView mainTabUnreadMenu,
      @NonNull BadgeView mainTabUnreadMessage, @NonNull BadgeView mainTabUnreadSetting,
      @NonNull FrameLayout menuLayout, @NonNull FrameLayout messageLayout,
      @NonNull FrameLayout realtabcontent, @NonNull FrameLayout settingsLayout,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.mainTabGroup = mainTabGroup;
    this.mainTabMenu = mainTabMenu;
    this.mainTabMessage = mainTabMessage;
    this.mainTabSettings = mainTabSettings;
    this.mainTabUnreadMenu = mainTabUnreadMenu;
    this.mainTabUnreadMessage = mainTabUnreadMessage;
    this.mainTabUnreadSetting = mainTabUnreadSetting;
    this.menuLayout = menuLayout;
    this.messageLayout = messageLayout;
    this.realtabcontent = realtabcontent;
    this.settingsLayout = settingsLayout;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root keeps no container-derived layout parameters until the
   * caller attaches it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it. Passing
   * false to the inflater and adding the view afterwards keeps attachment in this method's hands.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Keeps the ID most recently looked up, so that after a break it identifies the view that was
    // not found.
    int id;
    // The lookups run in a fixed order and stop at the first null, so only one missing view is
    // ever reported: if main_tab_menu and tabs are both absent, the error names main_tab_menu.
    missingId: {
      id = R.id.main_tab_group;
      LinearLayout mainTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainTabGroup == null) {
        break missingId;
      }

      id = R.id.main_tab_menu;
      RadioButton mainTabMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainTabMenu == null) {
        break missingId;
      }

      id = R.id.main_tab_message;
      RadioButton mainTabMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainTabMessage == null) {
        break missingId;
      }

      id = R.id.main_tab_settings;
      RadioButton mainTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (mainTabSettings == null) {
        break missingId;
      }

      id = R.id.main_tab_unread_menu;
      BadgeView mainTabUnreadMenu = ViewBindings.findChildViewById(rootView, id);
      if (mainTabUnreadMenu == null) {
        break missingId;
      }

      id = R.id.main_tab_unread_message;
      BadgeView mainTabUnreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainTabUnreadMessage == null) {
        break missingId;
      }

      id = R.id.main_tab_unread_setting;
      BadgeView mainTabUnreadSetting = ViewBindings.findChildViewById(rootView, id);
      if (mainTabUnreadSetting == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      FrameLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.message_layout;
      FrameLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.realtabcontent;
      FrameLayout realtabcontent = ViewBindings.findChildViewById(rootView, id);
      if (realtabcontent == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      FrameLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // The last three lookups use the platform's android.R.id values rather than the app's own
      // IDs, because TabHost locates its tab strip and content frame by these framework IDs. A
      // failure here is reported with a framework resource name such as android:id/tabcontent.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. The cast fails with ClassCastException if
      // the layout's root element is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, mainTabGroup, mainTabMenu,
          mainTabMessage, mainTabSettings, mainTabUnreadMenu, mainTabUnreadMessage,
          mainTabUnreadSetting, menuLayout, messageLayout, realtabcontent, settingsLayout, tabcontent,
          tabhost, tabs);
    }
    // Reports the missing view by resource name, e.g. com.eldedex:id/menu_layout, rather than by
    // its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
