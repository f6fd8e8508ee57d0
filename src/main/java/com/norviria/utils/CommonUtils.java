/*
 * Static UI helpers that do not depend on each other: touch hit-testing, a Umeng update check,
 * string storage in the private preference file "Uxue", rendering views into bitmaps, screen
 * metrics with dp-to-pixel conversion, distinct random numbers, and duration formatting. The
 * bitmap helpers all measure the view, lay it out and then read its drawing cache, in that order.
 */
package com.norviria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.umeng.update.UmengUpdateAgent;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;

public class CommonUtils {
	/**
	 * True when getX/getY fall inside the rectangle that runs from the view's on-screen origin
	 * across its width and height, edges included.
	 */
	public static boolean inRangeOfView(View view, MotionEvent ev){
	    int[] location = new int[2];
	    view.getLocationOnScreen(location);
	    int x = location[0];
	    int y = location[1];
	    if(ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())){
	        return false;
	    }
	    return true;
	}
	
	/**
	 * The listener is set before update() so the result reaches it; showToast only governs the
	 * no-update, no-wifi and timeout messages.
	 */
	public static void checkUpdate(Context context, final boolean showToast ){
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new CheckUpdateListener(context,showToast));
		UmengUpdateAgent.update(context);
	}
	
	public static void addSharePref(Context context, String key, String value){
		SharedPreferences sp = context.getSharedPreferences("Uxue", Activity.MODE_PRIVATE);
		// Writes only when key and value are both non-empty; commit() writes synchronously.
		if( !"".equals(value) && !"".equals(key) ){
			SharedPreferences.Editor edDatas = sp.edit();
			edDatas.putString(key, value);
			edDatas.commit();
		}
	}
	
	public static String getSharePref(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences("Uxue", Activity.MODE_PRIVATE);
		String vl = sp.getString(key, "");
		return vl;
	}
	
	public static String getSharePref(Context context, String key, String defVl){
		SharedPreferences sp = context.getSharedPreferences("Uxue", Activity.MODE_PRIVATE);
		String vl = sp.getString(key, defVl);
		return vl;
	}
	
	
	public static Bitmap convertViewToBitmap(View view){
		// UNSPECIFIED lets the view take its natural size, which layout then applies; the bitmap
		// returned is the view's drawing cache itself.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		
		view.buildDrawingCache();  
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;  
	}
	
	public static Bitmap convertViewToBitmap(View view, int rows){
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
		// A 40 px view with rows 3 is laid out 120 px tall.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()*rows);
		
		view.buildDrawingCache();  
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;  
	}
	
	public static Bitmap convertViewToBitmap(View view, ListView listView){
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int listHeight = listView.getMeasuredHeight();
		int rows = listView.getAdapter().getCount();
		
		// The list's measured height is added once for each adapter item beyond the first: view
		// 200, list 50 and 4 items give 350 px.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()+listHeight*(rows-1));
		
		view.buildDrawingCache();  
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;  
	}
	
	public static int getScreenWidth(Context ctx){
		new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().widthPixels; 
	}
	
	public static int getScreenHeight(Context ctx){
		new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().heightPixels; 
	}
	
	public static float getScreenDensity(Context ctx){
		new DisplayMetrics();
        return ctx.getResources().getDisplayMetrics().density; 
	}
	
	public static int getDimenT(int dpT, Context ctx){
		int pxT = 0;
		try{
			// Truncated toward zero: 3 dp at density 1.5 gives 4 px; any exception leaves 0.
			pxT = (int)(dpT*getScreenDensity(ctx));
		}catch(Exception e){
			
		}
		return pxT;
	}
	
	/**
     * 获取当前屏幕截图，包含状态栏
     */
    public Bitmap takeScreenShot(Activity activity) {
        // Instance method, unlike the rest of the class, so it needs a CommonUtils object.
        View view = activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        view.layout(0, 0, display.getWidth(), display.getHeight());
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }
    
    /**
     * Returns min(max, num) distinct values in 1..max, in the order first drawn; max 5 with num 8
     * gives a shuffle of 1..5.
     */
    public static Integer[] randomArr(int max, int num){
		Integer[] arr;
		try {
			num = max<num? max : num;
			Random rm = new Random();
			LinkedHashSet<Integer> ts = new LinkedHashSet<Integer>();
			while (ts.size() < num) {
				ts.add(rm.nextInt(max) + 1);
			}
			arr = new Integer[num];
			Iterator<Integer> tlIt = ts.iterator();
			int i = 0;
			while (tlIt.hasNext()) {
				arr[i] = tlIt.next();
				i++;
			}
		} catch (Exception e) {
			// A negative size lands here and yields an empty array; max 0 clamps num to at most 0,
			// so nextInt(0) is never reached.
			arr = new Integer[0];
		}
		return arr;
	}
    
    /**
     * Formats as h:mm:ss with minutes and seconds padded and a day prefix from 24 hours on; 90061
     * gives "1天   1:01:01", and a negative count gives "".
     */
    public static String hms(long date) {
        int h, m, s;
        String strDate = "";
        if (date > -1) {
            h = (int) (date / 3600);
            m = (int) ((date / 60) % 60);
            s = (int) (date % 60);

            String tip = "";
            int d = h/24;
            if(d>0){
            	tip = d+"天   ";
            	h = h-d*24;
            	tip+=h + ":";
            }else{
            	tip = h + ":";
            }
            if(m<10){
            	tip = tip+"0";
            }
            tip = tip+m+":";
            if(s<10){
            	tip=tip+"0";
            }
            tip=tip+s;
            strDate = tip;
        }
        return strDate;
    }
    
}
