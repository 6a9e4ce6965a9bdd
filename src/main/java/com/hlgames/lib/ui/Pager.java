package com.hlgames.lib.ui;

import android.graphics.Canvas;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.scene.Node;

import java.util.ArrayList;

/**
 * Pages stacked downwards, one page the size of the pager, shown one at a time and changed by
 * swiping up or down (a swipe over a fifth of the page height turns it).
 */
public class Pager extends Node {
	int pages = 1;
	int page;
	float scroll;
	boolean[] locked = new boolean[0];
	PageListener listener;
	float startY, startScroll;
	boolean dragging;
	final ArrayList<Node> items = new ArrayList<>();

	public Pager(Node parent) {
		super(parent);
	}

	/** Takes its place and size from a layout placeholder. */
	public void applyLayout(Node placeholder) {
		setPosition(placeholder.x, placeholder.y);
		setSize(placeholder.width, placeholder.height);
	}

	@Override
	public void addChild(Node child) {
		super.addChild(child);
		items.add(child);
	}

	@Override
	public void removeChild(Node child) {
		super.removeChild(child);
		items.remove(child);
	}

	/** One child per page, centred on it; flags[i] true locks page i (swipes stop before it). */
	public void setPageCount(short pages, boolean[] flags) {
		this.pages = Math.max(1, pages);
		locked = flags;
		for (int i = 0; i < items.size(); i++) {
			Node c = items.get(i);
			c.setPosition((width - c.width) / 2, i * height + (height - c.height) / 2);
		}
	}

	/** Lays the children out in a grid of as many of their size as fit on a page, page after page. */
	public void layoutPages() {
		if (items.isEmpty()) {
			return;
		}
		Node first = items.get(0);
		int cols = Math.max(1, width / Math.max(1, first.width));
		int rows = Math.max(1, height / Math.max(1, first.height));
		int cw = width / cols, rh = height / rows;
		for (int i = 0; i < items.size(); i++) {
			Node c = items.get(i);
			int p = i / (cols * rows), k = i % (cols * rows);
			c.setPosition((k % cols) * cw + (cw - c.width) / 2, p * height + (k / cols) * rh + (rh - c.height) / 2);
		}
		pages = (items.size() + cols * rows - 1) / (cols * rows);
	}

	/** The y of the content's top in the pager's parent (it moves up as pages turn). */
	public float getContentY() {
		return y - scroll;
	}

	public void setPageListener(PageListener l) {
		listener = l;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		Canvas c = batch.canvas;
		int save = c.save();
		c.clipRect(x, y, x + width, y + height);
		super.draw(batch, x, y - scroll);
		c.restoreToCount(save);
	}

	@Override
	public Node hit(float px, float py) {
		if (px < x || py < y || px >= x + width || py >= y + height) {
			return null;
		}
		return super.hit(px, py + scroll);
	}

	@Override
	protected boolean takesTouch() {
		return true;
	}

	@Override
	public boolean touchDragged(float x, float y) {
		if (!dragging) {
			dragging = true;
			startY = y;
			startScroll = scroll;
		}
		scroll = Math.max(0, Math.min((pages - 1) * height, startScroll - (y - startY)));
		return true;
	}

	@Override
	public boolean touchUp(float x, float y) {
		dragging = false;
		float moved = scroll - page * height;
		int to = page;
		if (moved > height / 5f && page + 1 < pages && !isLocked(page + 1)) {
			to = page + 1;
		} else if (moved < -height / 5f && page > 0 && !isLocked(page - 1)) {
			to = page - 1;
		}
		scroll = to * height;
		if (to != page) {
			page = to;
			if (listener != null) {
				listener.onPageChanged(page);
			}
		}
		return true;
	}

	boolean isLocked(int p) {
		return p < locked.length && locked[p];
	}
}
