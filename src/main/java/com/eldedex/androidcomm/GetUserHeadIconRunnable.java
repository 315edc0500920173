/*
 * Downloads user head icons one at a time on a worker thread. run walks the list and casts each
 * item to UserMessage; syncImage sends a byte request keyed by the sender's company number and
 * user, then blocks until the DownloadListener clears its monitor flag. ExecDownloadHeadIcon sets
 * that flag to true before sending, so whoever handles the reply must reset it through the same
 * listener. Call setDownloadListener before run; without a listener, requests go out back to back
 * with no waiting.
 */
package com.eldedex.androidcomm;

import android.content.Context;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.app.SunApplication;
import com.eldedex.data.UserMessage;

import java.util.List;

import org.json.JSONObject;

public class GetUserHeadIconRunnable implements Runnable
{
	Context context;
	SunApplication sunApplication;
	private List<Object> listData;
	private String reqType;
	private String is_min;
	/**
	 * Set true for the duration of run, including when it ends by exception, and read through
	 * checkThreadRunning.
	 */
	private boolean isRunning = false;
	public GetUserHeadIconRunnable()
	{
		
	}
	
	public GetUserHeadIconRunnable(Context context,SunApplication sunApplication,List<Object> listData,String reqType)
	{
		this.context = context;
		this.sunApplication = sunApplication;
		this.listData = listData;
		this.reqType = reqType;
		
	}
	@Override
	public void run()
	{
		try
		{
			isRunning = true;
			if(listData != null && listData.size()>0)
			{
				int listSize = listData.size();
				for(int i=0;i<listSize;i++)
				{
					// Every element must be a UserMessage, or the cast throws and the catch below
					// ends the whole pass.
					UserMessage _info = (UserMessage)listData.get(i);
					if(_info != null)
					{
						syncImage(_info);
						
						if(i == listSize)
						{
							isRunning=false;
							break;
						}
					}
				}
			}
			isRunning = false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			isRunning = false;
		}
	}

	/**
	 * 下载头像并等待下载完成
	 * */
	private void syncImage(UserMessage userMessages)
	{
		ExecDownloadHeadIcon(userMessages);
		if(mDownloadListener == null)
		{
			return;
		}
		 // Polls every 20 ms while the listener still reports a download in progress. An
		 // interrupted sleep is printed and polling continues.
		 while(true)
		  { 
		    try
			 {
		    	if(mDownloadListener.getMonitorImgState())
				{
						Thread.sleep(20); 
					}
					else
					{
						break;
					}
				}catch (Exception e)
				{
					e.printStackTrace();
				}
		 }
	} 
	
	private void ExecDownloadHeadIcon(UserMessage userMessages)
	{
			JSONObject jobj = new JSONObject();
			try 
			{
				jobj.put("COMPNO", userMessages.getFROM_COMPNO());
				jobj.put("USR", userMessages.getFROM_USR());
				// An empty UPDATE_DD is sent on every request.
				jobj.put("UPDATE_DD", "");
			} 
			catch (Exception e) 
			{
				Toast.makeText(context,context.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			}
			if(mDownloadListener != null)
			{
				mDownloadListener.setMonitorImgState(true);
			}
			// The request id comes from GetProcId(false, false), and the current login id is
			// attached.
			sunApplication.Pub_SunGate.ExecSunServerProc_Byte(reqType, jobj, null, sunApplication.Pub_CompInfo.getLoginId(),
					sunApplication.Pub_SunGate.GetProcId(false, false));
	}
	
	public void setDownloadListener(DownloadListener mDownloadListener)
	{
		this.mDownloadListener = mDownloadListener;
	}
	public DownloadListener mDownloadListener;
	
	public interface DownloadListener
	{
		public boolean getMonitorImgState();
		public void setMonitorImgState(boolean isDown);
	}
	
	/**
	 * 检测线程
	 * */
	public boolean checkThreadRunning(){
		return isRunning;
	}
	
	/**
	 * 设置listview链表值
	 * @param listData
	 * */
	public void setListData(List<Object> listData) {
		this.listData = listData;
	}
}
