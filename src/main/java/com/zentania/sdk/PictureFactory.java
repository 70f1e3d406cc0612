/*
 * Builds vector Pictures for small UI glyphs (rings, dots, chevrons, menu bars, dividers, close
 * and check marks, a magnifier) and one gradient bitmap. Each Picture method starts recording a
 * canvas of the requested size and often moves the origin to the centre so shapes can be drawn
 * symmetrically. It draws with an anti-aliased paint and ends recording before returning. Sizes in
 * dp are converted to pixels through ViewUtils.convertDpToPx with the caller's Context; methods
 * with no Context take every size in pixels.
 */
package com.zentania.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

//draws the simple icons and shapes used by the UI
class PictureFactory  {

	//UI parts
	static Picture createRingIcon(int totalW, int totalH, Context context){
		/** 1: containing circle */
		Picture RingsPicture = new Picture();
		Canvas RingsCanvas = RingsPicture.beginRecording(totalW, totalH);
		RingsCanvas.translate(totalW/2, totalH/2);
		Paint RingsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RingsPaint.setColor(0xFF2B2A28);
		// Both discs are sized from totalH alone. An outer disc in 0xFF2B2A28 is covered by a disc
		// 3dp smaller in 0xFFDEDEDE, so only a 3dp band of the first colour shows. At density 2
		// with totalH 48 the radii are 24 and 18.
		RingsCanvas.drawCircle(0, 0, totalH/2, RingsPaint);
		RingsPaint.setColor(0xFFDEDEDE);
		RingsCanvas.drawCircle(0, 0, totalH/2-ViewUtils.convertDpToPx(3, context), RingsPaint);
		RingsPicture.endRecording();
		return RingsPicture;
	}

	static Picture createCircleBackground(int totalW, int totalH, Context context){
		Picture picture = new Picture();
		Canvas canvas = picture.beginRecording(totalW, totalH);
		canvas.translate(totalW/2, totalH/2);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFDEDEDE);
		// The radius uses the smaller side, so the disc fits either orientation. The second disc,
		// 1dp smaller, leaves a 1dp border of 0xFFDEDEDE around a white centre.
		canvas.drawCircle(0, 0, Math.min(totalW, totalH)/2, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(0, 0, Math.min(totalW, totalH)/2-ViewUtils.convertDpToPx(1, context), paint);
		picture.endRecording();
		return picture;
	}

	static Picture createDotIcon (int totalW, int totalH, Context context){
		Picture DotPicture = new Picture();
		Paint DotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    Canvas DotCanvas = DotPicture.beginRecording(totalW, totalH);
	    DotCanvas.translate(totalW/2, totalH/2);
	    DotPaint.setColor(0xFF2B2A28);
	    // The geometry matches createRingIcon, but the inner disc is white.
	    DotCanvas.drawCircle(0, 0, totalH/2, DotPaint);
	    DotPaint.setColor(0xFFFFFFFF);
	    DotCanvas.drawCircle(0, 0, totalH/2-ViewUtils.convertDpToPx(3, context), DotPaint);
	    DotPicture.endRecording();
		return DotPicture;
	}

	static Picture createChevronIcon (int totalW, int totalH, Context context){
		//setup paints
		Paint chevronPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//setup rects to draw chevron
		int chevronW = (int)ViewUtils.convertDpToPx(14, context);
		float strokeW = ViewUtils.convertDpToPx(13, context)/2.0f;
		// The bar runs from the origin to chevronW along x, padded by half a stroke on every side
		// so its rounded ends overhang both endpoints. At density 2, chevronW is 28 and strokeW is
		// 13, giving the rect (-6.5, -6.5, 34.5, 6.5).
		RectF chevronRect = new RectF();
		chevronRect.left = -strokeW/2;
		chevronRect.top = -strokeW/2;
		chevronRect.right = strokeW/2 + chevronW;
		chevronRect.bottom = strokeW/2;
		// draw <
		Picture chevronPicture = new Picture();
		Canvas chevronCanvas = chevronPicture.beginRecording(totalW, totalH);
		chevronCanvas.translate(totalW/2, totalH/2);
		// The pivot moves left by half the bar length. Both bars start at this pivot and are drawn
		// at -45 and then +45 degrees (the second rotate adds 90 to the first), so they join on
		// the left as a < shape.
		chevronCanvas.translate(-chevronW/2, 0);
		chevronPaint.setColor(0xFF2B2A28);
		chevronCanvas.rotate(-45.0f);
		chevronCanvas.drawRoundRect(chevronRect, strokeW/2, strokeW, chevronPaint);
		chevronCanvas.rotate(90.0f);
		chevronCanvas.drawRoundRect(chevronRect, strokeW/2, strokeW, chevronPaint);
		chevronPicture.endRecording();
		return chevronPicture;
	}

