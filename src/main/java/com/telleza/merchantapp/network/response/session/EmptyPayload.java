/*
 * Declares no fields, so Gson reads any JSON object into it and keeps nothing.
 */
package com.telleza.merchantapp.network.response.session;

public class EmptyPayload{
}
