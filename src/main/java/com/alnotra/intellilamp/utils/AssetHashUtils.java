/*
 * Two static helpers that share no state and can be called in any order. One loads a whole asset
 * file as UTF-8 text through a package context created for com.alnotra.intellilamp. The other
 * turns a string's UTF-8 bytes into a lowercase hex MD5 digest.
 */
package com.alnotra.intellilamp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AssetHashUtils {
	/** 
	 * 读取Assets中的文件，失败时返回null
	 */  
	public static String readAssetFile(Context context,String fileName) {
		String res = null;
		Context otherContext;
		try {
			// Assets come from the context of the named package, not the caller's own; if that
			// package is not installed, NameNotFoundException is caught and null is returned.
			otherContext = context.createPackageContext("com.alnotra.intellilamp", Context.CONTEXT_IGNORE_SECURITY);
			AssetManager am = otherContext.getAssets();
			
			try {  
				InputStream is = am.open(fileName);  
				// The buffer is sized from available() and filled by a single read call; any
				// IOException leaves res null.
				int length = is.available();  
				byte[] buffer = new byte[length];  
				is.read(buffer);  
				res = new String(buffer, "utf-8");  
				is.close();  
			}  
			catch (IOException e) {  
				e.printStackTrace();  
			} 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return res;
	}  
  
	/** 
	 * MD5摘要，生成32位md5码 
	 */  
	public static String md5(String str) {  
		MessageDigest md5;  
		try {  
			md5 = MessageDigest.getInstance("MD5");  
			md5.update(str.getBytes("UTF-8"));  
			byte[] md5Array = md5.digest();  
			StringBuffer md5StrBuff = new StringBuffer();  
			for (int i = 0; i < md5Array.length; i++) {  
				// Integer.toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
				// "0a"; the 16 digest bytes thus give 32 characters.
				if (Integer.toHexString(0xFF & md5Array[i]).length() == 1) {  
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & md5Array[i]));  
				} else {  
					md5StrBuff.append(Integer.toHexString(0xFF & md5Array[i]));  
				}  
			}  
			return md5StrBuff.toString();  
		} catch (NoSuchAlgorithmException e) {  
			// Either failure returns an empty string rather than null.
			return "";  
		} catch (UnsupportedEncodingException e) {  
			return "";  
		}  
	}  
}
