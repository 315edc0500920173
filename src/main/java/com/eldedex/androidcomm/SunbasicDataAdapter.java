/*
 * Displays CommDataInfo records as a grouped list. Each record's iType picks a top, middle,
 * bottom, single or gray background for the row. Records of the remark type show an editable field
 * instead of a value, and each edit is written straight back into that record. Rows are reused
 * through a view-holder tag, so every visual property set for one type is reset for the others.
 * The handler accepts message 1001 to replace a record's value and redraw the list. Calling
 * setLayoutStyle with bigStyle before drawing enlarges rows.
 */
package com.eldedex.androidcomm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.CommDataInfo;

import java.util.ArrayList;

/**
 * 说明：通用列表布局模块
 */
public class SunbasicDataAdapter extends BaseAdapter {

	/** 首项 */
	public static final int VALUE_TOP = 0;
	/** 中项 */
	public static final int VALUE_CENTER = 1;
	/** 空项 */
	public static final int VALUE_EMPTY = 2;
	/** 尾项 */
	public static final int VALUE_BOTTON = 3;
	/** 唯一项 */
	public static final int VALUE_ONE = 4;
	/** 备注项 */
	public static final int VALUE_REM = 5;

	/** 正常样式 */
	public static int normalStyle = 0;
	/** 大样式 */
	public static int bigStyle = 1;

	/**
	 * Stored by reference: this is the caller's list, and edits and handler updates change its
	 * records in place.
	 */
	private ArrayList<CommDataInfo> list;
	Context context;
	Activity mainactivity;
	/**
	 * Defaults to 0, which equals the starting value of normalStyle.
	 */
	private int layoutStyle;

	private Handler mHandler;

	/**
	 * 功能：列表适配器
	 */
	private class infoViewHolderbody {
		public LinearLayout contentlayout;	//内容布局
		public LinearLayout itemlayout;		//子项布局
		public TextView mLabel;				//标签名称
		public TextView mValue;				//标签值
		public EditText mContent_rem;       //备注输入
		public TextView mNo;			    //序号(单据明细Data Value)
		public ImageView imageView;			//对话标记
	}

