/* Stand-in for the Umeng SDK (closed, not served by any registry): an update answer; there is never an update here. */
package com.umeng.update;

public class UpdateResponse {
}
