/*
 * Binds the message_groupsend layout. inflate builds the tree, then bind resolves twelve named
 * views below the LinearLayout root and passes them all to the private constructor. As a result,
 * every public field holds a non-null view once an instance exists. The lookups run in a fixed
 * order, and the first missing one ends bind with a NullPointerException that names that ID, so no
 * partly filled holder is ever returned. The fields set no text or state; callers use them
 * directly after binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.RoundCornerImageView;

public final class MessageGroupsendBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, which returns this same
   * LinearLayout on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ChatList;

  @NonNull
  public final ClickableEditText etGroupmsgContent;

  @NonNull
  public final ClickableEditText etGroupmsgTitle;

  @NonNull
  public final LinearLayout getmanLinear;

  @NonNull
  public final TextView getmanListLab;

  @NonNull
  public final TextView getmanTitleLab;

  @NonNull
  public final RoundCornerImageView headimage;

  @NonNull
  public final ImageView ivCacheImg;

  @NonNull
  public final ImageView ivMsgGroup;

  @NonNull
  public final LinearLayout llAddAttachment;

  @NonNull
  public final LinearLayout llRecordVoice;

  @NonNull
  public final LinearLayout llTakePhotograph;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument for null. The argument order here must match the order of the return statement in
   * bind, or views land in the wrong fields.
   */
  private MessageGroupsendBinding(@NonNull LinearLayout rootView, @NonNull ListView ChatList,
      @NonNull ClickableEditText etGroupmsgContent, @NonNull ClickableEditText etGroupmsgTitle,
      @NonNull LinearLayout getmanLinear, @NonNull TextView getmanListLab,
      @NonNull TextView getmanTitleLab, @NonNull RoundCornerImageView headimage,
      @NonNull ImageView ivCacheImg, @NonNull ImageView ivMsgGroup,
      @NonNull LinearLayout llAddAttachment, @NonNull LinearLayout llRecordVoice,
      @NonNull LinearLayout llTakePhotograph) {
    this.rootView = rootView;
    this.ChatList = ChatList;
    this.etGroupmsgContent = etGroupmsgContent;
    this.etGroupmsgTitle = etGroupmsgTitle;
    this.getmanLinear = getmanLinear;
    this.getmanListLab = getmanListLab;
    this.getmanTitleLab = getmanTitleLab;
    this.headimage = headimage;
    this.ivCacheImg = ivCacheImg;
    this.ivMsgGroup = ivMsgGroup;
    this.llAddAttachment = llAddAttachment;
    this.llRecordVoice = llRecordVoice;
    this.llTakePhotograph = llTakePhotograph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGroupsendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGroupsendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent. The parent only supplies layout params, and
    // attaching happens through the explicit addView call, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_groupsend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGroupsendBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Every lookup sits inside this labeled block. A break jumps straight to the error code after
    // the block, while full success returns from within it.
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the ID that
      // failed. For example, if ChatList is found but et_groupmsg_content is not, the exception
      // names et_groupmsg_content.
      id = R.id.ChatList;
      ListView ChatList = ViewBindings.findChildViewById(rootView, id);
      if (ChatList == null) {
        break missingId;
      }

      id = R.id.et_groupmsg_content;
      // The target type comes from the variable, ClickableEditText for both text inputs. A view of
      // an unrelated type under this ID throws ClassCastException instead of breaking to the
      // missing-ID path.
      ClickableEditText etGroupmsgContent = ViewBindings.findChildViewById(rootView, id);
      if (etGroupmsgContent == null) {
        break missingId;
      }

      id = R.id.et_groupmsg_title;
      ClickableEditText etGroupmsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (etGroupmsgTitle == null) {
        break missingId;
      }

      id = R.id.getman_linear;
      LinearLayout getmanLinear = ViewBindings.findChildViewById(rootView, id);
      if (getmanLinear == null) {
        break missingId;
      }

      id = R.id.getman_list_lab;
      TextView getmanListLab = ViewBindings.findChildViewById(rootView, id);
      if (getmanListLab == null) {
        break missingId;
      }

      id = R.id.getman_title_lab;
      TextView getmanTitleLab = ViewBindings.findChildViewById(rootView, id);
      if (getmanTitleLab == null) {
        break missingId;
      }

      id = R.id.headimage;
      // headimage must be a RoundCornerImageView, not just any ImageView, for this assignment to
      // succeed.
      RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
      if (headimage == null) {
        break missingId;
      }

      id = R.id.iv_cache_img;
      ImageView ivCacheImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCacheImg == null) {
        break missingId;
      }

      id = R.id.iv_msg_group;
      ImageView ivMsgGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgGroup == null) {
        break missingId;
      }

      id = R.id.ll_add_attachment;
      LinearLayout llAddAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAddAttachment == null) {
        break missingId;
      }

      id = R.id.ll_record_voice;
      LinearLayout llRecordVoice = ViewBindings.findChildViewById(rootView, id);
      if (llRecordVoice == null) {
        break missingId;
      }

      id = R.id.ll_take_photograph;
      LinearLayout llTakePhotograph = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhotograph == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found. A missing child is therefore
      // reported before a root of the wrong type is.
      return new MessageGroupsendBinding((LinearLayout) rootView, ChatList, etGroupmsgContent,
          etGroupmsgTitle, getmanLinear, getmanListLab, getmanTitleLab, headimage, ivCacheImg,
          ivMsgGroup, llAddAttachment, llRecordVoice, llTakePhotograph);
    }
    // Only a missing child leads here. getResourceName converts the saved numeric ID into its
    // resource name, and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
