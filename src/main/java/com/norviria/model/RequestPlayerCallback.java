/*
 * Abstract callback that receives a list of TLJPlayer objects together with one TLJRoom.
 */
package com.norviria.model;

import com.norviria.vo.TLJRoom;

import java.util.List;

public abstract class RequestPlayerCallback{
	
	public  abstract void callback(List<TLJPlayer> players,TLJRoom room);

}
