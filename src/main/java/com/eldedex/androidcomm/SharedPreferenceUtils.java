package com.eldedex.androidcomm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Most flags share the PREFERENCE file. Language uses its own file, and report dates use one file
 * per company, user and report.
 */
public class SharedPreferenceUtils {
	private static final String PREFERENCE = "PREFERENCEFLAG";
	private static final String SOUNDSETTING = "SOUNDSETTING";
	private static final String VIBRATESETTING = "VIBRATESETTING";
	public static final String APP_LANGUAGE = "APP_LANGUAGE";  //语言设置
	private static final String EWORKINFO = "EWORKINFO";
	private static final String ELDEDEX_REPORT_DATE = "ELDEDEX_REPORT_DATE";
	private static final String APP_PRIVACY = "APP_PRIVACY";
	private static final String APP_PRIVACY_LOGIN = "APP_PRIVACY_LOGIN";

	/**
	 * 描述：保存是否允许声音
	 * @param context 上下文参数
	 * @param flag false表示关闭 true表示开启
	 */
	public static void saveSoundState(Context context,boolean flag){
		// apply writes to disk asynchronously.
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(SOUNDSETTING, flag);
		editor.apply();
	}
	/**
	 * 描述：获取是否允许声音
	 * @param context
	 * @return
	 */
	public static boolean getSoundSetting(Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		// Sound is on until it has been saved as false.
		return setting.getBoolean(SOUNDSETTING, true);
	}
	/**
	 * 描述：保存是否允许震动
	 * @param context 上下文参数
	 * @param flag false表示关闭 true表示开启
	 */
	public static void saveVibrateState(Context context,boolean flag){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(VIBRATESETTING, flag);
		editor.apply();
	}
	/**
	 * 描述：获取是否允许震动
	 * @param context
	 * @return
	 */
	public static boolean getVibrateSetting(Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		// Vibration is on until it has been saved as false.
		return setting.getBoolean(VIBRATESETTING, true);
	}

	/** 语言设置 */
	public static void saveLanguageSetting(Context con, int i) {
		// The "LANUAGEID" key is spelled as stored; changing it would lose saved values. commit
		// writes synchronously, so the value is on disk before this returns.
		SharedPreferences verRsp = con.getSharedPreferences(APP_LANGUAGE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = verRsp.edit();
		editor.putInt("LANUAGEID",i);
		editor.commit();
	}

	/** 判断语言是否更改*/
	public static boolean getLanguageSetting(Context con, int i) {
		SharedPreferences verRsp = con.getSharedPreferences(APP_LANGUAGE, Context.MODE_PRIVATE);
		// Returns true when the given id differs from the stored one. With nothing stored the
		// stored id reads as 0, so passing 0 returns false.
		int ver= verRsp.getInt("LANUAGEID",0);
		if (i == ver)
			return false;
		else
			return true;
	}
	/**
	 * 描述：保存Ework子项位置
	 * @param context 上下文参数
	 * @param i 子项位置
	 */
	public static void saveEworkSubInfo(Context context,int i){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putInt(EWORKINFO, i);
		editor.apply();
	}
	/**
	 * 描述：获取Ework子项位置
	 * @param context
	 * @return
	 */
	public static int getEworkSubInfo(Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		// Returns 0 when nothing has been saved.
		return setting.getInt(EWORKINFO, 0);
	}

	/**
	 * 描述：保存选择日期
	 * @param context 上下文参数
	 */
	public static void saveSelectDateStr(Context context, String CompNo, String SysUserId, String REPORTNAME, String dateStr){
		// The file name must be built exactly as in getSelectDateStr. For example, CompNo "C1",
		// user "U1" and report "R1" give "ELDEDEX_REPORT_DATE_C1_U1_R1". A null part becomes the
		// text "null".
		SharedPreferences setting = context.getSharedPreferences(ELDEDEX_REPORT_DATE + "_"+ CompNo + "_" + SysUserId + "_" + REPORTNAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(ELDEDEX_REPORT_DATE, dateStr);
		editor.apply();
	}
	/**
	 * 描述：获取选择日期
	 * @param context
	 * @return
	 */
	public static String getSelectDateStr(Context context, String CompNo, String SysUserId, String REPORTNAME, String defaultStr){
		SharedPreferences setting = context.getSharedPreferences(ELDEDEX_REPORT_DATE + "_" + CompNo + "_" + SysUserId + "_" + REPORTNAME, Context.MODE_PRIVATE);
		return setting.getString(ELDEDEX_REPORT_DATE, defaultStr);
	}

	/**
	 * 描述：保存是否同意隐私协议
	 * @param context 上下文参数
	 * @param flag false表示未同意 true表示同意
	 */
	public static void saveAgreePrivacyState(Context context, boolean flag){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(APP_PRIVACY, flag);
		editor.apply();
	}
	/**
	 * 描述：获取是否同意隐私协议
	 * @param context
	 * @return
	 */
	public static boolean getAgreePrivacyState(Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		// The privacy agreement counts as not given until it is saved as true.
		return setting.getBoolean(APP_PRIVACY, false);
	}

	/**
	 * 描述：保存登录时是否同意隐私协议
	 * @param context 上下文参数
	 * @param flag false表示未同意 true表示同意
	 */
	public static void saveAgreePrivacyLoginState(Context context, boolean flag){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(APP_PRIVACY_LOGIN, flag);
		editor.apply();
	}
	/**
	 * 描述：获取登录时是否同意隐私协议
	 * @param context
	 * @return
	 */
	public static boolean getAgreePrivacyLoginState(Context context){
		SharedPreferences setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to false, kept apart from the general privacy flag.
		return setting.getBoolean(APP_PRIVACY_LOGIN, false);
	}
}
