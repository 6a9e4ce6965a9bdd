/*
 * Draws a text into a w by h box, either with the Paint's own font, centred up and down, or as a
 * row of bitmap glyphs taken from an animation's frames; width() sums the glyph widths and gaps so
 * draw can shift the row for its alignment, and without an image font width and height answer -1.
 */
package com.hlgames.lib.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hlgames.lib.graphics.Graphic;
import com.hlgames.lib.sprite.Animation;

/**
 * A text: drawn with Canvas text (size px, colour, alignment in the node) or, with an image font,
 * glyph by glyph from an atlas animation (character c = frame c - '0', gap px apart).
 */
public class Label extends Graphic {
	String text;
	final Animation font;
	final int gap;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Label(String text, Animation font, int gap) {
		this.text = text;
		this.font = font;
		this.gap = gap;
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
	}

	/** Layout text style: size in px, colour, align left|center|right. */
	public Label style(float size, int color, Paint.Align align) {
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTextAlign(align);
		return this;
	}

	public String getText() {
		return text;
	}

	public void setText(String s) {
		text = s;
	}

	@Override
	public void setProperty(byte key, Object[] args) {
		if (key == 1) {
			text = String.valueOf(args[0]);
		}
	}

	@Override
	public Object get(byte key) {
		return key == 1 ? text : null;
	}

	@Override
	public boolean advance(int ms) {
		return false;
	}

	@Override
	public void draw(Canvas c, int w, int h) {
		Paint.Align align = paint.getTextAlign();
		// The anchor x for the alignment: 0 for left, w/2 for centre, w for right.
		float ax = align == Paint.Align.CENTER ? w / 2f : align == Paint.Align.RIGHT ? w : 0;
		if (font == null) {
			// ascent is negative, so with ascent -15, descent 5 and h 40 the baseline is 20 + 5 =
			// 25.
			c.drawText(text, ax, h / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
			return;
		}
		int tw = width();
		// Left edge of the glyph row: w 100, centre, tw 40 gives 50 - 20 = 30.
		float x = align == Paint.Align.CENTER ? ax - tw / 2f : align == Paint.Align.RIGHT ? ax - tw : 0;
		for (int i = 0; i < text.length(); i++) {
			// Frames are clamped, so characters below '0' take frame 0 and those past the last
			// frame take the last.
			Bitmap g = font.getFrame(text.charAt(i) - '0', false);
			c.drawBitmap(g, x, h > g.getHeight() ? (h - g.getHeight()) / 2f : 0, null);
			x += g.getWidth() + gap;
		}
	}

	@Override
	public int width() {
		if (font == null) {
			return -1;
		}
		int w = 0;
		for (int i = 0; i < text.length(); i++) {
			// The gap only falls between glyphs: widths 10 and 12 with gap 2 give 24.
			w += font.getFrame(text.charAt(i) - '0', false).getWidth() + (i > 0 ? gap : 0);
		}
		return w;
	}

	@Override
	public int height() {
		return font == null ? -1 : font.getFrame(0, false).getHeight();
	}

	@Override
	public Graphic copy() {
		Label l = new Label(text, font, gap);
		// The constructor resets colour and size, so the style is copied after it.
		l.paint.set(paint);
		return l;
	}
}
