/*
 * Holds the parameter names the app sends in HTTP requests; each constant's value is the exact
 * name written on the wire. Several constants share a value: AMOUNT and AMMOUNT are both "amount",
 * and DELIVERY_TIME and TRIP_ORDER_DELIVRY_TIME are both "trip_order[delivery_time]". Either
 * constant of a pair yields the same parameter, so changing one value without the other splits
 * them.
 */
package com.telleza.merchantapp.interfaces;

public interface HttpKeyName {
	String FILTER = "filter";
	String PAGE = "page";
	String AMOUNT = "amount";
	String PHONE_NO = "phone_no";
	String PASSWORD = "password";
	/**
	 * The bracket form sends password as a field of a nested auth_detail object, while PASSWORD
	 * sends it as a top-level field.
	 */
	String AUTH_PASSWORD = "auth_detail[password]";
	String PASSWORD_CONFIRMATION = "auth_detail[password_confirmation]";
	String PHONE = "phone";
	String EMAIL = "email";
	String CURRENT_PASSWORD = "auth_detail[current_password]";
	String REFERRAL_CODE = "referral_code";
	String BUSINESS_NAME = "business_name";
	String NAME = "name";
	String LOCALITY_ID = "locality_id";
	String SUBLOCALITY_ID = "sub_locality_id";
	String APP_VERSION = "app_version";
	String COMMIT = "commit";
	String AMMOUNT = "amount";
	String APP_VERSION_CODE = "app_version_code";
	String CANCEL_ORDER_DESCRIPTION = "notes";

	String TRIP_ORDER = "trip_order";
	/**
	 * The trip_order[...] names send fields of one nested trip_order object; TRIP_ORDER itself is
	 * the bare object name.
	 */
	String TRIP_ORDER_ID = "trip_order[order_id]";
	String TRIP_ORDER_AMMOUNT = "trip_order[amount]";
	String TRIP_ORDER_AMMOUNT_TO_BE_COLLECTED = "trip_order[amount_to_be_collected]";
	String TRIP_ORDER_PHONE_NO = "trip_order[phone_no]";
	String TRIP_ORDER_LOCALITY_ID = "trip_order[locality_id]";
	String TRIP_ORDER_DELIVRY_TIME = "trip_order[delivery_time]";
	String TRIP_ORDER_SUB_LOCALITY_ID = "trip_order[sub_locality_id]";
	String TRIP_ORDER_LANDMARK = "trip_order[landmark]";
	String TRIP_ORDER_ADDRESS = "trip_order[address]";

	String DELIVERY_TIME = "trip_order[delivery_time]";
	String TRIP_CARRIER_TYPE = "trip_order[carrier_type]";
	String TRIP_DELIVERY_TYPE = "trip_order[delivery_type]";
	String TRIP_CARRIER = "carrier";
	String BEGIN_AT = "begin_at";
	String CHANNEL_ID = "channel";
	String END_AT = "end_at";
	String INTERNAL_ORDER_ID = "internal_order_id";
	String RESTAURANT_ID = "restaurant_id";
	String NOTE = "note";
	String MODE = "mode";
	String SENSOR = "sensor";
	String SESSION_TOKEN = "session_token";
	String CITY = "city";
	String TRIP_ID = "trip_id";
	String ID = "id";
	String TRIP_INTERNAL_ORDER_ID = "trip_order[internal_order_id]";
	String TRIP_CUSTOMER_ORDER_ID = "trip_order[customer_order_id]";
	/**
	 * The trailing [] marks a list parameter that may repeat, one value per entry.
	 */
	String STATUS_LIST = "statusList[]";
	String DEVICE_ID = "device_id";
	String TRIP_PREVIOUS_SHIPMENT_LEG_ID = "prev_shipment_leg_id";
	String REASON = "reason";
	String RETRY = "retry";
	String SIM_DATA = "sim_data";
	/**
	 * Carries the registration token that the GCM registration call sends.
	 */
	String GCM_REG_ID = "gcm_reg";
	String ORDER_STATE = "order_state";
	String USER_RECHARGE_PAGE_NO = "page_no";
	String ORDER_ID = "order_id";
	String FORCE_MULTI = "force_multi";
	String RAZOR_PAY_EXTERNAL_PAYMENT_ID = "external_payment_id";
	String DISCRIPTION = "description";
	String ISSUE = "issue";
	String TRANSACTION_ID = "transaction_id";
	String DRIVER_RATING = "driver_rating";
	String SUB_ISSUE = "sub_issue";
	String PREPARATION_TIME = "preparation_time";
	String LEG_ID = "leg_id";

	//////////////////////////////////////////Google map key//////////////////////////////////////////////////////////////

	String DESTINATION_LAT_LON = "destinations";
	/**
	 * The plural names origins and destinations each hold the coordinates for one end of a map
	 * request.
	 */
	String ORIGIN_LAT_LON = "origins";
	String IS_MOBILE = "is_mobile";
	String AUTH_KEY = "auth_key";
	String BANKNAME = "bank_name";
}
