/*
 * Callback that tells the implementer to load its server data.
 */
package com.telleza.merchantapp.interfaces;

public interface GetDataFromServer {


    void getData();
}
