/*
 * Requests a room's players by posting the current user's uuid and the given room key as "usekey",
 * without a loading dialog. getPlayerByRoomKey uses lj_getPlayerList with PlayerListCallback, and
 * getPlayerByRoomKey2 uses lj_getPlayerList_job with PlayerJobCallback. Both callbacks hand the
 * players and the room to the RequestPlayerCallback.
 */
package com.norviria.utils;

import android.content.Context;

import com.norviria.model.RequestPlayerCallback;

import java.util.HashMap;
import java.util.Map;

public class LJRequestPlayer {
	//进入教室群组，获取成员
	public static void getPlayerByRoomKey(String table, Context ctx, final RequestPlayerCallback callback){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", UserUtil.getUserObj(ctx).getUuid());
		param.put("usekey", table);
		HttpRequestUtil.request(ctx, "lj_getPlayerList", param, false, new PlayerListCallback(ctx, callback));
	} 
	
	public static void getPlayerByRoomKey2(String table, Context ctx, final RequestPlayerCallback callback){
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid", UserUtil.getUserObj(ctx).getUuid());
		param.put("usekey", table);
		HttpRequestUtil.request(ctx, "lj_getPlayerList_job", param, false, new PlayerJobCallback(ctx, callback));
	} 
}
