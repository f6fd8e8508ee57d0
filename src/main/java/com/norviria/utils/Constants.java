/*
 * Shared constants: integer codes for room and user message kinds, tag prefixes, type and network
 * codes, the database name and version, one Universal Image Loader options object, and a padding
 * helper. Codes are distinct within a group, but groups reuse the same numbers, so a value only
 * has meaning alongside its group.
 */
package com.norviria.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.norviria.ui.R;

public class Constants {
	public static final int M_ROOM = 0;
	public static final int M_ROOM_START = 1;
	public static final int M_ROOM_END = 2;
	
	public static final int U_UPDATE_USERLIST = 1;
	public static final int U_BEGIN = 2;
	public static final int U_END = 3;
	public static final int U_MASTER_MSG = 4; // 发送消息
	public static final int U_PLAYER_CUO_MSG = 5; // 发送消息
	public static final int U_PLAYER_OUT_RACE_RIGHT = 6;	//比赛内答对
	public static final int U_PLAYER_OUT_RACE_WORNG = 7;	//比赛内答错
	public static final int U_MASTER_NOT_START_UNTIL_TIMEOUT = 8;	//老师建立的群 超时没有开始发布试题
	
	public static final String U_TAG_MASTER = "U_MASTER_";
	public static final String U_TAG_PLAYER = "U_PLAYER_";
	
	public static final int TYPE_UNI = 1;
	public static final int TYPE_GROUP = 2;
	public static final int TYPE_LIST = 3;
	public static final int TYPE_BROCAST = 4;
	
	public static final int TXZS_GSM = 1;
	public static final int TXZS_TDS = 4;
	public static final int TXZS_WCDMA = 3;
	public static final int TXZS_LTE = 5;
	
	public static final String DBNAME = "uxdb";
	public static final int DBVERSION = 1;

	public static final int LIVESECOND = 300;
	
	//图片
	public static DisplayImageOptions options =new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_stub)
	.showImageForEmptyUri(R.drawable.ic_empty)
	.showImageOnFail(R.drawable.ic_error)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.displayer(new SimpleBitmapDisplayer())
	.build();
	
	/**
	 * Returns four spaces plus four for each unit of max, i.e. 4*(max+1): max 2 gives 12 spaces,
	 * and a negative max is treated as 10, giving 44.
	 */
	public static  String getManySpace(int max){
		String str = "    ";
		if(max<0){
			max=10;
		}
		while(max-->0){
			str=str+"    ";
		}
		return str;
	}
}
