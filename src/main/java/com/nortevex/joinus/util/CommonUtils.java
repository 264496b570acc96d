/*
 * Static helpers that check network connectivity, validate phone numbers, emails and ID card
 * numbers with regexes, and read the app's versionCode.
 */
package com.nortevex.joinus.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 常用工具：网络状态、格式校验、版本号
 */
public class CommonUtils {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the manager returns null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 手机号码：11位，1[3-9]开头
	 */
	public static boolean isMobile(String mobile) {
		// Pattern.matches must match the whole string. "13912345678" passes, and "12912345678"
		// fails on its second digit.
		return Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/**
	 * 邮箱
	 */
	public static boolean isEmail(String email) {
		return Pattern.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
	}

	/**
	 * 身份证号：15位数字，或18位（最后一位可为X）
	 */
	public static boolean isIDCard(String idCard) {
		// Only the length and characters are matched: 15 digits, or 17 digits followed by a digit
		// or X.
		return Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", idCard);
	}

	/**
	 * 当前应用的版本号 versionCode
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// A failed package lookup returns 0.
			return 0;
		}
	}
}
