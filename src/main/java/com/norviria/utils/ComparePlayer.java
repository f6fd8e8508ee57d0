/*
 * Orders TLJPlayer objects by right count, highest first; a null count is treated as 0 and written
 * back to that player.
 */
package com.norviria.utils;

import com.norviria.model.TLJPlayer;

import java.util.Comparator;

public class ComparePlayer implements Comparator<TLJPlayer> {
	@Override
	public int compare(TLJPlayer tjp1, TLJPlayer tjp2) {
		if(tjp1.getRightnum()==null){
			tjp1.setRightnum(0);
		}
		if(tjp2.getRightnum()==null){
			tjp2.setRightnum(0);
		}
		int kk = tjp1.getRightnum().compareTo(tjp2.getRightnum());
		return -kk;
	}
}
