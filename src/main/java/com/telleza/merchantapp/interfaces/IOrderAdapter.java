/*
 * Callback for order lists: refreshes them, or ships the order with the given ID.
 */
package com.telleza.merchantapp.interfaces;

public interface IOrderAdapter {
	void onUpdate();
	void onShipCalled(String id);
}
