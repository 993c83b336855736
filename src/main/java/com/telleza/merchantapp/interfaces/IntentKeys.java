/*
 * Holds the extra keys and the request code used when passing data between screens through
 * Intents. All string values are distinct, so any mix of these extras can share one Intent without
 * one overwriting another. REQUEST_CODE, 100, tags results returned from a started activity.
 */
package com.telleza.merchantapp.interfaces;

public interface IntentKeys {
	int REQUEST_CODE = 100;
	String ORDER_ID = "order_id";
	String ID = "id";
	String IS_SHCELUDED_ORDER = "is_scheduled";
	String SHIPMENT_LEG_ID = "shipment_leg_id";
	/**
	 * The value is "issue_date" despite the constant's name.
	 */
	String ISSUE_ID = "issue_date";
	String FROM_FRAGMENT = "from_fragment";
	String NEAREST_DRIVER_IN_MIN = "nearest";
	String DRIVER_NAME = "driver_name";
	String DRIVER_PHONE_NO = "driver_phone";
	String OBJECTS = "objects";
	String DRIVER_AVAILABILITY = "driver_avlb";
	String FRAGMENT_TO_SHOW= "fragment_to_show";
	String TOOLBAR_TITLE = "toolbar_title";
	String TO_DATE = "to_date";
	String CYCLE_ENABLED = "cycle_enabled";
	String TRIP_STATUS_CODE = "trip_status_code";
	String FROM_DATE = "from_date";
	String DATE = "date";
	String SCHEDULED_ORDERS_OBJECTS = "sch_objects";
	String ADD_ORDER = "add_order";
}
