package com.norvomex.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * WidgetFont class to detect and use widgetFont.ttf from another package's assets
 */
public class WidgetFont {
	
    /**
    * check if widget font exists in the given package's assets
    * @param context, context
    * @param packageName, package to load the font from
    * @return boolean
    */
	public static boolean hasWidgetFont(Context context, String packageName){
		// Any failure returns false instead of throwing.
		boolean hasWidgetFont = false;
		try {
	        Typeface typeface;
	        // NameNotFoundException is thrown when packageName is not installed.
	        Context mContent = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
	        AssetManager assetManager  = mContent.getResources().getAssets();
	        // When the asset is missing, createFromAsset throws a RuntimeException, which is
	        // caught by the generic handler below.
	        typeface = Typeface.createFromAsset(assetManager, "widgetFont.ttf");
	        if (!typeface.equals(null)) {
	        	hasWidgetFont = true;
	        }
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return hasWidgetFont;
	}
	  
	 /** 
	  *  draw string to bitmap and return it
	  * @param context, context
	  *         packageName, package to load the font from
	   */
	public static Bitmap drawTextBitmap(Context context, String packageName, String text, float textSize, Paint.Align align) {
		float mTextSize = DensityUtil.dpToPx(context, textSize);
		// Width allows textSize/1.2 px per character. For example, 24px text with 5 chars gives
		// 24*5/1.2 = 100px. Wider glyphs are clipped. Empty text gives width 0, and createBitmap
		// then throws.
		int width = (int) (mTextSize * (text.length()) / 1.2);
		// The height is one text size, so it is 0 when the pixel size is under 1.
		int height = (int) mTextSize;
	    // ARGB_4444 keeps alpha, so pixels outside the glyphs stay transparent.
	    Bitmap bitmap = Bitmap.createBitmap(width,height , Bitmap.Config.ARGB_4444);
	    Canvas canvas = new Canvas(bitmap);
	    Paint paint = new Paint();
	    Typeface typeface = null;
	    try {
	      Context mContent = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
	      AssetManager assetManager  = mContent.getResources().getAssets();
	      typeface = Typeface.createFromAsset(assetManager, "widgetFont.ttf");
	    } catch (PackageManager.NameNotFoundException e1) {
	      e1.printStackTrace();
	    }
	    
	    paint.setTypeface(typeface);
	    paint.setAntiAlias(true);
	    paint.setSubpixelText(true);
	    paint.setStyle(Paint.Style.FILL);
	    paint.setColor(Color.WHITE);
	    paint.setTextSize(mTextSize);
	    // The x passed to drawText is the anchor for this alignment. RIGHT anchors at the right
	    // edge.
	    paint.setTextAlign(align);
	    Paint.FontMetrics fm = paint.getFontMetrics();
	    
	    float startX = 0;
	    if (align.equals(Paint.Align.LEFT)) {
	    	startX = 0;
	    } else if (align.equals(Paint.Align.RIGHT)){
	    	// This is the same value as the bitmap width, so right-aligned text ends at the
	    	// bitmap's right edge.
	    	startX = (float) (mTextSize * (text.length()) / 1.2);
	    } else {
	    	// CENTER anchors at the middle of the bitmap.
	    	startX = (float) (mTextSize * (text.length()) / 1.2 / 2);
	    }
	    
	    // The baseline is set so descenders end at the bottom edge. For example, 24px text with
	    // descent 6 has its baseline at y = 18.
	    canvas.drawText(text, startX, mTextSize - fm.descent, paint);
	    return bitmap;
	  }
}
