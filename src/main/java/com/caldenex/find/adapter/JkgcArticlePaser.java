/*
 * Sends an HTTP GET for a given URL through xUtils and hands the reply to an
 * ArticleRequestCallback that is given this object. Code holding that object can reach the stored
 * Handler and what code through the static handlerOf and whatOf accessors.
 */
package com.caldenex.find.adapter;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.ArticleRequestCallback;

public class JkgcArticlePaser
{
	private static final String TAG = "JkzhArticlePaser";

	public static final int ARTICLE = 1;

	public static final int GOOD = 2;

	public static final int COLLECT = 3;

	public static final int FAILED = 4;

	public static final int FIND = 5;

	public static final int HELPED = 6;

	private Context context;

	private Handler handler;

	private int what;

	/**
	 * Static form of getWhat, returning the value set in the constructor or by a later setWhat
	 * call.
	 */
	public static int whatOf(JkgcArticlePaser paser)
	{
		return paser.what;
	}

	public static Handler handlerOf(JkgcArticlePaser paser)
	{
		return paser.handler;
	}

	public int getWhat()
	{
		return what;
	}

	public void setWhat(int what)
	{
		this.what = what;
	}

	public JkgcArticlePaser(Context context, Handler handler, int what)
	{
		this.context = context;
		this.handler = handler;
		this.what = what;
	}

	public void sendMsg(String url)
	{
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, url, new ArticleRequestCallback(this));
	}

}
