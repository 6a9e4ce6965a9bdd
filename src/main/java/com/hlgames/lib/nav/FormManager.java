package com.hlgames.lib.nav;

import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Paint;

import com.hlgames.lib.Engine;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.ui.FormHandler;
import com.hlgames.lib.ui.Label;
import com.hlgames.lib.widget.Button;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * The form stack. A form is built from res/xml/<formName>.xml: open replaces the whole stack,
 * openPopup stacks a form over the top one, which stays alive and drawn below it; a form is on it once at most.
 */
public class FormManager {
	static final ArrayList<Node> stack = new ArrayList<>();

	/** Replaces the screen (every form on the stack goes away) with the form formName. */
	public static void open(String className, String formName, boolean b, Object[] args) {
		while (!stack.isEmpty()) {
			leave(stack.remove(stack.size() - 1));
		}
		enter(build(className, formName));
	}

	/** Stacks the form formName over the top form; a copy of it already on the stack is taken off first. */
	public static void openPopup(String className, String formName) {
		int i = indexOf(formName);
		if (i != -1) {
			leave(stack.remove(i));
		}
		enter(build(className, formName));
	}

	/** The form with that id on the stack (the topmost one), or null. */
	public static Node getForm(byte id) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).id == id) {
				return stack.get(i);
			}
		}
		return null;
	}

	/** Closes the topmost form with that id; the form then on top comes back (reactivate, tasks 128). */
	public static void close(int id) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).id == id) {
				boolean top = i == stack.size() - 1;
				leave(stack.remove(i));
				if (top && !stack.isEmpty()) {
					Node back = stack.get(stack.size() - 1);
					FormHandler.currentForm = back;
					back.reactivate();
					back.runTasks(128);
				}
				return;
			}
		}
	}

	/** The place of the form named formName on the stack (0 = bottom), or -1. */
	public static int indexOf(String formName) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (formName.equals(stack.get(i).name)) {
				return i;
			}
		}
		return -1;
	}

	/** The forms from the bottom up. */
	public static Node[] forms() {
		return stack.toArray(new Node[0]);
	}

	static void enter(Node form) {
		stack.add(form);
		FormHandler.currentForm = form;
		form.enter();
		Engine.controller.onFormEntered(form);
	}

	static void leave(Node form) {
		form.onExit();
		form.runTasks(4);
		form.dispose();
	}

	/** Builds a form; className (else the root's class attribute) goes to createForm, else a plain node. */
	static Node build(String className, String formName) {
		int res = Engine.context.getResources().getIdentifier(formName, "xml", Engine.context.getPackageName());
		if (res == 0) {
			throw new IllegalArgumentException("no layout res/xml/" + formName + ".xml");
		}
		try (XmlResourceParser p = Engine.context.getResources().getXml(res)) {
			while (p.next() != XmlPullParser.START_TAG) {
				// skip to the root element
			}
			String cls = className != null ? className : p.getAttributeValue(null, "class");
			Node form = cls != null ? Engine.controller.createForm(null, cls) : new Node(null);
			form.id = Byte.parseByte(p.getAttributeValue(null, "id"));
			form.setSize(800, 480);
			apply(p, form);
			form.name = formName;
			children(p, form);
			if (cls != null) {
				form.loaded();
			}
			return form;
		} catch (Exception e) {
			throw new IllegalStateException("layout " + formName, e);
		}
	}

	static void children(XmlResourceParser p, Node parent) throws Exception {
		for (int t = p.next(); t != XmlPullParser.END_TAG; t = p.next()) {
			if (t != XmlPullParser.START_TAG) {
				continue;
			}
			String cls = p.getAttributeValue(null, "class");
			Node n = cls != null ? Engine.controller.createForm(parent, cls) : p.getName().equals("button") ? new Button(parent) : new Node(parent);
			apply(p, n);
			parent.addChild(n);
			children(p, n);
			if (cls != null) {
				n.loaded();
			}
		}
	}

	/** A number attribute (aapt keeps them typed, so they are read back as text). */
	static float num(XmlResourceParser p, String name, float dflt) {
		String v = p.getAttributeValue(null, name);
		return v == null ? dflt : Float.parseFloat(v);
	}

	static Paint.Align align(String a, Paint.Align dflt) {
		return a == null ? dflt : a.equals("center") ? Paint.Align.CENTER : a.equals("right") ? Paint.Align.RIGHT : Paint.Align.LEFT;
	}

	/** The attributes of a layout element: name x y w h visible enabled action param atlas anim frame text size color align font. */
	static void apply(XmlResourceParser p, Node n) {
		n.name = p.getAttributeValue(null, "name");
		n.setPosition(num(p, "x", 0), num(p, "y", 0));
		String atlas = p.getAttributeValue(null, "atlas");
		if (atlas != null) {
			n.setContent(SpriteFactory.create(atlas, (int) num(p, "anim", 0)));
			((AnimatedContent) n.content).setValues((byte) 4, new short[] { (short) num(p, "frame", 0) });
		}
		if (p.getAttributeValue(null, "w") != null) {
			n.setSize(num(p, "w", 0), num(p, "h", 0));
		}
		String text = p.getAttributeValue(null, "text");
		if (text != null) {
			String font = p.getAttributeValue(null, "font");
			Label l = ((Label) SpriteFactory.parse(font != null ? font + text : text)).style(num(p, "size", 20),
					p.getAttributeValue(null, "color") != null ? Color.parseColor(p.getAttributeValue(null, "color")) : Color.WHITE,
					align(p.getAttributeValue(null, "align"), p.getName().equals("button") ? Paint.Align.CENTER : Paint.Align.LEFT));
			if (n.content == null) {
				n.content = l;
			} else {
				// a button's text: a child covering the button
				Node t = new Node(n);
				t.setSize(n.width, n.height);
				t.content = l;
				n.addChild(t);
			}
		}
		n.setVisible(!"false".equals(p.getAttributeValue(null, "visible")));
		n.setEnabled(!"false".equals(p.getAttributeValue(null, "enabled")));
		if (p.getAttributeValue(null, "action") != null) {
			n.action = Byte.valueOf(p.getAttributeValue(null, "action"));
			n.param = p.getAttributeValue(null, "param");
		}
	}
}
