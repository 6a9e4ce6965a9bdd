/*
 * Scene node for one reward row: a gold amount, a count, an accept button and an animated label.
 * Its four children are found by name in onLoaded, or built anew by copyFrom from a loaded
 * template; one of these must run before setup, which writes the stage, mode, count and gold into
 * those children and picks the button frame.
 */
package com.velbeno.Basketball.game;

import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.widget.Button;

public final class GoldCounter extends Node {
	Node countNode = null;
	Node goldNode = null;
	Button acceptNode = null;
	Node labelNode = null;
	long count;
	public int gold;
	public byte mode, stage;
	public boolean accepted;
	public boolean skipped;
	public GoldCounter(Node c)
	{
		super(c);
	}
	/**
	 * c must already hold its children, as after its onLoaded; each child here is a new node
	 * copied from c's, and the button keeps c's action but reports to this counter.
	 */
	public final void copyFrom(GoldCounter c)
	{
		super.copyFrom(c);
		countNode = new Node(this);
		countNode.copyFrom(c.countNode);
		goldNode = new Node(this);
		goldNode.copyFrom(c.goldNode);
		acceptNode = new Button(this);
		acceptNode.copyFrom(c.acceptNode);
		acceptNode.action = c.acceptNode.action;
		acceptNode.owner = this;
		acceptNode.setEnabled(true);
		labelNode = new Node(this);
		labelNode.copyFrom(c.labelNode);
		labelNode.setAttribute((byte) 4, new Object[]{0.25D});
		addChild(countNode);
		addChild(goldNode);
		addChild(acceptNode);
		addChild(labelNode);
	}
	public final void setup(byte stage, byte mode, long count, int gold, boolean accepted, boolean skipped)
	{
		// Stage and mode are appended as decimal digits, e.g. stage 1 and mode 2 give "accept12".
		name = ("accept" + stage + mode);
		this.stage = stage;
		this.mode = mode;
		this.count = count;
		this.gold = gold;
		this.accepted = accepted;
		this.skipped = skipped;
		// Frame is offset from stage, e.g. stage 2 selects frame 25 of "ui3".
		setContent(SpriteFactory.create("ui3", (short)(stage + 23)));
		content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Byte.valueOf(mode) });
		// The button shows frame 0 only when accepted and not skipped; every other combination
		// shows frame 1.
		if (accepted)
		{
			if (skipped)
				acceptNode.content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(1) });
			else
				acceptNode.content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(0) });
		}
		else
			acceptNode.content.setProperty((byte) 3, new Object[] { Byte.valueOf((byte) 4), Integer.valueOf(1) });
		goldNode.content.setProperty((byte) 1, new Object[] { Integer.valueOf(gold) });
		countNode.content.setProperty((byte) 1, new Object[] { Long.valueOf(count) });
	}
	@Override
	protected final void onLoaded()
	{
		super.onLoaded();
		countNode = findChild("count");
		goldNode = findChild("gold");
		acceptNode = ((Button)findChild("accept"));
		labelNode = findChild("label_gold_anim");
	}
}
