package com.hlgames.lib.ui;

import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.scene.Node;

/**
 * Answers the forms' events: builds the form and custom-node classes named in layouts, hears of
 * every form entry and gets the button actions. Actions below 13 are the engine's own and are
 * handled here before onAction: 1 open the screen named by the parameter, 2 open that popup, 3
 * close the top popup, 4 onPrimaryAction, 5 onSecondaryAction; 15 (game pause) goes to
 * onAction on the game form and then opens the popup "pause".
 */
public abstract class FormHandler {
	/** The node whose action is being handled; null for calls the code makes. */
	public Node sender;
	/** The form on top of the stack. */
	public static Node currentForm;

	/** The node for a layout class key. */
	public abstract Node createForm(Node parent, String className);

	/** Called each time a form has been built and entered. */
	public abstract void onFormEntered(Node form);

	protected abstract boolean onAction(byte action, String[] params);

	/** Built-in action 4; a handler without one has nothing to do. */
	public void onPrimaryAction() {
		android.util.Log.i("FormHandler", "no primary action");
	}

	/** Built-in action 5; a handler without one has nothing to do. */
	public void onSecondaryAction() {
		android.util.Log.i("FormHandler", "no secondary action");
	}

	/** A tap on a node with an action: the built-in actions, else onAction with the node as sender. */
	public boolean perform(Node node) {
		byte a = ((Number) node.action).byteValue();
		switch (a) {
		case 1:
			FormManager.open(null, node.param, false, new Object[0]);
			return true;
		case 2:
			FormManager.openPopup(null, node.param);
			return true;
		case 3:
			FormManager.close(currentForm.id);
			return true;
		case 4:
			onPrimaryAction();
			return true;
		case 5:
			onSecondaryAction();
			return true;
		default:
			break;
		}
		sender = node;
		boolean done;
		try {
			done = onAction(a, node.param == null ? new String[0] : new String[] { node.param });
		} finally {
			sender = null;
		}
		if (a == 15) {
			// after onAction, which answers 15 on the game form below
			FormManager.openPopup(null, "pause");
		}
		return done;
	}
}
