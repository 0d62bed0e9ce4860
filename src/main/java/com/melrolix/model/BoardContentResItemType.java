package com.melrolix.model;

/**
 * 表示一个 content 中的一个资源项的类型
 */
public enum BoardContentResItemType {
	BOARD_CONTENT,  //代表图片类型board， 其不属于resource, 是 boardContent 表中的一个字段
	/**
	 * Created with a text string only; such items have no resource id.
	 */
	TEXT,
	IMAGE,
	VIDEO,
	AUDIO,
	OFFICE, //包括 word, excel, ppt 等办公格式资料
	UNKNOWN; //不识别的类型
}
