package com.hlgames.lib.scene;

import android.graphics.Canvas;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.form.FormTask;
import com.hlgames.lib.graphics.Graphic;
import com.hlgames.lib.util.Ticker;

import java.util.ArrayList;

/**
 * The one scene-graph object: a sprite, a widget, a custom layout node and a whole form. x/y
 * are its left/top in its parent (y grows downwards), width/height its size.
 */
public class Node {
	public float x, y;
	public int width, height;
	public String name;
	public Object owner;
	public byte id;
	public Graphic content;
	/** The button action (a Byte) and its parameter (onAction's params[0]); a node with an action takes taps. */
	public Object action;
	public String param;
	public Node parent;
	final ArrayList<Node> children = new ArrayList<>();
	boolean visible = true, enabled = true;
	float scaleX = 1, scaleY = 1;
	Action onEnd;
	final ArrayList<Object[]> tasks = new ArrayList<>();

	/** The parent is only recorded; addChild puts the node in the scene graph. */
	public Node(Node parent) {
		this.parent = parent;
	}

	/** The first descendant (depth first) with that name, or null. */
	public Node findChild(String name) {
		for (Node c : children.toArray(new Node[0])) {
			if (name.equals(c.name)) {
				return c;
			}
			Node d = c.findChild(name);
			if (d != null) {
				return d;
			}
		}
		return null;
	}

	public void addChild(Node child) {
		children.add(child);
		child.parent = this;
	}

	public void removeChild(Node child) {
		children.remove(child);
	}

	/** The node takes the natural size of a graphic that has one (an image frame, image-font text). */
	public void setContent(Graphic g) {
		content = g;
		if (g != null && g.width() >= 0) {
			width = g.width();
			height = g.height();
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float w, float h) {
		width = (int) w;
		height = (int) h;
	}

	/** Drawn scaled about its centre. */
	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	/** A disabled node (and what it holds) takes no taps. */
	public void setEnabled(boolean e) {
		enabled = e;
	}

	public float centerX() {
		return x + width / 2f;
	}

	public float centerY() {
		return y + height / 2f;
	}

	/** Takes the template's name, place, size, action and a copy of its graphic; not its children. */
	public void copyFrom(Node t) {
		name = t.name;
		x = t.x;
		y = t.y;
		width = t.width;
		height = t.height;
		action = t.action;
		param = t.param;
		visible = t.visible;
		enabled = t.enabled;
		scaleX = t.scaleX;
		scaleY = t.scaleY;
		content = t.content == null ? null : t.content.copy();
	}

	/** Sets a property of the node's graphic (keys: see Graphic). */
	public void setAttribute(byte key, Object[] args) {
		if (content != null) {
			content.setProperty(key, args);
		}
	}

	/** A value of the node's graphic: 1 = its text, 6 = short[]{animation, frames, current frame}. */
	public Object get(byte key) {
		return content == null ? null : content.get(key);
	}

	/** Event 2: called once when the node's play-once animation ends. */
	public void setListener(int event, Action a) {
		if (event == 2) {
			onEnd = a;
		}
	}

	/** Advances the animation and updates the children. */
	public void update() {
		animate();
		for (Node c : children.toArray(new Node[0])) {
			c.update();
		}
	}

	/**
	 * Advances the animation by the frame time, once a frame, whether the node is updated or only
	 * drawn (it plays on while the game clock is paused); event 2 fires when a play-once animation ends.
	 */
	private void animate() {
		if (content != null && animated != Ticker.frames) {
			animated = Ticker.frames;
			if (content.advance(Ticker.delta) && onEnd != null) {
				Action a = onEnd;
				onEnd = null;
				a.run();
			}
		}
	}

	private long animated = -1;

	/** Paints the graphic and then the children, with the node's left/top at x, y. */
	public void draw(SpriteBatch batch, float x, float y) {
		if (!visible) {
			return;
		}
		animate();
		Canvas c = batch.canvas;
		int save = c.save();
		c.translate(x, y);
		c.scale(scaleX, scaleY, width / 2f, height / 2f);
		if (content != null) {
			content.draw(c, width, height);
		}
		for (Node n : children.toArray(new Node[0])) {
			n.draw(batch, n.x, n.y);
		}
		c.restoreToCount(save);
	}

	/** The deepest visible, enabled descendant taking taps under px, py (given in this node's parent space), or null. */
	public Node hit(float px, float py) {
		Node[] cs = children.toArray(new Node[0]);
		for (int i = cs.length - 1; i >= 0; i--) {
			Node h = cs[i].pick(px - x, py - y);
			if (h != null) {
				return h;
			}
		}
		return null;
	}

	Node pick(float px, float py) {
		if (!visible || !enabled) {
			return null;
		}
		Node h = hit(px, py);
		if (h != null) {
			return h;
		}
		return takesTouch() && px >= x && py >= y && px < x + width && py < y + height ? this : null;
	}

	/** Whether the node itself takes taps (it has an action). */
	protected boolean takesTouch() {
		return action != null;
	}

	/** A touch went down or moved to x, y (screen coordinates) on this node; true when used. */
	public boolean touchDragged(float x, float y) {
		return false;
	}

	/** The touch that went to touchDragged was lifted at x, y; true when used. */
	public boolean touchUp(float x, float y) {
		return false;
	}

	/** Lets go of the children, their graphics and listeners. */
	public void dispose() {
		for (Node c : children.toArray(new Node[0])) {
			c.dispose();
		}
		children.clear();
		onEnd = null;
	}

	/** Entry hook, run down the tree when the form enters (and on restart). */
	protected void onEnter() {
		for (Node c : children.toArray(new Node[0])) {
			c.onEnter();
		}
	}

	/** Runs after the node's children were built from the layout. */
	protected void onLoaded() {
		// a plain node has nothing to bind
	}

	/** Exit hook, run down the tree when the form goes away. */
	public void onExit() {
		for (Node c : children.toArray(new Node[0])) {
			c.onExit();
		}
	}

	/** Come-back hook, run down the tree when the form is on top again after a popup closed. */
	public void reactivate() {
		for (Node c : children.toArray(new Node[0])) {
			c.reactivate();
		}
	}

	/** The engine's call of the entry hook (a form entering). */
	public void enter() {
		onEnter();
	}

	/** The engine's call of onLoaded (a layout node's children are built). */
	public void loaded() {
		onLoaded();
	}

	/** Runs the entry hook again on the live form. */
	public void restart() {
		onEnter();
	}

	/** flags 4: run when the form goes away; 128: run when it is on top again after a popup over it closed. */
	public void addTask(int flags, FormTask task) {
		tasks.add(new Object[] { flags, task });
	}

	/** Runs the tasks added with that flag. */
	public void runTasks(int flag) {
		for (Object[] t : tasks.toArray(new Object[0][])) {
			if (((Integer) t[0] & flag) != 0) {
				((FormTask) t[1]).execute();
			}
		}
	}
}
