/*
 * Holds typed references to the views of the activity_mfvc_details layout, whose root is a
 * LinearLayout. Callers either call inflate, which inflates that layout and passes the result to
 * bind, or call bind directly on a view tree that is already inflated. bind looks up each required
 * id in a fixed order and hands the references to the private constructor. The result is a binding
 * whose public fields are all set and final, or else an exception naming the first id it could not
 * find. getRoot returns the root view for the caller to display or attach.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunRadioGroup;

public final class ActivityMfvcDetailsBinding implements ViewBinding {
  /**
   * Root of the layout. bind fills it by casting the view it was given to LinearLayout, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked for null, so readers can use these fields without null checks.
   */
  @NonNull
  public final RadioButton RadioButton1;

  @NonNull
  public final RadioButton RadioButton2;

  /**
   * Declared as the app's RoundCornerImageView, not a plain ImageView. The view under
   * add_mfvc_iamge must be that class or a subclass.
   */
  @NonNull
  public final RoundCornerImageView addMfvcIamge;

  @NonNull
  public final ImageView contentImg;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final LinearLayout contentItemlayout2;

  @NonNull
  public final LinearLayout contentItemlayoutImg;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView contentLab2;

  @NonNull
  public final TextView contentNo;

  @NonNull
  public final TextView contentNo2;

  @NonNull
  public final ImageView contentStateImg;

  @NonNull
  public final ImageView contentStateImg2;

  @NonNull
  public final TextView contentValue;

  @NonNull
  public final TextView contentValue2;

  @NonNull
  public final EditText etMfvcContent;

  /**
   * Typed as the app's SunRadioGroup. The cast in bind fails if the layout puts a plain RadioGroup
   * or any other class under group_bar.
   */
  @NonNull
  public final SunRadioGroup groupBar;

  @NonNull
  public final ImageView ivMfvcAgentMore;

  @NonNull
  public final ImageView ivMfvcAuditMore;

  @NonNull
  public final ImageView ivMfvcBeginMore;

  @NonNull
  public final ImageView ivMfvcEndMore;

  @NonNull
  public final ImageView ivMfvcTypeMore;

  @NonNull
  public final LinearLayout llMfvcDetailAgent;

  @NonNull
  public final LinearLayout llMfvcDetailAudit;

  @NonNull
  public final LinearLayout llMfvcDetailBegin;

  @NonNull
  public final LinearLayout llMfvcDetailDept;

  @NonNull
  public final LinearLayout llMfvcDetailEnd;

  @NonNull
  public final LinearLayout llMfvcDetailNum;

  @NonNull
  public final LinearLayout llMfvcDetailStaff;

  @NonNull
  public final LinearLayout llMfvcDetailType;

  @NonNull
  public final LinearLayout llMfvcImgShow;

  @NonNull
  public final LinearLayout llTop;

  /**
   * The ScrollView and HorizontalScrollView fields keep their exact container types, so scroll
   * methods can be called without a cast.
   */
  @NonNull
  public final ScrollView scrollviewShvc;

  @NonNull
  public final TextView shopPrdLab;

  @NonNull
  public final LinearLayout shopPrdLinear;

  @NonNull
  public final HorizontalScrollView shopPrdScroll;

  @NonNull
  public final TextView tvMfvcDetailAgent;

  @NonNull
  public final TextView tvMfvcDetailAgentData;

  @NonNull
  public final TextView tvMfvcDetailAudit;

  @NonNull
  public final TextView tvMfvcDetailAuditData;

  @NonNull
  public final TextView tvMfvcDetailBeginTime;

  @NonNull
  public final TextView tvMfvcDetailData;

  @NonNull
  public final TextView tvMfvcDetailDept;

  @NonNull
  public final TextView tvMfvcDetailDeptData;

  @NonNull
  public final TextView tvMfvcDetailEndTime;

  @NonNull
  public final TextView tvMfvcDetailNumber;

  @NonNull
  public final TextView tvMfvcDetailReqdate;

  @NonNull
  public final TextView tvMfvcDetailType;

  @NonNull
  public final TextView tvMfvcDetailUser;

  @NonNull
  public final TextView tvMfvcDetailUserData;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The constructor stores the
   * references without checking them, so the non-null guarantee depends entirely on bind.
   */
  private ActivityMfvcDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton RadioButton1, @NonNull RadioButton RadioButton2,
      @NonNull RoundCornerImageView addMfvcIamge, @NonNull ImageView contentImg,
      @NonNull LinearLayout contentItemlayout, @NonNull LinearLayout contentItemlayout2,
      @NonNull LinearLayout contentItemlayoutImg, @NonNull TextView contentLab,
      @NonNull TextView contentLab2, @NonNull TextView contentNo, @NonNull TextView contentNo2,
      @NonNull ImageView contentStateImg, @NonNull ImageView contentStateImg2,
      @NonNull TextView contentValue, @NonNull TextView contentValue2,
      @NonNull EditText etMfvcContent, @NonNull SunRadioGroup groupBar,
      @NonNull ImageView ivMfvcAgentMore, @NonNull ImageView ivMfvcAuditMore,
      @NonNull ImageView ivMfvcBeginMore, @NonNull ImageView ivMfvcEndMore,
      @NonNull ImageView ivMfvcTypeMore, @NonNull LinearLayout llMfvcDetailAgent,
      @NonNull LinearLayout llMfvcDetailAudit, @NonNull LinearLayout llMfvcDetailBegin,
      @NonNull LinearLayout llMfvcDetailDept, @NonNull LinearLayout llMfvcDetailEnd,
      @NonNull LinearLayout llMfvcDetailNum, @NonNull LinearLayout llMfvcDetailStaff,
      @NonNull LinearLayout llMfvcDetailType, @NonNull LinearLayout llMfvcImgShow,
      @NonNull LinearLayout llTop, @NonNull ScrollView scrollviewShvc, @NonNull TextView shopPrdLab,
      @NonNull LinearLayout shopPrdLinear, @NonNull HorizontalScrollView shopPrdScroll,
      @NonNull TextView tvMfvcDetailAgent, @NonNull TextView tvMfvcDetailAgentData,
      @NonNull TextView tvMfvcDetailAudit, @NonNull TextView tvMfvcDetailAuditData,
      @NonNull TextView tvMfvcDetailBeginTime, @NonNull TextView tvMfvcDetailData,
      @NonNull TextView tvMfvcDetailDept, @NonNull TextView tvMfvcDetailDeptData,
      @NonNull TextView tvMfvcDetailEndTime, @NonNull TextView tvMfvcDetailNumber,
      @NonNull TextView tvMfvcDetailReqdate, @NonNull TextView tvMfvcDetailType,
      @NonNull TextView tvMfvcDetailUser, @NonNull TextView tvMfvcDetailUserData) {
    // Assignments follow the parameter order. Several parameters share the type TextView or
    // LinearLayout, so two swapped arguments or assignments would still compile but would wire the
    // wrong view to a field.
    this.rootView = rootView;
    this.RadioButton1 = RadioButton1;
    this.RadioButton2 = RadioButton2;
    this.addMfvcIamge = addMfvcIamge;
    this.contentImg = contentImg;
    this.contentItemlayout = contentItemlayout;
    this.contentItemlayout2 = contentItemlayout2;
    this.contentItemlayoutImg = contentItemlayoutImg;
    this.contentLab = contentLab;
    this.contentLab2 = contentLab2;
    this.contentNo = contentNo;
    this.contentNo2 = contentNo2;
    this.contentStateImg = contentStateImg;
    this.contentStateImg2 = contentStateImg2;
    this.contentValue = contentValue;
    this.contentValue2 = contentValue2;
    this.etMfvcContent = etMfvcContent;
    this.groupBar = groupBar;
    this.ivMfvcAgentMore = ivMfvcAgentMore;
    this.ivMfvcAuditMore = ivMfvcAuditMore;
    this.ivMfvcBeginMore = ivMfvcBeginMore;
    this.ivMfvcEndMore = ivMfvcEndMore;
    this.ivMfvcTypeMore = ivMfvcTypeMore;
    this.llMfvcDetailAgent = llMfvcDetailAgent;
    this.llMfvcDetailAudit = llMfvcDetailAudit;
    this.llMfvcDetailBegin = llMfvcDetailBegin;
    this.llMfvcDetailDept = llMfvcDetailDept;
    this.llMfvcDetailEnd = llMfvcDetailEnd;
    this.llMfvcDetailNum = llMfvcDetailNum;
    this.llMfvcDetailStaff = llMfvcDetailStaff;
    this.llMfvcDetailType = llMfvcDetailType;
    this.llMfvcImgShow = llMfvcImgShow;
    this.llTop = llTop;
    // scrollviewShvc and the two shopPrd containers are stored like the leaf views. Any children
    // added to them later at runtime are not tracked by this binding.
    this.scrollviewShvc = scrollviewShvc;
    this.shopPrdLab = shopPrdLab;
    this.shopPrdLinear = shopPrdLinear;
    this.shopPrdScroll = shopPrdScroll;
    this.tvMfvcDetailAgent = tvMfvcDetailAgent;
    this.tvMfvcDetailAgentData = tvMfvcDetailAgentData;
    this.tvMfvcDetailAudit = tvMfvcDetailAudit;
    this.tvMfvcDetailAuditData = tvMfvcDetailAuditData;
    this.tvMfvcDetailBeginTime = tvMfvcDetailBeginTime;
    this.tvMfvcDetailData = tvMfvcDetailData;
    this.tvMfvcDetailDept = tvMfvcDetailDept;
    this.tvMfvcDetailDeptData = tvMfvcDetailDeptData;
    this.tvMfvcDetailEndTime = tvMfvcDetailEndTime;
    this.tvMfvcDetailNumber = tvMfvcDetailNumber;
    this.tvMfvcDetailReqdate = tvMfvcDetailReqdate;
    this.tvMfvcDetailType = tvMfvcDetailType;
    this.tvMfvcDetailUser = tvMfvcDetailUser;
    // This is the last field assigned. After this point the object is immutable because every
    // field is final.
    this.tvMfvcDetailUserData = tvMfvcDetailUserData;
  }

  /**
   * Returns the same object that bind received as rootView, typed as LinearLayout so that no cast
   * is needed when adding it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Because no container is given, the root's
   * layout_ attributes from the XML are not turned into layout params.
   */
  @NonNull
  public static ActivityMfvcDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMfvcDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater returns the layout's own root rather than
    // parent. Attaching happens by hand below. Passing parent still lets the inflater build the
    // root's layout params from it.
    View root = inflater.inflate(R.layout.activity_mfvc_details, parent, false);
    // attachToParent set to true needs a non-null parent. With a null parent, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a view is missing, the root has already been added to parent at this
    // point.
    return bind(root);
  }

  /**
   * Works on any view tree that contains all the required ids, including one that was inflated
   * elsewhere. rootView itself must also be a LinearLayout because of the cast in the return.
   */
  @NonNull
  public static ActivityMfvcDetailsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id for the error message.
    int id;
    // Each step writes its id into id before the lookup, so a break always leaves id naming the
    // view that was not found. The block ends in a return, so control reaches the code after it
    // only through a break.
    missingId: {
      id = R.id.RadioButton1;
      // findChildViewById searches beneath rootView and returns null when nothing matches. The
      // result is cast to the declared type, so a view of another class under this id raises
      // ClassCastException instead of the missing-view error.
      RadioButton RadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton1 == null) {
        break missingId;
      }

      id = R.id.RadioButton2;
      RadioButton RadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton2 == null) {
        break missingId;
      }

      id = R.id.add_mfvc_iamge;
      // The order of lookups decides which id gets reported. For example, if add_mfvc_iamge and
      // content_img are both absent, the break happens here and only add_mfvc_iamge appears in the
      // message.
      RoundCornerImageView addMfvcIamge = ViewBindings.findChildViewById(rootView, id);
      if (addMfvcIamge == null) {
        break missingId;
      }

      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.content_itemlayout;
      LinearLayout contentItemlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout == null) {
        break missingId;
      }

      id = R.id.content_itemlayout2;
      LinearLayout contentItemlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout2 == null) {
        break missingId;
      }

      id = R.id.content_itemlayout_img;
      LinearLayout contentItemlayoutImg = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayoutImg == null) {
        break missingId;
      }

      id = R.id.content_lab;
      TextView contentLab = ViewBindings.findChildViewById(rootView, id);
      if (contentLab == null) {
        break missingId;
      }

      id = R.id.content_lab2;
      TextView contentLab2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab2 == null) {
        break missingId;
      }

      id = R.id.content_no;
      TextView contentNo = ViewBindings.findChildViewById(rootView, id);
      if (contentNo == null) {
        break missingId;
      }

      id = R.id.content_no2;
      TextView contentNo2 = ViewBindings.findChildViewById(rootView, id);
      if (contentNo2 == null) {
        break missingId;
      }

      id = R.id.content_state_img;
      ImageView contentStateImg = ViewBindings.findChildViewById(rootView, id);
      if (contentStateImg == null) {
        break missingId;
      }

      id = R.id.content_state_img2;
      ImageView contentStateImg2 = ViewBindings.findChildViewById(rootView, id);
      if (contentStateImg2 == null) {
        break missingId;
      }

      id = R.id.content_value;
      TextView contentValue = ViewBindings.findChildViewById(rootView, id);
      if (contentValue == null) {
        break missingId;
      }

      id = R.id.content_value2;
      TextView contentValue2 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue2 == null) {
        break missingId;
      }

      id = R.id.et_mfvc_content;
      EditText etMfvcContent = ViewBindings.findChildViewById(rootView, id);
      if (etMfvcContent == null) {
        break missingId;
      }

      id = R.id.group_bar;
      // The lookup and the SunRadioGroup cast happen together. A view with the right id but the
      // wrong class fails here, even though a view with that id was found.
      SunRadioGroup groupBar = ViewBindings.findChildViewById(rootView, id);
      if (groupBar == null) {
        break missingId;
      }

      id = R.id.iv_mfvc_agent_more;
      ImageView ivMfvcAgentMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMfvcAgentMore == null) {
        break missingId;
      }

      id = R.id.iv_mfvc_audit_more;
      ImageView ivMfvcAuditMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMfvcAuditMore == null) {
        break missingId;
      }

      id = R.id.iv_mfvc_begin_more;
      ImageView ivMfvcBeginMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMfvcBeginMore == null) {
        break missingId;
      }

      id = R.id.iv_mfvc_end_more;
      ImageView ivMfvcEndMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMfvcEndMore == null) {
        break missingId;
      }

      id = R.id.iv_mfvc_type_more;
      ImageView ivMfvcTypeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMfvcTypeMore == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_agent;
      LinearLayout llMfvcDetailAgent = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailAgent == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_audit;
      LinearLayout llMfvcDetailAudit = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailAudit == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_begin;
      LinearLayout llMfvcDetailBegin = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailBegin == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_dept;
      LinearLayout llMfvcDetailDept = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailDept == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_end;
      LinearLayout llMfvcDetailEnd = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailEnd == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_num;
      LinearLayout llMfvcDetailNum = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailNum == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_staff;
      LinearLayout llMfvcDetailStaff = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailStaff == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_detail_type;
      LinearLayout llMfvcDetailType = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcDetailType == null) {
        break missingId;
      }

      id = R.id.ll_mfvc_img_show;
      LinearLayout llMfvcImgShow = ViewBindings.findChildViewById(rootView, id);
      if (llMfvcImgShow == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.scrollview_shvc;
      // Lookups continue the same pattern. Each new view needs its own id assignment, lookup, null
      // check and break, and must appear in the constructor call.
      ScrollView scrollviewShvc = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewShvc == null) {
        break missingId;
      }

      id = R.id.shop_prd_lab;
      TextView shopPrdLab = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdLab == null) {
        break missingId;
      }

      id = R.id.shop_prd_linear;
      LinearLayout shopPrdLinear = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdLinear == null) {
        break missingId;
      }

      id = R.id.shop_prd_scroll;
      HorizontalScrollView shopPrdScroll = ViewBindings.findChildViewById(rootView, id);
      if (shopPrdScroll == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_agent;
      TextView tvMfvcDetailAgent = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailAgent == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_agent_data;
      TextView tvMfvcDetailAgentData = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailAgentData == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_audit;
      TextView tvMfvcDetailAudit = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailAudit == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_audit_data;
      TextView tvMfvcDetailAuditData = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailAuditData == null) {
        break missingId;
      }

      // Ids are used exactly as they appear in R.id, mixed case included, so renaming an id in the
      // layout changes which constant this line must reference.
      id = R.id.tv_mfvc_detail_beginTime;
      TextView tvMfvcDetailBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailBeginTime == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_data;
      TextView tvMfvcDetailData = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailData == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_dept;
      TextView tvMfvcDetailDept = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailDept == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_dept_data;
      TextView tvMfvcDetailDeptData = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailDeptData == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_endTime;
      TextView tvMfvcDetailEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailEndTime == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_number;
      TextView tvMfvcDetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailNumber == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_reqdate;
      TextView tvMfvcDetailReqdate = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailReqdate == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_type;
      TextView tvMfvcDetailType = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailType == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_user;
      TextView tvMfvcDetailUser = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailUser == null) {
        break missingId;
      }

      id = R.id.tv_mfvc_detail_user_data;
      TextView tvMfvcDetailUserData = ViewBindings.findChildViewById(rootView, id);
      if (tvMfvcDetailUserData == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The LinearLayout cast can still throw
      // ClassCastException when the children exist but the root has a different type. The argument
      // order must match the constructor's parameter list one for one.
      return new ActivityMfvcDetailsBinding((LinearLayout) rootView, RadioButton1, RadioButton2,
          addMfvcIamge, contentImg, contentItemlayout, contentItemlayout2, contentItemlayoutImg,
          contentLab, contentLab2, contentNo, contentNo2, contentStateImg, contentStateImg2,
          contentValue, contentValue2, etMfvcContent, groupBar, ivMfvcAgentMore, ivMfvcAuditMore,
          ivMfvcBeginMore, ivMfvcEndMore, ivMfvcTypeMore, llMfvcDetailAgent, llMfvcDetailAudit,
          llMfvcDetailBegin, llMfvcDetailDept, llMfvcDetailEnd, llMfvcDetailNum, llMfvcDetailStaff,
          llMfvcDetailType, llMfvcImgShow, llTop, scrollviewShvc, shopPrdLab, shopPrdLinear,
          shopPrdScroll, tvMfvcDetailAgent, tvMfvcDetailAgentData, tvMfvcDetailAudit,
          tvMfvcDetailAuditData, tvMfvcDetailBeginTime, tvMfvcDetailData, tvMfvcDetailDept,
          tvMfvcDetailDeptData, tvMfvcDetailEndTime, tvMfvcDetailNumber, tvMfvcDetailReqdate,
          tvMfvcDetailType, tvMfvcDetailUser, tvMfvcDetailUserData);
    }
    // Here id holds the id that failed. getResourceName turns it into a package:type/entry string,
    // for example com.eldedex:id/content_lab when content_lab is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so callers never receive a
    // binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
