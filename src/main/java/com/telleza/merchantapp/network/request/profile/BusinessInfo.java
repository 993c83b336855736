package com.telleza.merchantapp.network.request.profile;

import com.telleza.merchantapp.network.a.profile.BusinessDetails;

/**
 * The business part of a users/update body, under the name the edit screen builds it by.
 */
public class BusinessInfo extends BusinessDetails {
}
