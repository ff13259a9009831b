/*
 * A single callback for when a child screen is dismissed.
 */
package com.pelrodor.keepbalance.controller;

public interface ChildScrListener {
	 public void onChildScrDismiss();
}
