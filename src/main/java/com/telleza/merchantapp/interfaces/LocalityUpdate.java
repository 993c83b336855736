/*
 * Callback that passes a LocalitiesResponse to the implementer to add a locality.
 */
package com.telleza.merchantapp.interfaces;

import com.telleza.merchantapp.network.response.address.LocalitiesResponse;

public interface LocalityUpdate {
    void addLocality(LocalitiesResponse locality);
}
