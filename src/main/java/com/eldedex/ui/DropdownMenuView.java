/*
 * Shows a title and an arrow icon that toggle a popup holding a list and a tap-to-close mask.
 * Opening the popup slides the list in. Its dismiss listener restores the down arrow and hides the
 * list, whichever way the popup closes. Item clicks go to the caller's listener before the popup
 * closes, and a second listener is told after every toggle. The connection-state methods pass the
 * display change to TitleTextView, and they enable or disable toggling by hiding the icon and
 * clearing clickability.
 */
package com.eldedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eldedex.R;
import com.eldedex.androidcomm.DropdownMenuAdapter;

import java.util.Arrays;

public class DropdownMenuView extends LinearLayout {

    /**
     * Created once in init and reused for every open.
     */
    private PopupWindow mPopupWindow;

    /**
     * The mask area of the popup; tapping it dismisses the popup.
     */
    private RelativeLayout mShadowLayout;

    /**
     * Starts with a single placeholder item "Empty" until setAdapter replaces it.
     */
    private DropdownMenuAdapter mDropdownAdapter;

    private ListView mListView;

    /**
     * Called before the popup is dismissed.
     */
    private AdapterView.OnItemClickListener mItemClickListener;

    /**
     * A single slot, called after each open and each close; addOnClickListener replaces it.
     */
    private OnClickListener mSecondClickListener;

    private TitleTextView titleTextView;

    private ImageView mIconView;

    public DropdownMenuView(Context context) {
        super(context);
        init(context , null);
    }

    public DropdownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public DropdownMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


   private void init(Context context, AttributeSet attrs){
       LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // The parent is still null while this view is being constructed, so the layout is inflated
       // without a root.
       View popupWindow = inflater.inflate(R.layout.dropdown_layout, (ViewGroup) getParent(), false);
       mPopupWindow = new PopupWindow(popupWindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
       mPopupWindow.setTouchable(true);
       mPopupWindow.setOutsideTouchable(true);
       // A background drawable is set so that outside touches can dismiss the popup on older
       // platform versions.
       mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

       mDropdownAdapter = new DropdownMenuAdapter(context, Arrays.asList("Empty"),"");

       mListView = popupWindow.findViewById(R.id.dropdown_lv);
       // The list stays hidden until showMenu's slide ends.
       mListView.setVisibility(GONE);
       mListView.setAdapter(mDropdownAdapter);

       mShadowLayout = popupWindow.findViewById(R.id.dropdown_mask);
       mShadowLayout.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               mPopupWindow.dismiss();
           }
       });

       mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               if(mItemClickListener != null){
                 mItemClickListener.onItemClick(adapterView,view,i,l);
               }
               mPopupWindow.dismiss();
           }
       });

       //add ImageView
        titleTextView = new TitleTextView(context);
        LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(params);
        // Padding values are raw pixels, not density-scaled.
        titleTextView.setPadding(0,12,0,12);
        titleTextView.setGravity(Gravity.CENTER);

        mIconView = new ImageView(context);
        LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
        mIconView.setLayoutParams(mParams);
        mIconView.setPadding(0,12,0,12);
        mIconView.setImageResource(R.mipmap.icon_dropdown_down);

       addView(titleTextView);
       addView(mIconView);

       // Runs for every way the popup closes (mask tap, item click, outside touch or toggle), so
       // the next open starts from a hidden list and a down arrow.
       mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
           @Override
           public void onDismiss() {
               mIconView.setImageResource(R.mipmap.icon_dropdown_down);
               mListView.setVisibility(GONE);
           }
       });

       mIconView.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               setDropdownOnClickListener();
           }
       });

       titleTextView.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               setDropdownOnClickListener();
           }
       });
    }

    private void setDropdownOnClickListener(){
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mIconView.setImageResource(R.mipmap.icon_dropdown_down);
            mListView.setVisibility(GONE);
        } else {
            // The popup is anchored just below this view.
            mPopupWindow.showAsDropDown(DropdownMenuView.this);
            mPopupWindow.setOutsideTouchable(true);
            showMenu();
            mIconView.setImageResource(R.mipmap.icon_dropdown_up);
        }
        // Called for both opening and closing.
        if(mSecondClickListener != null){
            mSecondClickListener.onClick(this);
        }
    }

    private void showMenu() {
        // Slides the list from 100 pixels above up to its resting place over 350 ms. The list
        // becomes visible only when the slide ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mListView, "translationY", -100 , 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(350);
        animatorSet.start();
        // The listener is added after start(), but it still fires because the end arrives on a
        // later frame.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListView.setVisibility(VISIBLE);
            }
        });
    }


    /**
     * The list takes the new adapter directly; the field only keeps a reference to it.
     */
    public void setAdapter(DropdownMenuAdapter adapter){
        this.mDropdownAdapter = adapter;
        this.mListView.setAdapter(adapter);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.mItemClickListener = listener;
    }

    public void addOnClickListener(OnClickListener l){
        this.mSecondClickListener = l;
    }

    public void setTitle(String value)
    {
        titleTextView.setTitleText(value);

    }

    public String getTitle()
    {
        return  titleTextView.getTitleText();
    }

    /**
     * This method, ShowConnectBefore and ShowConnectAfter_IsFailed hide the arrow and make the
     * title and this view non-clickable, so the menu cannot be opened. Of this class's methods,
     * only ShowConnectAfter_IsSuccess turns them back on.
     */
    public void ShowReConnectBar(boolean ChkIsConnecting)
    {
        titleTextView.ShowReConnectBar(ChkIsConnecting);
        mIconView.setVisibility(GONE);
        titleTextView.setClickable(false);
        setClickable(false);
    }

    public void setTitle_ProgressBarVisibility(int value)
    {
        titleTextView.setTitle_ProgressBarVisibility(value);
    }


    public void ShowConnectBefore(boolean isSelfCall)
    {
        titleTextView.ShowConnectBefore(isSelfCall);
        mIconView.setVisibility(GONE);
        titleTextView.setClickable(false);
        setClickable(false);
    }

    /**
     * Shows the arrow again and restores clicking, so the title and the icon can once more toggle
     * the popup.
     */
    public void ShowConnectAfter_IsSuccess(boolean isSelfCall)
    {
        titleTextView.ShowConnectAfter_IsSuccess(isSelfCall);
        mIconView.setVisibility(VISIBLE);
        titleTextView.setClickable(true);
        setClickable(true);

    }
    public void ShowConnectAfter_IsFailed(boolean isSelfCall)
    {
        titleTextView.ShowConnectAfter_IsFailed(isSelfCall);
        mIconView.setVisibility(GONE);
        titleTextView.setClickable(false);
        setClickable(false);
    }
}
