package com.hlgames.lib.form;

/**
 * A task a form runs on a lifecycle step (Node.addTask). The result is not used.
 */
public interface FormTask {
	boolean execute();
}
