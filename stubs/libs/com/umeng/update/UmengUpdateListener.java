/* Stand-in for the Umeng SDK (closed, not served by any registry): receives the update check's status. */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
