/*
 * Stores Java-serialized objects under one folder on external storage, one file per name, with
 * helpers to read them back, check their age, delete them and pick a cache directory. Every path
 * is built as the storage root, then split, then the filename. Writers create missing folders and
 * the file, then overwrite it with a single serialized object. Readers create an empty file when
 * none exists and fall back to an empty list or null when reading fails. Errors are printed, not
 * thrown.
 */
package com.caldenex.utils.volley;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtilss {
	/**
	 * Folder segment placed between the storage root and every filename.
	 */
	public static final String split = "/xywy/";
	public static final String CACHEUSER = "usercache";
	public static final String DEVICE_WEIGHT = "DEVICE_WEIGHT";
	public static final String DEVICE_BLOOD = "DEVICE_BLOOD";
	public static final String DEVICE_TEMPUTER = "DEVICE_TEMPUTER";
	public static final String FWC_INNER_LIST = "fwcinnerlist";
	public static final String FWC_BOTTOM_MENU = "fwcbottommenu";
	public static final String FWC_USER = "fwcuser";
	public static final String FWC_MESSAGES = "fwcmessagelist";
	public static final String JKZH = "jkzh";

	private static String userid;

	public static void setUserid(String tuserid) {
		userid = tuserid;
	}

	public static void saveObjectList(String filename, List list) {

		try {
			// mkdirs creates several missing levels at once. The stream then replaces any earlier
			// content with the single list object.
			String filePath = Environment.getExternalStorageDirectory() + split
					+ filename;
			File file = new File(filePath);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			FileOutputStream fs = new FileOutputStream(new File(filePath));
			ObjectOutputStream os = new ObjectOutputStream(fs);

			os.writeObject(list);
			os.flush();
			os.close();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void clearFile(String filename) {

		try {
			String filePath = Environment.getExternalStorageDirectory() + split
					+ filename;
			File file = new File(filePath);
			if (!file.exists()) {
				file.getParentFile().mkdir();
				file.createNewFile();
			}

			// Whichever branch runs, the file is deleted at the end, so no file of that name
			// remains unless the delete fails.
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	public static List getList(String filename) {
		// Callers get this empty list when the file is missing, empty or unreadable. A newly
		// created empty file makes the ObjectInputStream constructor throw EOFException.
		List list = new ArrayList();
		ObjectInputStream in = null;
		try {

			String filePath = Environment.getExternalStorageDirectory() + split
					+ filename;

			File file = new File(filePath);
			if (!file.exists()) {
				file.getParentFile().mkdir();
				file.createNewFile();
			}

			FileInputStream fis = new FileInputStream(new File(filePath));
			in = new ObjectInputStream(fis);

			list = (List) in.readObject();

			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public static void saveObject(String filename, Object list) {

		try {
			String filePath = Environment.getExternalStorageDirectory() + split
					+ filename;
			File file = new File(filePath);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}

			FileOutputStream fs = new FileOutputStream(new File(filePath));
			ObjectOutputStream os = new ObjectOutputStream(fs);

			os.writeObject(list);
			os.flush();
			os.close();

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static Object getObject(String filename) {
		Object o = null;
		try {

			String filePath = Environment.getExternalStorageDirectory() + split
					+ filename;

			File file = new File(filePath);
			if (!file.exists()) {
				file.getParentFile().mkdir();
				file.createNewFile();
			}

			FileInputStream fis = new FileInputStream(new File(filePath));
			ObjectInputStream in = new ObjectInputStream(fis);

			o = (Object) in.readObject();

			in.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including reading a file that was just created empty, yields null.
			o = null;
		}

		return o;
	}

	/**
	 * Last-modified time in milliseconds since the epoch, or -1 when the file is absent.
	 */
	public static long getFileTime(String filename) {

		long filetime = -1;

		String filePath = Environment.getExternalStorageDirectory() + split
				+ filename;
		File file = new File(filePath);
		if (file.exists()) {
			filetime = file.lastModified();
		}
		return filetime;
	}

	/**
	 * Deletes depth-first because File.delete fails on a directory that still has entries. A null
	 * listing is treated like an empty directory.
	 */
	public static void clear(File f) {
		if (f.isFile())
			f.delete();
		else if (f.isDirectory()) {
			File[] fs = f.listFiles();
			if (fs == null || fs.length == 0)
				f.delete();
			else {
				for (int i = 0; i < fs.length; i++)
					clear(fs[i]);
				f.delete();
			}
		}
	}

	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO; // 2.2
	}

	/**
	 * On API 8 and later, returns the app's internal cache folder. Otherwise it builds a
	 * package-named path under external storage without creating it.
	 */
	public static File getCacheDir(Context context) {
		if (hasExternalCacheDir())
			return context.getCacheDir(); // 用手机内置储存的方式缓存
		else {
			final String cacheDir = "/Android/data/" + context.getPackageName()
					+ "/cache/";
			return new File(Environment.getExternalStorageDirectory()
					.getPath() + cacheDir);
		}
	}
}
