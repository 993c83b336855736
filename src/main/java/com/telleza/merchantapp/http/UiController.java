/*
 * Holds a static signup method with no parameters and an empty body.
 */
package com.telleza.merchantapp.http;

public class UiController {

	public static void signup() {
	}
}