	public static Picture createBackIcon (int totalW, int totalH, int color, Context context){
		//setup paints
		Paint chevronPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//setup rects to draw chevron
		int chevronW = (int)(totalW/2.0f);
		// Unlike createChevronIcon, sizes scale with totalW: the bar is half the width and the
		// stroke a quarter. For example, totalW 40 gives chevronW 20, strokeW 10 and the rect (-5,
		// -5, 25, 5). The arms open at plus and minus 55 degrees, and the caller chooses the
		// colour.
		float strokeW = chevronW/2.0f;
		RectF chevronRect = new RectF();
		chevronRect.left = -strokeW/2;
		chevronRect.top = -strokeW/2;
		chevronRect.right = strokeW/2 + chevronW;
		chevronRect.bottom = strokeW/2;
		// draw <
		Picture chevronPicture = new Picture();
		Canvas chevronCanvas = chevronPicture.beginRecording(totalW, totalH);
		chevronCanvas.translate(totalW/2, totalH/2);
		chevronCanvas.translate(-chevronW/2, 0);
		chevronPaint.setColor(color);
		chevronCanvas.rotate(-55.0f);
		chevronCanvas.drawRoundRect(chevronRect, strokeW/2, strokeW, chevronPaint);
		chevronCanvas.rotate(110.0f);
		chevronCanvas.drawRoundRect(chevronRect, strokeW/2, strokeW, chevronPaint);
		chevronPicture.endRecording();
		return chevronPicture;
	}

	static Picture createMenuIcon (int totalW, int totalH, int color, Context context){
		Picture picture =  new Picture();
	    Canvas canvas = picture.beginRecording(totalW, totalH);
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setColor(color);
	    // Three bars, each strokeW tall and strokeH wide, are separated by gaps equal to strokeW,
	    // so the block is five strokes tall. The int casts truncate the dp conversions.
	    int strokeW = (int)ViewUtils.convertDpToPx(3.2f, context);
	    int strokeH = (int)ViewUtils.convertDpToPx(22, context);
	    int gap = strokeW;
	    int barsH = 5 * gap;
	    // The left edge centres the strokeH-wide bars horizontally; the loop sets top and bottom
	    // for each bar.
	    RectF rect = new RectF((totalW-strokeH)/2, 0, strokeH+(totalW-strokeH)/2, 0);

	    for(int p=0; p<3; p++){
	    	// Bar p starts 2*gap*p below the top of the vertically centred block. At density 2
	    	// (strokeW 6, barsH 30) with totalH 48, the bars span 9 to 15, 21 to 27 and 33 to 39.
	    	rect.top = (totalH-barsH)/2+(2*gap)*p;
	    	rect.bottom = rect.top + strokeW;
	    	canvas.drawRoundRect(rect, ViewUtils.convertDpToPx(1, context), ViewUtils.convertDpToPx(1, context), paint);

	    }
	    picture.endRecording();
		return picture;
	}

	static Picture createDividerIcon(int totalW, int totalH, int color, Context context){
		int strokeW = (int)ViewUtils.convertDpToPx(1, context);
		int strokeH = (int)(totalH*0.95f);
		Picture picture =  new Picture();
		Paint paint = new Paint();
	    paint.setAntiAlias(true);
		Canvas canvas = picture.beginRecording(totalW, totalH);
		paint.setColor(color);
		Rect rect = new Rect();

		// Draws a 1dp line flush with the right edge, 95% of the height and centred vertically.
		// For example, totalH 40 gives strokeH 38, spanning 1 to 39.
		rect.left = totalW - strokeW;
		rect.top = (totalH-strokeH)/2;
		rect.right = rect.left + strokeW;
		rect.bottom = rect.top + strokeH;
		canvas.drawRect(rect, paint);
		picture.endRecording();
		return picture;
	}

	static Picture createSeparatorIcon (int totalW, int totalH, int color, Context context) {
		int strokeW = (int)ViewUtils.convertDpToPx(1, context);
		// Draws the same right-edge line as createDividerIcon but at 80% of the height. For
		// example, totalH 40 gives 32 pixels, spanning 4 to 36.
		int strokeH = (int)(totalH*0.8f);
		Picture picture =  new Picture();
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Canvas canvas = picture.beginRecording(totalW, totalH);
		paint.setColor(color);

		Rect rect = new Rect();
		rect.left = totalW - strokeW;
		rect.top = (totalH-strokeH)/2;
		rect.right = rect.left + strokeW;
		rect.bottom = rect.top + strokeH;
		canvas.drawRect(rect, paint);
		picture.endRecording();
		return picture;
	}

