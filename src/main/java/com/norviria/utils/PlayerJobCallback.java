/*
 * Parses the lj_getPlayerList_job response into a TLJPlayer list and a TLJRoom for a
 * RequestPlayerCallback, or toasts the server's message when result is not "0". It expects
 * data.result, data.msg, data.ltime, and data.data holding a player array and an optional room.
 */
package com.norviria.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norviria.model.RequestPlayerCallback;
import com.norviria.model.TLJPlayer;
import com.norviria.model.UXRequestCallBack;
import com.norviria.vo.TLJRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlayerJobCallback extends UXRequestCallBack {
	private final Context context;
	private final RequestPlayerCallback playerCallback;
	
	PlayerJobCallback(Context ctx, RequestPlayerCallback callback) {
		this.context = ctx;
		this.playerCallback = callback;
	}

	@Override
	public void callback(JSONObject obj) {
		try {
			// The offline object has no data key, and a failed request stores data as a string, so
			// both throw here; they are only logged, and the RequestPlayerCallback is not called.
			JSONObject reObj = obj.getJSONObject("data");
			String result = "";
			
			// toString lets a numeric 0 and the string "0" both count as success.
			result = reObj.get("result").toString();
			String msg = reObj.get("msg").toString();
			if( result.equalsIgnoreCase("0") ){
				List<TLJPlayer> playerList = null;
				JSONObject dataObj = reObj.getJSONObject("data");
				JSONArray playerArr = dataObj.getJSONArray("player");
				playerList = new ArrayList<TLJPlayer>();
				Gson gson = new Gson();
				int len = playerArr.length();
				for( int i=0; i<len; i++ ){
					String strPlayer = playerArr.getString(i);
					TLJPlayer player = gson.fromJson(strPlayer, 
							TLJPlayer.class);
					playerList.add(player);
				}
				
				TLJRoom room = null;
				// A missing or JSON-null room becomes a fresh TLJRoom.
				if( dataObj.isNull("room") ){
					room = new TLJRoom();
				}else{
					room = gson.fromJson(dataObj.getString("room"), TLJRoom.class);
				}
				if( room.getStatus()==1 ){
					// ltime comes from the outer data object, not from room, and defaults to 0.
					room.setLeavesecond( reObj.isNull("ltime") ? 0 : reObj.getInt("ltime") );
				}
				
				playerCallback.callback(playerList,room);
			} else {
				Toast.makeText(context,
						msg == null || "".equals(msg) ? "发生错误" : msg,
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
