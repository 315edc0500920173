/*
 * Shows a sign-card screen with a live clock, the location handed in by the caller, an optional
 * camera photo and a remark that can be dictated by voice. On create it asks the server whether a
 * photo is required, and set_signBtn_enabled keeps the sign button in step with that answer and
 * with saveImage. Pressing the button submits coordinates, address and remark. On an OK reply the
 * photo, if any, is uploaded in a second step, either over HTTP from a cache file or as raw bytes
 * through a server procedure, chosen by GlideUtils.isServerUpdated(). Each success alert, once
 * dismissed, goes back to the screen named by TAG when it matches one, then finishes.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.ConstantUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Sign_Activity extends BaseActivity
{
	/**
	 * Shared progress dialog, shown while the sign request or the photo upload is running and
	 * hidden by InvisibleProDialog.
	 */
	private LoadingViewUtils viewUtils; //显示加载框
	private	TitleTextView title_textView; //标题栏
	private TextView signTimeText; //签卡时间
	private TextView signAddName; //签卡位置
	private TextView signAddText; //签卡地址
	private ImageView signImage; //签卡照片
	private ClickableEditText remText; //签卡备注
	private Button signBtn; //签卡按钮

	/**
	 * 0.0 stands for "no location". signCardServer refuses to submit while both values are 0.0.
	 */
	private double latitude = 0.0; //拿取纬度数据
	private double longitude = 0.0; //拿取经度数据

	/**
	 * JPEG bytes of the current photo. Null or empty means there is no photo; the photo menu,
	 * set_signBtn_enabled and both upload paths all test it this way.
	 */
	private byte[] saveImage = null; //保存上传服务器的签卡照片（以byte的形式回传）
	private static final int PHOTOGRAPHY = 101; //启动摄像头的请求码
	/**
	 * Content Uri the camera writes into. It is kept in the saved instance state, so
	 * onActivityResult can still read it if the activity is recreated while the camera is open.
	 */
	private Uri mUri=null;    //Uri,取图片时使用
	/**
	 * Set from the TAG extra and compared with Bsign_Activity.TAG and Gsign_Activity.TAG to pick
	 * the screen to return to. With the default empty value neither matches, so the screen only
	 * finishes.
	 */
	private String TAG=""; //来源页面类型_Bsign,Gsign
	/**
	 * Stays false until the BSIGN_CARD_CTRL reply sets it, so the sign button is enabled while
	 * that request is pending or after it fails.
	 */
	private boolean need_image = false; //是否需要照片

	Handler handler = new Handler();
	/**
	 * Clock loop: each run reschedules itself 500 ms later before it refreshes the text. The
	 * half-second period means a new second shows within half a second. The loop runs until
	 * onDestroy removes it.
	 */
	Runnable runnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			handler.postDelayed(runnable, 500);
			signTimeText.setText(getTime());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores the Uri saved in onSaveInstanceState, so a photo taken before the activity was
		// recreated can still be read.
		if (savedInstanceState != null)
		{
			mUri = savedInstanceState.getParcelable("mUri");
		}
		setContentView(R.layout.activity_sign_rem);
		
		//初始化标题栏
		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.map_activity_online_sign));
		viewUtils=new LoadingViewUtils(this);
	
		SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				//返回上一级页面
				finish();
			}
		});
		//主布局部分
		signTimeText = findViewById(R.id.signTimeText);   //签卡时间
		// The first tick is posted right away, so the time appears without waiting 500 ms.
		handler.post(runnable);
		
		signAddName = findViewById(R.id.signAddName);      
		signAddText = findViewById(R.id.signAddText);      //签卡定位地址

		signImage = findViewById(R.id.signImage);
		signImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				checkPermission(new EasyPermissions.CheckPermListener()
				{
					@Override
					public void superPermission()
					{
						String[] _items;
						// With a photo the menu offers take, view large and clear, at indices 0, 1
						// and 2. Without a photo only index 0 is shown, so cases 1 and 2 can't be
						// picked, though they still check saveImage.
						if(saveImage!=null && saveImage.length>0)
						{
							_items=new String[]{getString(R.string.common_picture),
									getString(R.string.common_big_picture),
									getString(R.string.common_clear_picture)};
						}
						else
						{
							_items=new String[]{getString(R.string.common_picture)};
						}

						SunAlert.showAlert(Sign_Activity.this, null,_items, null, new SunAlert.OnAlertSelectId()
						{
							@Override
							public void onClick(int whichButton)
							{
								switch(whichButton)
								{
									case 0:
										Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
										ContentValues values = new ContentValues(1);
										values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
										// Inserts an empty JPEG row into MediaStore to get an
										// output Uri for the camera. If the capture is cancelled,
										// onActivityResult deletes this row again.
										mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
										cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

										cameraIntent.putExtra("orientation", 0);
										cameraIntent.putExtra("return-data", true);

										startActivityForResult(cameraIntent, PHOTOGRAPHY);
										break;
									case 1:
										if (saveImage!=null && saveImage.length>0)
										{
											Intent intent = new Intent();
											intent.setClass(Sign_Activity.this, ImageView_Activity.class);
											// The bytes go to the viewer through a static field
											// rather than the intent.
											ImageView_Activity.Image_Bytes = saveImage;
											startActivity(intent);
										}
										break;
									case 2:
										if (saveImage!=null && saveImage.length>0)
										{
											// Resets the preview to the add icon. The button state
											// is then recomputed, because clearing the photo can
											// disable signing when need_image is true.
											signImage.setImageResource(R.mipmap.barbuttonicon_add);
											saveImage = null;
										}
										set_signBtn_enabled();
										break;
								}
							}
						});
					}
				},R.string.common_permission_camera, Manifest.permission.CAMERA);
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{	
			// A missing or empty ADDRESS_NAME hides the name line. That view's text then stays
			// empty, which matters for the empty-address check in signCardServer.
			if(bundle.containsKey("ADDRESS_NAME"))
			{
				String name = bundle.getString("ADDRESS_NAME");
				if(name!=null&&!TextUtils.isEmpty(name))
				{
					signAddName.setVisibility(View.VISIBLE);
					signAddName.setText(name); //设置签卡地址名称
				}
				else 
				{
					signAddName.setVisibility(View.GONE);
				}
			}
			else
			{
				signAddName.setVisibility(View.GONE);
			}
			if(bundle.containsKey("ADDRESS_TEXT"))
			{
				String add = bundle.getString("ADDRESS_TEXT");
				if(!TextUtils.isEmpty(add))
					signAddText.setText(add); //设置签卡位置地址
			}
			// Coordinates that are absent stay at 0.0, which signCardServer treats as having no
			// location.
			if(bundle.containsKey("LATITUDE"))	
			{
				latitude = bundle.getDouble("LATITUDE");
			}
			if(bundle.containsKey("LONGITUDE"))	
			{
				longitude = bundle.getDouble("LONGITUDE");
			}
			
			if(bundle.containsKey("TAG"))	
			{
				TAG = bundle.getString("TAG");
			}
			
		}
	
		remText = findViewById(R.id.remText);  //签卡备注
		remText.setDrawableRightListener(mDrawableRightListener);
		
		signBtn = findViewById(R.id.upload_btn);  //签卡上传按钮
		signBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				signCardServer();
				hiddenKeyPanel(v);
			}
		});

		// Called last because the server callback calls set_signBtn_enabled, which needs signBtn
		// assigned above.
		check_need_sign_image();
	}
	
	/**
	 * Builds the clock text in GMT+8, whatever the device's own time zone. Calendar.MONTH counts
	 * from 0, hence the +1. Fields are not zero-padded: hour 9, minute 5, second 3 come out as
	 * "9:5:3".
	 */
	public String getTime() 
	{
		//简单的时间显示
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		String mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));//时
		String mMinute = String.valueOf(c.get(Calendar.MINUTE));//分
		String mSecond = String.valueOf(c.get(Calendar.SECOND));//秒
		return  mYear + "-" + mMonth + "-" +mDay+" " + mHour + ":" + mMinute + ":" +mSecond;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// A speech result replaces the whole remark. The code then continues, but no later
			// branch matches SPEECHRETURN, so nothing else happens.
			if (requestCode == ConstantUtils.SPEECHRETURN) 
			{
				if (resultCode == RESULT_OK) 
				{
					Bundle bundleWord = data.getExtras();
					if (bundleWord != null) 
					{
						remText.setText(bundleWord.getString("speech_result"));//备注设置语音识别结果
					}
				}
			}
			// Any result that is not OK ends here. For a camera request this also removes the
			// empty MediaStore row made before the capture, so no blank image entry is left
			// behind.
			if(resultCode!=RESULT_OK)
			{
				if (requestCode == PHOTOGRAPHY && mUri != null)
				{
					getContentResolver().delete(mUri, null, null);
				}
				return;
			}

			if (requestCode== PHOTOGRAPHY)    //照相事件
			{
				ContentResolver resolver = getContentResolver();
				Bitmap photo = null;
				InputStream in = null;
				try
				{
					in = resolver.openInputStream(mUri);
					photo = BitmapFactory.decodeStream(in);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (in != null)
					{
						try { in.close(); } catch (IOException ignored) { }
					}
				}

				// If decoding fails, the earlier photo and saveImage are kept. Otherwise the
				// bitmap is corrected for orientation, compressed and stored as JPEG bytes. The
				// button state is refreshed in both cases.
				if(photo !=null)
				{
					saveImage=null;
					int orientation=Common.getPhotoOrientation(resolver, mUri);
					photo = Common.compressImage(photo,orientation);
					saveImage = Common.Bitmap2Bytes(photo,Bitmap.CompressFormat.JPEG);

					signImage.setImageBitmap(photo);
				}
				set_signBtn_enabled();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable("mUri", mUri);
	}

	@Override
	protected void onDestroy()
	{
		// Stops the clock loop, which would otherwise keep reposting itself and touching this
		// activity's views after it is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Sends the user id to BSIGN_CARD_CTRL. The NEED_IMAGE flag in the reply decides whether a
	 * photo is required, and is read as false if absent. The title-bar spinner shows only while
	 * the request is pending.
	 */
	private void check_need_sign_image()
	{
		JSONObject	_jo=new JSONObject();
		try
		{
			_jo.put("USR_ID",SunCompData.Pub_CompInfo.getSysUserId()); // 用户编码
		}
		catch (JSONException e)
		{
			SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}

		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "BSIGN_CARD_CTRL",_jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData()
		{
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr)
			{
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}

			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
			{
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
				need_image = JsonObj.optBoolean("NEED_IMAGE",false);
				set_signBtn_enabled();
			}
		});

	}

	/**设置签卡按钮是否能点击：开关指定必须有照片时，只有在有照片的情况下才能点击“签卡”按钮
	 */
	private void set_signBtn_enabled()
	{
		// Example: need_image false gives enabled. need_image true with saveImage null gives
		// disabled, and it becomes enabled once a photo is stored.
		signBtn.setEnabled(!need_image || (saveImage!=null && saveImage.length>0));
	}
	
	private void signCardServer() //签卡上传
	{
		// Refuses to submit when both coordinates are exactly 0.0, or when address text and name
		// are both empty. Their concatenation is empty only if both are. Confirming the alert goes
		// back to the calling screen so the location can be fetched again.
		if((latitude == 0.0 && longitude == 0.0)||TextUtils.isEmpty(signAddText.getText().toString()+signAddName.getText().toString()))
		{
			SunAlert.showAlert(this,getString(R.string.map_activity_re_try), getString(R.string.map_activity_not_location), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface arg0, int arg1)
				{
					//手机端未拿到地址，提示重新获取
					if (TAG.equals(Bsign_Activity.TAG))
					{
						Intent intent = new Intent(Sign_Activity.this, Bsign_Activity.class);
						// CLEAR_TOP reuses the existing instance of the calling screen in the back
						// stack and closes anything above it, instead of stacking a new copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					else
						if (TAG.equals(Gsign_Activity.TAG))
						{
							Intent intent = new Intent(Sign_Activity.this, Gsign_Activity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					finish();
				}
			},null);
		}
		else
		{
			//此时要手机端已拿到GPS位置，然后在进行上传
			String usrId = SunCompData.Pub_CompInfo.getSysUserId();

			JSONObject _jo = new JSONObject();
			
			String Latitude = String.valueOf(latitude);
			String Longitude = String.valueOf(longitude);
			try
			{
				_jo.put("USR_ID",usrId); // 用户编号
				_jo.put("LATI",Latitude); // 纬度
				_jo.put("LONGI",Longitude); // 经度
				// ADDR joins the address text and the name with no separator. The same string is
				// used in the empty check above.
				_jo.put("ADDR",signAddText.getText().toString()+signAddName.getText().toString()); // 地址名称
				_jo.put("REM",remText.getText().toString()); // 备注信息

					
			}
			catch(JSONException e)
			{
				SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
				return;
			}
			viewUtils.showProgressDialog(getString(R.string.common_sign),true);
			SunHandler.ExecSunServerProc(SunCompData, "BSIGN_CARD",_jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData()
			{
				@Override
				public void onExec_Error(int ErrorCode, String ErrorStr)
				{
					dismissProgressDialog();
				}

				@Override
				public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
				{
					// This picks how the photo is uploaded after an OK reply. The HTTP path writes
					// a cache file and posts it with SunRestClient; the older path sends the bytes
					// through the Map_UpdateBDSignImage procedure.
					if(GlideUtils.isServerUpdated())
					{
						cardinfo_Http(JsonObj);
					}
					else
					{
						cardinfo(JsonObj);
					}
				}
			});

		}
	}

	/**
	 * Treats OK == "Y" as a successful sign. SIGN_DD from the reply keys the photo upload. With no
	 * photo, the success alert is shown at once.
	 */
	private void cardinfo_Http(JSONObject _jo1)
	{
		InvisibleProDialog();
		String isok = _jo1.optString("OK");
		String datetime = _jo1.optString("SIGN_DD");
		if(isok.equals("Y")) //签卡成功之后，再将签卡的照片上传到服务器
		{
			if(saveImage!=null&&saveImage.length>0)
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("Usr_No", SunCompData.Pub_CompInfo.getSysUserId());
				params.put("Sign_dd", datetime);
				// The cache file is named SIGN_DD, underscore, user id, ".jpg". A later sign with
				// the same date string and user overwrites it.
				String filePath=getCacheDir()+"/"+datetime+"_"+SunCompData.Pub_CompInfo.getSysUserId()+".jpg";
				FileOutputStream fos = null;
				try
				{
					fos = new FileOutputStream(filePath);
					fos.write(saveImage);
					fos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					if (fos != null)
					{
						try { fos.close(); } catch (IOException ignored) { }
					}
					dismissProgressDialog();
					SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_fail));
					return;
				}

				viewUtils.showProgressDialog(getString(R.string.common_picture_send),true);
				SunRestClient.uploadSignImage(filePath,params, new SunRestCallback<Response<PostPicModels>>()
				{
					@Override
					public void onSuccess(Response<PostPicModels> postPicModelsResponse)
					{
						PostPicModels picModels = postPicModelsResponse.body();
						String Comp_No	=picModels.getCompNo();
						String Dep		=picModels.getDep();
						String ID			=picModels.getID();
						String NO			=picModels.getNO();
						String ITM		=picModels.getITM();
						String PIC_UPDATE_DD	=picModels.getPIC_UPDATE_DD();
						Log.d("Message_details: ","Comp_No="+Comp_No+" Dep="+Dep+" ID="+ID+" NO="+NO+" ITM="+ITM+
								" PIC_UPDATE_DD="+PIC_UPDATE_DD);
						InvisibleProDialog();

						SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_success), new DialogInterface.OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								if (TAG.equals(Bsign_Activity.TAG))
								{
									Intent intent = new Intent(Sign_Activity.this, Bsign_Activity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								else
									if (TAG.equals(Gsign_Activity.TAG))
									{
										Intent intent = new Intent(Sign_Activity.this, Gsign_Activity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
								finish();
							}
						});
						// The remark and photo are cleared as soon as the alert shows. Navigation
						// waits until the user dismisses it.
						remText.setText("");
						signImage.setImageResource(R.mipmap.barbuttonicon_add);
						saveImage=null;
					}

					@Override
					public void onFail(Throwable t)
					{
						dismissProgressDialog();
						SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_fail));
					}

					@Override
					public void onError(Response<PostPicModels> response)
					{
						dismissProgressDialog();
						SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_fail));
					}
				});
			}
			else
			{
				SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_success), new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						remText.setText("");
						if (TAG.equals(Bsign_Activity.TAG))
						{
							Intent intent = new Intent(Sign_Activity.this, Bsign_Activity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else
							if (TAG.equals(Gsign_Activity.TAG))
							{
								Intent intent = new Intent(Sign_Activity.this, Gsign_Activity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						finish();
					}
				});
			}
		}
		else
		{
			SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_fail));
		}
	}
	/**
	 * Older upload path. After OK == "Y", the photo bytes are sent with the user id, SIGN_DD and a
	 * fixed item number of 1. The reply goes to cardimageinfo.
	 */
	private void cardinfo(JSONObject _jo1)   //签卡信息回传
	{
		InvisibleProDialog();
		String isok = _jo1.optString("OK");
		String datetime = _jo1.optString("SIGN_DD");
		if(isok.equals("Y")) //签卡成功之后，再将签卡的照片上传到服务器
		{
			if(saveImage!=null&&saveImage.length>0)
			{
				JSONObject _sendjo=new JSONObject();
				try
				{
					_sendjo.put("USR",SunCompData.Pub_CompInfo.getSysUserId()); // 用户编号
					_sendjo.put("SIGN_DD",datetime); // 签卡日期
					_sendjo.put("ITM",1); // 项次

				}
				catch (JSONException e)
				{
					e.printStackTrace();
					return;
				}
				viewUtils.showProgressDialog(getString(R.string.common_picture_send),true);
				SunHandler.ExecSunServerProc(SunCompData, "Map_UpdateBDSignImage",_sendjo, true, saveImage, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData()
				{
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr)
					{
						dismissProgressDialog();
					}

					@Override
					public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
					{
						cardimageinfo(JsonObj);
					}

				});
			}
			else
			{
				SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_success), new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						remText.setText("");
						if (TAG.equals(Bsign_Activity.TAG))
						{
							Intent intent = new Intent(Sign_Activity.this, Bsign_Activity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else
							if (TAG.equals(Gsign_Activity.TAG))
							{
								Intent intent = new Intent(Sign_Activity.this, Gsign_Activity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
						finish();
					}
				});
			}
		}
		else
		{
			SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_fail));
		}
	}
	private void InvisibleProDialog()     //取消等待框
	{
		viewUtils.dismissProgressDialog();
	}

	/**
	 * Upload success here is CALLOK == "T", not the "Y" flag used by the sign reply. Any other
	 * value shows the failure alert, and the remark and photo are left as they were.
	 */
	private void cardimageinfo(JSONObject _jo)   //照片信息的回传
	{
		InvisibleProDialog();
		if(_jo.optString("CALLOK").equals("T"))
		{
			SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_success), new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					if (TAG.equals(Bsign_Activity.TAG))
					{
						Intent intent = new Intent(Sign_Activity.this, Bsign_Activity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					else
						if (TAG.equals(Gsign_Activity.TAG))
						{
							Intent intent = new Intent(Sign_Activity.this, Gsign_Activity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					finish();
				}
			});
			remText.setText("");
			signImage.setImageResource(R.mipmap.barbuttonicon_add);
			saveImage=null;
		}
		else
		{
			SunAlert.showAlert(Sign_Activity.this, null,getString(R.string.map_activity_sign_fail));
		}
	}
	
	//签卡备注栏语音监听事件
	private ClickableEditText.DrawableRightListener mDrawableRightListener = new ClickableEditText.DrawableRightListener()
	{
		@Override
		public void onDrawableRightClick(View view) 
		{
			//语音按钮所在的EditText
			if(view.getId() == R.id.remText)
			{
				//启动语音识别界面
				Intent speechIntent = new Intent(Sign_Activity.this, VoiceActivity.class);
				
				//如果当前签卡备注所在的EditText有之前识别的语音备注，则把它在识别界面填上
				if (remText.getText().length() > 0) 
				{
					speechIntent.putExtra("SPEECH_TEXT", remText.getText().toString());  //将之前识别的语音备注内容传递到语音识别界面
				}
				startActivityForResult(speechIntent, ConstantUtils.SPEECHRETURN);
			}
		}	
	};
}