	public static Picture createCloseIcon (int totalW, int totalH, int color, float strokeW){
	    Picture closePicture = new Picture();
	    Canvas closeCanvas = closePicture.beginRecording(totalW, totalH);
		// Both bars are 0.8*totalW long and centred on the middle. The 45-degree turn makes them
		// an X, and totalH only sets the recording size and the centre.
		float strokeLong = totalW*0.8f;
	    Paint closePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		closePaint.setColor(color);
		closeCanvas.translate(totalW/2, totalH/2);
		closeCanvas.rotate(45);
	    closeCanvas.drawRect(new RectF(-strokeLong/2, -strokeW/2, strokeLong/2, strokeW/2), closePaint);
	    closeCanvas.drawRect(new RectF(-strokeW/2, -strokeLong/2, strokeW/2, strokeLong/2), closePaint);
	    closePicture.endRecording();
		return closePicture;
	}

	public static Picture createVIcon (int totalW, int totalH, int color, float strokeW){

		Picture picture = new Picture();
   	    Canvas canvas = picture.beginRecording(totalW, totalH);
   		// The canvas shifts up by half the long stroke and turns 33 degrees about the top-left
   		// origin, not the centre. In that frame a vertical bar sits at the right edge, and a
   		// horizontal foot half as long meets its bottom. totalW 40 gives strokeLong 28, a shift of
   		// -14 and a foot from x 26 to 40.
   		float strokeLong = totalW*0.7f;
   		float offsetY = -strokeLong/2f;
   		canvas.save();
   	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   		paint.setColor(color);
   	    canvas.translate(0, offsetY);
   	    canvas.rotate(33);
   	    canvas.drawRect(new RectF(totalW-strokeW, 0, totalW, strokeLong), paint);
   	    canvas.drawRect(new RectF(totalW-strokeLong/2, strokeLong, totalW, strokeLong+strokeW), paint);
   	    canvas.restore();

	    picture.endRecording();
		return picture;

	}

	static public Picture createRoundRect(int w, int h, float rx, float ry, int color) {
			Picture picture = new Picture();
			Canvas canvas = picture.beginRecording(w, h);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			// Fills the whole w by h area, with corner radii rx and ry.
			canvas.drawRoundRect(new RectF(0,0,w, h), rx, ry, paint);
			picture.endRecording();
		return picture;
	}

	static public Picture createCircle(int w, int h, float radius, int color) {
		Picture picture = new Picture();
		Canvas canvas = picture.beginRecording(w, h);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// The centre uses integer halves of w and h, and the radius is set separately from the
		// size.
		canvas.drawCircle(w/2, h/2, radius, paint);
		picture.endRecording();
		return picture;
	}

	static public Picture createSearchIcon(int w, int h, int color, float strokeWidth){
		// The value passed on becomes the far end of the handle, not a circle radius. For example,
		// w 48 and strokeWidth 4 give 24 - 6 = 18.
		float radius = w/2 - strokeWidth*1.5f;
		return createSearchIcon(w, h, color, strokeWidth, radius);
	}

	static public Picture createSearchIcon(int w, int h, int color, float strokeWidth, float r){
		Picture picture = new Picture();
	   	// The handle is lenghtShort (1.5 strokes) thick. Its corner radii are a third of the
	   	// stroke (stroke - stroke/1.5).
	   	float lenghtShort = strokeWidth*1.5f;
	   	float rx = strokeWidth - strokeWidth/1.5f;
        float ry = strokeWidth - strokeWidth/1.5f;
	   	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(color);
		Canvas canvas = picture.beginRecording(w, h);
        canvas.translate(w/2, h/2);
		// The lens is a stroked circle of radius w/5, centred w/7 up and left of the middle. For w
		// 48 the centre is (-6.86, -6.86) and the radius is 9.6.
		canvas.drawCircle(-w/3.5f/2, -w/3.5f/2, w/5.0f, paint);
        canvas.rotate(45);
		// After the 45-degree turn, positive x points down and right, away from the lens. The
		// rounded handle from strokeWidth to r and a half-thick bar from 0 to w/2 - 2*strokeWidth
		// both extend that way. With w 48 and stroke 4, the handle spans 4 to 18 and the bar 0 to
		// 16.
		canvas.drawRoundRect(new RectF(strokeWidth, -lenghtShort/2, r, lenghtShort/2), rx, ry, fillPaint);
		canvas.drawRect(0, -lenghtShort/4, w/2-strokeWidth*2, lenghtShort/4, fillPaint);
		picture.endRecording();
		return picture;
	}

	static Bitmap createGradientBitmap(int w, int h){
		// The bitmap is a strip one pixel tall; the rectangle drawn into it is clipped to that
		// strip. The gradient runs from white at x = w/3 to 0xFFC0392B at x = w, and CLAMP keeps
		// the first third solid white. For example, w 300 is white up to 100 and blends to the end
		// colour at 300.
		Bitmap bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
        // Create canvas
        Canvas canvas = new Canvas(bitmap);
        LinearGradient gradient = new LinearGradient(w/3, 0, w, 1, 0xFFFFFFFF, 0xFFC0392B, Shader.TileMode.CLAMP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setShader(gradient);
        canvas.drawRect(new RectF(0, 0, w, h*10), paint);
        return bitmap;
	}

}
