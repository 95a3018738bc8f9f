package com.belsavik.monthlycycles.entity;

/**
 * One row of the drawer menu: its icon, its text and whether it is the page shown.
 */
public class MainListVo {
	private Integer image;
	private String text;
	private boolean ischecked;

	public Integer getImage() {
		return image;
	}
	public void setImage(Integer image) {
		this.image = image;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public boolean isIschecked() {
		return ischecked;
	}
	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}
}
