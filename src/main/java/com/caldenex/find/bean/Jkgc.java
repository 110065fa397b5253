/*
 * Serializable holder that pairs a category name with its list of JkgcData entries.
 */
package com.caldenex.find.bean;

import java.io.Serializable;
import java.util.List;

/**
 *        健康科普
 */
public class Jkgc implements Serializable, Cloneable{
	
	/**
	 *  科普分类名称
	 */
	private String typename;
	
	/**
	 * 科普文章内容列表
	 */
	private List<JkgcData> data;

	public Jkgc() {
		super();
	}
	
	public Jkgc(String typename, List<JkgcData> data) {
		super();
		this.typename = typename;
		this.data = data;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public List<JkgcData> getData() {
		return data;
	}

	public void setData(List<JkgcData> data) {
		this.data = data;
	}
	
	/**
	 * Makes a shallow copy, so the clone shares the same data list and adding to one adds to the
	 * other. It returns null only if super.clone throws.
	 */
	public Jkgc clone(){
		Jkgc jkgc = null;
		try {
			jkgc = (Jkgc) super.clone();			
		}catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return jkgc;
	}
}
