/*
 * Builds a new ARGB_8888 bitmap for each source and recycles the intermediate bitmaps once they
 * are no longer needed. key() names the result for Picasso's cache.
 */
package com.vallalix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a Picasso image to a circle: the largest centred square, drawn through a round mask.
 */
public class CircleTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// For a 300×200 image, size is 200, x is 50 and y is 0, so the middle 200×200 is kept.
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;
		Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
		// createBitmap can return the source itself when the crop covers all of it, as for a
		// square image; recycling it then would destroy the bitmap drawn below.
		if (square != source) {
			source.recycle();
		}

		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(circle);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		// The circle has been painted from it by now, so the square is no longer needed.
		square.recycle();
		return circle;
	}

	@Override
	public String key() {
		// Picasso includes this key in its cache key, so it must stay distinct from other
		// transformations' keys.
		return "circle";
	}
}
