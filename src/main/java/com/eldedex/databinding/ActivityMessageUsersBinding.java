/*
 * Binds the activity_message_users layout to typed fields for its LinearLayout root and eight
 * child views: a send button, a speech area, a text input with a word-count label, a round-corner
 * image, a hidden container and two lists. Callers use inflate, which creates the tree, optionally
 * attaches it and delegates to bind; bind can also wrap an already inflated root. bind resolves
 * each child by ID in a fixed order and either returns a fully populated binding or throws naming
 * the first missing ID.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class ActivityMessageUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChartSendMsg;

  @NonNull
  public final RelativeLayout btnMsgSpeech;

  @NonNull
  public final EditText chattingContentEt;

  @NonNull
  public final TextView chattingWordcountTv;

  @NonNull
  public final RoundCornerImageView headimage;

  @NonNull
  public final LinearLayout llhidden;

  @NonNull
  public final ListView sendMsgList;

  @NonNull
  public final ListView userList;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views, so
   * every public field is non-null after construction.
   */
  private ActivityMessageUsersBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChartSendMsg, @NonNull RelativeLayout btnMsgSpeech,
      @NonNull EditText chattingContentEt, @NonNull TextView chattingWordcountTv,
      @NonNull RoundCornerImageView headimage, @NonNull LinearLayout llhidden,
      @NonNull ListView sendMsgList, @NonNull ListView userList) {
    this.rootView = rootView;
    this.btnChartSendMsg = btnChartSendMsg;
    this.btnMsgSpeech = btnMsgSpeech;
    this.chattingContentEt = chattingContentEt;
    this.chattingWordcountTv = chattingWordcountTv;
    this.headimage = headimage;
    this.llhidden = llhidden;
    this.sendMsgList = sendMsgList;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_message_users, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageUsersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup reassigns id before searching, so a break leaves id set to the failing view's
    // ID; lookups after the first missing view are skipped.
    missingId: {
      id = R.id.btn_chartSendMsg;
      Button btnChartSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnChartSendMsg == null) {
        break missingId;
      }

      id = R.id.btn_msg_speech;
      RelativeLayout btnMsgSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnMsgSpeech == null) {
        break missingId;
      }

      id = R.id.chatting_content_et;
      EditText chattingContentEt = ViewBindings.findChildViewById(rootView, id);
      if (chattingContentEt == null) {
        break missingId;
      }

      id = R.id.chatting_wordcount_tv;
      TextView chattingWordcountTv = ViewBindings.findChildViewById(rootView, id);
      if (chattingWordcountTv == null) {
        break missingId;
      }

      id = R.id.headimage;
      // The lookup result is typed by the declared variable, so a view with this ID that is not a
      // RoundCornerImageView fails with ClassCastException rather than null.
      RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
      if (headimage == null) {
        break missingId;
      }

      id = R.id.llhidden;
      LinearLayout llhidden = ViewBindings.findChildViewById(rootView, id);
      if (llhidden == null) {
        break missingId;
      }

      id = R.id.sendMsgList;
      ListView sendMsgList = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgList == null) {
        break missingId;
      }

      id = R.id.userList;
      ListView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityMessageUsersBinding((LinearLayout) rootView, btnChartSendMsg,
          btnMsgSpeech, chattingContentEt, chattingWordcountTv, headimage, llhidden, sendMsgList,
          userList);
    }
    // Converts the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
