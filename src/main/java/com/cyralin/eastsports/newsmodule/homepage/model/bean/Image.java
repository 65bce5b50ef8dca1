/*
 * Describes one picture of a set. It holds the picture's address and size in pixels, the original
 * image's name, size and address, alt text, a description, a position and two display values. It
 * has only getters, setters and two constructors; nothing checks or converts the values.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;

/**
 * Image: 所有图集图。记录了图片的一些属性，如宽度，高度等
 */
public class Image implements Serializable{
	/**
	 * Fixed at 1; changing it makes Image objects serialized earlier fail to load, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Address of the picture as shown; original_src holds the original image's address separately.
	 */
	private String src;
	/**
	 * imgname: 本图片的名字，一般不显示
	 */
	private String imgname;
	/**
	 * imgwidth: 图片的宽。单位：像素;
	 */
	private int imgwidth;
	/**
	 * imgheight：图片的高。单位：像素;
	 */
	private int imgheight;
	/**
	 * imgoriname：  图片的原名。
	 */
	private String imgoriname;
	/**
	 * imgoriwidth：图片的原宽。单位：像素;
	 */
	private int imgoriwidth;
	/**
	 * imgoriheight：图片的原高。单位：像素;
	 */
	private int imgoriheight;
	/**
	 *  原始的图片地址
	 */
	private String original_src;
	private String alt;
	private String discribe;
	/**
	 * Position value with no range check; defaults to 0.
	 */
	private int idx;
	/**
	 * showNoImage and offseteHeight default to false and 0 until set.
	 */
	private boolean showNoImage;
	private int offseteHeight;

	public int getOffseteHeight() {
		return offseteHeight;
	}

	public void setOffseteHeight(int offseteHeight) {
		this.offseteHeight = offseteHeight;
	}

	/**
	 * Sets only width, height and src; every other field keeps its default: null for strings, 0
	 * for ints and false for showNoImage.
	 */
	public Image(int imgwidth, int imgheight, String src) {
		super();
		this.imgwidth = imgwidth;
		this.imgheight = imgheight;
		this.src = src;
	}

	/**
	 * Leaves every field at its default.
	 */
	public Image() {
		super();
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getImgname() {
		return imgname;
	}
	public void setImgname(String imgname) {
		this.imgname = imgname;
	}
	public int getImgwidth() {
		return imgwidth;
	}
	public void setImgwidth(int imgwidth) {
		this.imgwidth = imgwidth;
	}
	public int getImgheight() {
		return imgheight;
	}
	public void setImgheight(int imgheight) {
		this.imgheight = imgheight;
	}
	public String getImgoriname() {
		return imgoriname;
	}
	public void setImgoriname(String imgoriname) {
		this.imgoriname = imgoriname;
	}
	public int getImgoriwidth() {
		return imgoriwidth;
	}
	public void setImgoriwidth(int imgoriwidth) {
		this.imgoriwidth = imgoriwidth;
	}
	public int getImgoriheight() {
		return imgoriheight;
	}
	public void setImgoriheight(int imgoriheight) {
		this.imgoriheight = imgoriheight;
	}

	public String getOriginal_src() {
		return original_src;
	}

	public void setOriginal_src(String original_src) {
		this.original_src = original_src;
	}

	public boolean isShowNoImage() {
		return showNoImage;
	}

	public void setShowNoImage(boolean showNoImage) {
		this.showNoImage = showNoImage;
	}

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	/**
	 * Declared after the methods, but an ordinary field like the others and part of the serialized
	 * form.
	 */
	private String gif_minisrc;
	public String getGif_minisrc() {
		return gif_minisrc;
	}

	public void setGif_minisrc(String gif_minisrc) {
		this.gif_minisrc = gif_minisrc;
	}
}