	/**
	 * @param alist			数据列表
	 * @param context		内容
	 * @param mainactivity	主界面
	 * */
	public SunbasicDataAdapter(ArrayList<CommDataInfo> alist, Context context, Activity mainactivity) {
		this.list = alist;
		this.context = context;
		this.mainactivity = mainactivity;

		// The no-argument Handler constructor binds to the Looper of the thread running this
		// constructor. So the adapter must be created on a thread that has one, such as the main
		// thread.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				// Expects arg1 to be the row position and obj to be the new String value. Null or
				// empty content is ignored.
				if (msg.what == 1001) {
					int position = msg.arg1;
					String content = (String)msg.obj;
					if (!TextUtils.isEmpty(content)) {
						updateLvPartly(content, position);
					}

				}
			}
		};
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public ArrayList<CommDataInfo> getList() {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommDataInfo cinfo = list.get(position);
		Log.d("INFO", cinfo.getLabel() + " " + cinfo.getValue() + "  " + cinfo.getFieldName());

		infoViewHolderbody holderbody = null;

		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.bil_details_item, null);
			holderbody = new infoViewHolderbody();
			holderbody.contentlayout = convertView.findViewById(R.id.content_itemlayout);
			holderbody.itemlayout = convertView.findViewById(R.id.itemlayout);
			holderbody.mLabel = convertView.findViewById(R.id.content_lab);
			holderbody.mValue = convertView.findViewById(R.id.content_value);
			holderbody.mContent_rem	= convertView.findViewById(R.id.content_rem);
			holderbody.mNo = convertView.findViewById(R.id.content_no);
			holderbody.imageView = convertView.findViewById(R.id.contact_gotoimg);
			convertView.setTag(holderbody);
		}
		else
		{
			holderbody = (infoViewHolderbody) convertView.getTag();
		}
		// Padding is cleared first because a reused row may still have the 6-pixel top gap from an
		// earlier top or single row.
		holderbody.itemlayout.setPadding(0,0,0,0);
		if (cinfo.getiType() == VALUE_TOP)
		{
			holderbody.contentlayout.setBackgroundResource(R.drawable.preference_first_item);

			if(cinfo.isShowempty())
			{
				// setPadding works in pixels. It adds a 6-pixel gap above a first row that has
				// isShowempty set.
				holderbody.itemlayout.setPadding(0,6,0,0);
			}
		}
		else if (cinfo.getiType() == VALUE_CENTER)
		{
			holderbody.contentlayout.setBackgroundResource(R.drawable.preference_item);
		}
		else if (cinfo.getiType() == VALUE_BOTTON)
		{
			holderbody.contentlayout.setBackgroundResource(R.drawable.preference_last_item);
		}
		else if (cinfo.getiType() == VALUE_EMPTY)
		{
			holderbody.contentlayout.setBackgroundResource(R.color.gray);
		}
		else if (cinfo.getiType() == VALUE_ONE)
		{
			holderbody.contentlayout.setBackgroundResource(R.drawable.preference_single_item);

			if(cinfo.isShowempty())
			{
				holderbody.itemlayout.setPadding(0,6,0,0);
			}
		}
		//大样式时调整布局
		if (getLayoutStyle() == SunbasicDataAdapter.bigStyle) {
			holderbody.contentlayout.setMinimumHeight(convertView.getResources().getDimensionPixelSize(R.dimen.LargeItemMinHeight));
			holderbody.mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources().getDimensionPixelSize(R.dimen.LargeItemTextSize));
		}

		holderbody.mLabel.setText(cinfo.getLabel());
		holderbody.mValue.setText(cinfo.getValue());

		holderbody.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		// Any id of zero or more is treated as an image resource. A negative id hides the icon but
		// keeps its space.
		if (cinfo.getPicID() >= 0) {
			holderbody.imageView.setImageResource(cinfo.getPicID());
			holderbody.imageView.setVisibility(View.VISIBLE);
		} else {
			holderbody.imageView.setVisibility(View.INVISIBLE);
		}

		holderbody.mNo.setVisibility(View.GONE);

		if(cinfo.getiType() == VALUE_REM)
		{
			holderbody.mContent_rem.setVisibility(View.VISIBLE);
			holderbody.mValue.setVisibility(View.GONE);
			// The previous watcher is stored in the EditText's tag. It is removed before setText,
			// so loading this row's value cannot write into the record the reused view showed
			// before. This also stops watchers from piling up.
			Object oldWatcher = holderbody.mContent_rem.getTag();
			if (oldWatcher instanceof TextWatcher) {
				holderbody.mContent_rem.removeTextChangedListener((TextWatcher) oldWatcher);
			}
			holderbody.mContent_rem.setText(cinfo.getValue());
			holderbody.imageView.setVisibility(View.GONE);
			// Remark rows always get the bottom-item background, since no branch above handles
			// their type.
			holderbody.contentlayout.setBackgroundResource(R.drawable.preference_last_item);

			TextWatcher remWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Writes to the record at the position captured for this row and does not
					// redraw the list.
					CommDataInfo cDI = getList().get(position);
					cDI.setValue(editable.toString());

				}
			};
			holderbody.mContent_rem.addTextChangedListener(remWatcher);
			holderbody.mContent_rem.setTag(remWatcher);

		}
		else
		{
			holderbody.mValue.setVisibility(View.VISIBLE);
			holderbody.mContent_rem.setVisibility(View.GONE);
			// Empty rows keep the icon hidden even when they have a picture id.
			if(cinfo.getiType() == VALUE_EMPTY || cinfo.getPicID() < 0)
			{
				holderbody.imageView.setVisibility(View.INVISIBLE);
			}
			else
			{
				holderbody.imageView.setVisibility(View.VISIBLE);
			}
		}
		// A color of 0 means use the default light grey. Setting it in both branches stops a
		// reused row from keeping an earlier row's color.
		if(cinfo.getTextColor() != 0)
		{
			holderbody.mValue.setTextColor(cinfo.getTextColor());
		}
		else
		{
			holderbody.mValue.setTextColor(Common.getColor(context, R.color.lightgrey));
		}
		return convertView;
	}

	/**
	 * Changes the record in place, then redraws every visible row.
	 */
	private void updateLvPartly(String content, int position) {
		CommDataInfo mCommDataInfo = (CommDataInfo) getItem(position);
		mCommDataInfo.setValue(content);
		notifyDataSetChanged();
	}


	public int getLayoutStyle() {
		return layoutStyle;
	}

	public void setLayoutStyle(int layoutStyle) {
		this.layoutStyle = layoutStyle;
	}
}
