/*
 * Binds the activity_send_msg layout: inflate builds the tree and bind fetches a
 * ClickableEditText, a Button, a TextView and a RoundCornerImageView by id, passing them with the
 * LinearLayout root to the private constructor. The binding then only exposes these references.
 * bind returns a binding with every field set or throws a NullPointerException naming the first
 * absent id.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.RoundCornerImageView;

public final class ActivitySendMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById casts to ClickableEditText, so the layout must use that class or a subclass
   * under chatting_content_et or bind throws ClassCastException.
   */
  @NonNull
  public final ClickableEditText chattingContentEt;

  @NonNull
  public final Button chattingSendBtn;

  @NonNull
  public final TextView chattingWordcountTv;

  @NonNull
  public final RoundCornerImageView headimage;

  private ActivitySendMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ClickableEditText chattingContentEt, @NonNull Button chattingSendBtn,
      @NonNull TextView chattingWordcountTv, @NonNull RoundCornerImageView headimage) {
    this.rootView = rootView;
    this.chattingContentEt = chattingContentEt;
    this.chattingSendBtn = chattingSendBtn;
    this.chattingWordcountTv = chattingWordcountTv;
    this.headimage = headimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done by the addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_send_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMsgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Order is chatting_content_et, chatting_send_btn, chatting_wordcount_tv, headimage; with
      // the button and headimage both absent, only chatting_send_btn is named.
      id = R.id.chatting_content_et;
      ClickableEditText chattingContentEt = ViewBindings.findChildViewById(rootView, id);
      if (chattingContentEt == null) {
        break missingId;
      }

      id = R.id.chatting_send_btn;
      Button chattingSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (chattingSendBtn == null) {
        break missingId;
      }

      id = R.id.chatting_wordcount_tv;
      TextView chattingWordcountTv = ViewBindings.findChildViewById(rootView, id);
      if (chattingWordcountTv == null) {
        break missingId;
      }

      id = R.id.headimage;
      // Like chattingContentEt, a view of another class under headimage throws ClassCastException
      // here, not the missing-id exception.
      RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
      if (headimage == null) {
        break missingId;
      }

      // All four found; the root cast throws ClassCastException if the layout's top element is not
      // a LinearLayout.
      return new ActivitySendMsgBinding((LinearLayout) rootView, chattingContentEt,
          chattingSendBtn, chattingWordcountTv, headimage);
    }
    // id is the failed lookup's id, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
