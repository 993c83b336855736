/*
 * Callback that switches fragments, naming the target with a string.
 */
package com.telleza.merchantapp.interfaces;

public interface ChangeFragmentListener {
	void changeFragment(String fragmentNumber);
}
