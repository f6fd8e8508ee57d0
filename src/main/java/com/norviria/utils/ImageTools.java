/*
 * Scales bitmaps and writes them to files as JPEG.
 */
package com.norviria.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// The last argument turns on filtering, which smooths the result when the size changes.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap to dir/name.jpeg, making dir when missing.
	 */
	public static void savePhotoToSDCard(Bitmap photo, String dir, String name) {
		File folder = new File(dir);
		// mkdirs returns false when dir already exists; that result is ignored and writing goes
		// ahead either way.
		folder.mkdirs();
		// try-with-resources closes the stream even when compress fails, and an IO error is only
		// printed.
		try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".jpeg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
