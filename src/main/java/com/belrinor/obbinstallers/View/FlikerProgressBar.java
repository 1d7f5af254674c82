/*
 * Draws a grey track, a fill whose width follows the stored percent, and that percent as centred
 * black text. After finish() the fill turns green and the text reads "Done". Each setter stores
 * its value and calls invalidate, so onDraw repaints from the stored state.
 */
package com.belrinor.obbinstallers.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FlikerProgressBar extends View {
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;
	private boolean finished;
	
	public FlikerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// Converts 16 scaled pixels to pixels, so the text follows the user's font size setting.
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}
	
	public void setProgress(int percent) {
		progress = percent;
		invalidate();
	}
	
	public void finish() {
		progress = 100;
		// finished is never reset, so a later setProgress moves the fill while the text still
		// reads "Done".
		finished = true;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(finished ? Color.rgb(0x66, 0xBB, 0x6A) : Color.rgb(0x64, 0xB5, 0xF6));
		// The fill scales linearly with progress: 40 on a 200 px wide view fills 80 px.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
		paint.setColor(Color.BLACK);
		// ascent is negative, so this offset puts the middle of the glyphs on the view's centre
		// line.
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(finished ? "Done" : progress + "%", getWidth() / 2f, y, paint);
	}
}
