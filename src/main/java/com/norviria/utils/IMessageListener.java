/*
 * Callback contract that receives an LJMessageVo through update and a removal signal through
 * remove.
 */
package com.norviria.utils;

import com.norviria.vo.LJMessageVo;

public interface IMessageListener {
	public  void update(LJMessageVo msgvo) ;
	public  void remove() ;
}
