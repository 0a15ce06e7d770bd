/*
 * Lets the game hear each payment's state, subject and price.
 */
package com.torlevel.androidtools.util;

/**
 * The game's pay notify: the settings name the class, which AlipayActivity creates by name.
 */
public interface PayNotify {
	void notify(String state, String subject, String price);
}
