/*
 * Stand-in for the merchant backend (see MerchantStubServer), used by the app's tests and by the
 * start command: the order, driver, booking, tracking, distance, feedback and analytics endpoints,
 * each computed from the request and the in-memory StubState.
 *
 * Lists: created_orders shows orders not on a trip (partner orders CREATED/CONFIRM/REJECT, bookings
 * SCHEDULED); shipments in_progress shows orders on a running trip, complete COMPLETE/RETURN/
 * RETURN_START, failed CANCELLED/ASSIGN_FAILED.
 * A trip moves on only when the app tracks one of its orders, one step per tracking call:
 * steps 0-1 CREATED (driver riding to the merchant), 2 PENDING_PICKUP (at the merchant),
 * 3-5 DISPATCHED (riding to the customer), 6 REACHED_DROP, 7 COMPLETE (driver free again).
 */
package stubserver;

import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import stubserver.MerchantStubServer.*;
import stubserver.StubState.*;

import static stubserver.MerchantStubServer.*;
import static stubserver.StubState.*;

final class Deliveries {
	static final int PICKUP_STEP = 2, DROP_STEP = 6, DONE_STEP = 7, MAX_ORDERS_PER_TRIP = 3;
	static final double DRIVER_RADIUS_KM = 10.0;
	static final List<String> NEW = Arrays.asList("CREATED", "CONFIRM", "REJECT", "SCHEDULED");
	static final List<String> RUNNING = Arrays.asList("CREATED", "PENDING_PICKUP", "DISPATCHED", "REACHED_DROP");
	static final List<String> COMPLETE = Arrays.asList("COMPLETE", "RETURN", "RETURN_START");
	static final List<String> FAILED = Arrays.asList("CANCELLED", "ASSIGN_FAILED");
	static final List<String> BEFORE_PICKUP = Arrays.asList("CREATED", "CONFIRM", "SCHEDULED", "PENDING_PICKUP");

	private final StubState state;

	Deliveries(StubState state) {
		this.state = state;
	}

	static int stepOf(String orderState) {
		int i = Arrays.asList("CREATED", "", "PENDING_PICKUP", "DISPATCHED", "", "", "REACHED_DROP").indexOf(orderState);
		return i < 0 ? DONE_STEP : i;
	}

	static String stateOf(int step) {
		return step < PICKUP_STEP ? "CREATED" : step == PICKUP_STEP ? "PENDING_PICKUP" : step < DROP_STEP ? "DISPATCHED"
				: step == DROP_STEP ? "REACHED_DROP" : "COMPLETE";
	}

	// ---- order lists ----

	/** order_details: history (created_orders) sends amount as a string plus the preparation fields. */
	private Map<String, Object> details(Order o, boolean history) {
		Locality loc = state.locality(o.localityId);
		SubLocality sub = state.subLocality(o.subLocalityId);
		Map<String, Object> d = obj("state", o.state, "internal_order_id", o.internalOrderId, "external_order_id", o.externalOrderId,
				"amount", history ? money(o.amount) : (Object) o.amount, "amount_to_be_collected", o.amountToBeCollected,
				"payment_type", o.paymentType, "customer_phone_no", o.customerPhoneNo, "is_tinyowl", o.partner,
				"order_items", o.orderItems, "note", o.note, "created_at", o.createdAt, "updated_at", o.updatedAt,
				"address", o.address, "locality", loc == null ? null : loc.name, "locality_id", o.localityId,
				"sub_locality", sub == null ? null : sub.name, "sub_locality_id", o.subLocalityId, "city", loc == null ? null : loc.city);
		if (history) {
			long left = millis(o.confirmedAt) + o.preparationTime * 60000L - now();
			d.put("source_name", o.sourceName == null ? "" : o.sourceName);
			d.put("expected_pickup_time", o.expectedPickupTime);
			d.put("time_left_in_preparation", "CONFIRM".equals(o.state) ? String.valueOf(Math.max(0, (left + 59999) / 60000)) : null);
		} else {
			Trip t = state.trips.get(o.tripId);
			d.put("ack_code", o.ackCode);
			d.put("trip_id", o.tripId);
			d.put("eta", t != null && "CREATED".equals(o.state) ? minutesTo(position(t, o), state.merchant(o.merchantId)) : null);
			d.put("cancel_reason", o.cancelReason);
		}
		return d;
	}

	private List<Order> ordersOf(Merchant m, List<String> states, Boolean onTrip) {
		List<Order> out = new ArrayList<>();
		for (Order o : state.orders) {
			if (o.merchantId == m.id && (states == null || states.contains(o.state)) && (onTrip == null || onTrip == o.tripId > 0)) {
				out.add(o);
			}
		}
		out.sort((a, b) -> Long.compare(millis(b.createdAt), millis(a.createdAt)));
		return out;
	}

	Reply createdOrders(Req r) {
		List<Object> out = new ArrayList<>();
		for (Order o : ordersOf(r.merchant, NEW, false)) {
			out.add(obj("order_details", details(o, true)));
		}
		return ok(obj("status", code(200), "orders", out));
	}

	Reply shipments(Req r) {
		String which = String.valueOf(r.param("order_state")).toLowerCase(Locale.ROOT);
		List<String> states = which.equals("in_progress") ? RUNNING : which.matches("complete[d]?") ? COMPLETE
				: which.equals("failed") ? FAILED : null;
		if (states == null) {
			return ok(obj("status", code(400), "orders", list()));
		}
		List<Object> out = new ArrayList<>();
		for (Order o : ordersOf(r.merchant, states, states == RUNNING ? true : null)) {
			Driver d = o.tripId > 0 ? state.driver(o.driverId) : null;
			out.add(obj("order_details", details(o, false), "driver_details", d == null ? null : obj("name", d.name, "phone_no", d.phoneNo)));
		}
		return ok(obj("status", code(200), "orders", out));
	}

	// ---- partner orders: accept, reject, ship; cancel any order ----

	/** Why the partner order cannot take this step (805 unknown, 807 not in one of the states), or null. */
	private static Integer refusal(Order o, String... states) {
		return o == null ? (Integer) 805 : !o.partner || o.tripId > 0 || !Arrays.asList(states).contains(o.state) ? 807 : null;
	}

	Reply confirm(Req r) {
		Order o = state.order(r.merchant.id, r.param("id"));
		Integer minutes = toInt(r.param("preparation_time")), refused = refusal(o, "CREATED");
		if (refused != null || minutes == null || minutes <= 0) {
			return status(refused != null ? refused : 400);
		}
		o.state = "CONFIRM";
		o.preparationTime = minutes;
		o.confirmedAt = o.updatedAt = iso(now());
		o.expectedPickupTime = iso(now() + minutes * 60000L);
		return status(200);
	}

	Reply reject(Req r) {
		Order o = state.order(r.merchant.id, r.param("id"));
		Integer refused = refusal(o, "CREATED");
		if (refused != null) {
			return status(refused);
		}
		o.state = "REJECT";
		o.updatedAt = iso(now());
		return status(200);
	}

	/** Hands a confirmed partner order to the nearest free driver; retry=true tries an ASSIGN_FAILED one again. */
	Reply ship(Req r) {
		Order o = state.order(r.merchant.id, r.pathId);
		boolean retry = "true".equalsIgnoreCase(r.param("retry"));
		Integer refused = retry ? refusal(o, "CONFIRM", "ASSIGN_FAILED") : refusal(o, "CONFIRM");
		if (refused != null || !r.merchant.active) {
			return status(refused != null ? refused : 810);
		}
		Driver d = nearestFreeDriver(r.merchant);
		if (d == null) {
			o.state = "ASSIGN_FAILED";
			o.updatedAt = iso(now());
			return status(706);
		}
		assign(o, d);
		return ok(obj("status", code(200), "order_id", o.internalOrderId, "trip_id", o.tripId, "driver_details", obj("name", d.name, "phone_no", d.phoneNo)));
	}

	/** Possible until the driver has left the merchant. */
	Reply cancel(Req r) {
		Order o = state.order(r.merchant.id, r.param("order_id"));
		if (o == null || blank(r.param("reason"))) {
			return status(o == null ? 805 : 400);
		}
		if (!BEFORE_PICKUP.contains(o.state)) {
			return status(802);
		}
		o.state = "CANCELLED";
		o.cancelReason = r.param("reason").trim();
		o.cancelNotes = r.param("notes");
		o.updatedAt = iso(now());
		return status(200);
	}

	// ---- drivers ----

	/** Drivers not on a running trip and within reach of the merchant, nearest first. */
	private List<Driver> freeDrivers(Merchant m) {
		List<Driver> out = new ArrayList<>();
		for (Driver d : state.drivers) {
			boolean busy = false;
			for (Order o : state.orders) {
				busy |= o.tripId > 0 && o.driverId == d.id && RUNNING.contains(o.state);
			}
			if (!busy && km(d.latitude, d.longitude, m.latitude, m.longitude) <= DRIVER_RADIUS_KM) {
				out.add(d);
			}
		}
		out.sort(Comparator.comparingDouble(d -> km(d.latitude, d.longitude, m.latitude, m.longitude)));
		return out;
	}

	private Driver nearestFreeDriver(Merchant m) {
		List<Driver> free = freeDrivers(m);
		return free.isEmpty() ? null : free.get(0);
	}

	private static int minutesTo(double[] p, Merchant m) {
		return rideMinutes(km(p[0], p[1], m.latitude, m.longitude));
	}

	Reply freeDrivers(Req r) {
		List<Object> out = new ArrayList<>();
		for (Driver d : freeDrivers(r.merchant)) {
			out.add(obj("merchantReachTime", minutesTo(new double[] {d.latitude, d.longitude}, r.merchant), "id", d.id, "name", d.name));
		}
		return ok(obj("status", code(out.isEmpty() ? 706 : 200), "driverList", out));
	}

	private void assign(Order o, Driver d) {
		Trip t = new Trip();
		t.id = state.nextTrip++;
		t.merchantId = o.merchantId;
		t.driverId = d.id;
		t.startLatitude = d.latitude;
		t.startLongitude = d.longitude;
		state.trips.put(t.id, t);
		o.tripId = t.id;
		o.driverId = d.id;
		o.state = "CREATED";
		o.updatedAt = iso(now());
	}

	// ---- booking ----

	/** From earlier orders to this phone: the latest address, and the most used one when used twice or more. */
	Reply addressBook(Req r) {
		String phone = lastTen(r.param("phone_no"));
		List<Order> earlier = new ArrayList<>();
		Map<String, Integer> uses = new HashMap<>();
		for (Order o : ordersOf(r.merchant, null, null)) {
			if (!phone.isEmpty() && phone.equals(lastTen(o.customerPhoneNo))) {
				earlier.add(o);
				uses.merge(addressKey(o), 1, Integer::sum);
			}
		}
		if (earlier.isEmpty()) {
			return status(801);
		}
		Order frequent = earlier.stream().max(Comparator.comparingInt(o -> uses.get(addressKey(o)))).get();
		return ok(obj("status", code(200), "user_address", obj("recent_address", addressOf(earlier.get(0)),
				"frequent_address", uses.get(addressKey(frequent)) >= 2 ? addressOf(frequent) : null)));
	}

	private static String addressKey(Order o) {
		return o.address.trim().toLowerCase(Locale.ROOT) + "|" + o.subLocalityId;
	}

	private static Map<String, Object> addressOf(Order o) {
		return obj("address", o.address, "sub_locality_id", o.subLocalityId, "locality_id", o.localityId);
	}

	private static String lastTen(String phone) {
		String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
		return d.length() > 10 ? d.substring(d.length() - 10) : d;
	}

	/**
	 * Distance and ride time from the merchant to the sub-locality; with leg_id (an order on a
	 * running trip) the ride goes through that order's drop first.
	 */
	Reply estimate(Req r) {
		Integer id = toInt(r.param("sub_locality_id"));
		SubLocality to = id == null ? null : state.subLocality(id);
		Order leg = r.param("leg_id") == null ? null : state.order(r.merchant.id, r.param("leg_id"));
		if (to == null || (r.param("leg_id") != null && leg == null)) {
			return notFound("sub_locality_id or leg_id");
		}
		SubLocality via = leg == null ? to : state.subLocality(leg.subLocalityId);
		double km = km(r.merchant.latitude, r.merchant.longitude, via.latitude, via.longitude) + km(via.latitude, via.longitude, to.latitude, to.longitude);
		return ok(obj("distance", round2(km), "exp_duration", rideMinutes(km)));
	}

	/**
	 * Books a trip now (nearest free driver, 706 when none), a SCHEDULED order (trip_order.delivery_time),
	 * or with force_multi adds the order to the trip of trip_order.internal_order_id while that trip
	 * has not left the merchant (818 otherwise). 810 while the merchant is deactivated.
	 */
	Reply createTrip(Req r) {
		JsonObject t = child(r.body, "trip_order");
		Order o = new Order();
		o.internalOrderId = "RR" + state.nextOrder;
		o.merchantId = r.merchant.id;
		o.sourceName = "merchant_app";
		o.carrierType = text(t, "carrier_type");
		o.externalOrderId = o.note = "";
		o.ackCode = randomDigits(4);
		o.createdAt = o.updatedAt = iso(now());
		Reply invalid = r.merchant.active ? fill(o, t, "order_id") : status(810);
		if (invalid != null) {
			return invalid;
		}
		if ("true".equalsIgnoreCase(text(r.body, "force_multi")) && !blank(text(t, "internal_order_id"))) {
			Order running = state.order(r.merchant.id, text(t, "internal_order_id"));
			Trip trip = running == null ? null : state.trips.get(running.tripId);
			if (trip == null || !RUNNING.contains(running.state) || trip.step > PICKUP_STEP || tripOrders(trip).size() >= MAX_ORDERS_PER_TRIP) {
				return status(running == null ? 805 : 818);
			}
			o.tripId = trip.id;
			o.driverId = trip.driverId;
			o.state = stateOf(trip.step);
			o.reachedPickupAt = trip.step == PICKUP_STEP ? o.createdAt : null;
		} else if (!blank(text(t, "delivery_time"))) {
			Long at = scheduleTime(text(t, "delivery_time"));
			if (at == null) {
				return status(310);
			}
			o.state = "SCHEDULED";
			o.expectedPickupTime = iso(at);
		} else {
			Driver d = nearestFreeDriver(r.merchant);
			if (d == null) {
				return status(706);
			}
			assign(o, d);
		}
		state.nextOrder++;
		state.orders.add(o);
		return ok(obj("status", code(200), "order_id", o.internalOrderId, "trip_id", o.tripId));
	}

	/** Copies the sent trip_order fields onto the order; a status reply when the result is not usable. */
	private Reply fill(Order o, JsonObject t, String externalIdKey) {
		Double amount = toNumber(text(t, "amount")), collect = toNumber(text(t, "amount_to_be_collected"));
		o.amount = amount != null ? amount : o.amount;
		o.amountToBeCollected = collect != null ? collect : o.amountToBeCollected;
		o.paymentType = o.amountToBeCollected > 0 ? "COD" : "PREPAID";
		o.address = trimmed(t, "address", o.address);
		o.customerPhoneNo = trimmed(t, "phone_no", o.customerPhoneNo);
		o.externalOrderId = trimmed(t, externalIdKey, o.externalOrderId);
		o.localityId = t.has("locality_id") ? Optional.ofNullable(toInt(text(t, "locality_id"))).orElse(-1) : o.localityId;
		o.subLocalityId = t.has("sub_locality_id") ? Optional.ofNullable(toInt(text(t, "sub_locality_id"))).orElse(-1) : o.subLocalityId;
		Locality loc = state.locality(o.localityId);
		if (blank(o.address) || blank(o.customerPhoneNo)) {
			return status(blank(o.address) ? 305 : 400);
		}
		if (loc == null || !loc.subLocalities.contains(state.subLocality(o.subLocalityId))) {
			return status(308);
		}
		for (Order other : state.orders) {
			if (!blank(o.externalOrderId) && other.merchantId == o.merchantId && !other.internalOrderId.equals(o.internalOrderId)
					&& o.externalOrderId.equalsIgnoreCase(other.externalOrderId) && !FAILED.contains(other.state)) {
				return status(315);
			}
		}
		return null;
	}

	private static String trimmed(JsonObject o, String key, String fallback) {
		return text(o, key) == null ? fallback : text(o, key).trim();
	}

	/** "Scheduled at dd-MM-yyyy hh:mm AM" as the booking screen writes it, or an ISO time; null if neither. */
	private static Long scheduleTime(String text) {
		String s = text.trim().replaceFirst("(?i)^scheduled at\\s*", "");
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
		f.setTimeZone(ZONE);
		try {
			return f.parse(s).getTime();
		} catch (ParseException e) {
			return millis(s) == 0 ? null : millis(s);
		}
	}

	/** Edits an order (trip_order.order_id is the internal id) until its driver has left the merchant. */
	Reply updateOrder(Req r) {
		JsonObject t = child(r.body, "trip_order");
		Order o = state.order(r.merchant.id, text(t, "order_id"));
		if (o == null || !BEFORE_PICKUP.contains(o.state)) {
			return status(o == null ? 805 : RUNNING.contains(o.state) ? 807 : 804);
		}
		Order edited = GSON.fromJson(GSON.toJson(o), Order.class);
		Long at = "SCHEDULED".equals(o.state) && !blank(text(t, "delivery_time")) ? scheduleTime(text(t, "delivery_time")) : Long.valueOf(0);
		Reply invalid = at == null ? status(310) : fill(edited, t, "customer_order_id");
		if (invalid != null) {
			return invalid;
		}
		edited.expectedPickupTime = at > 0 ? iso(at) : o.expectedPickupTime;
		edited.updatedAt = iso(now());
		state.orders.set(state.orders.indexOf(o), edited);
		return status(200);
	}

	// ---- tracking and distance ----

	private List<Order> tripOrders(Trip t) {
		List<Order> out = new ArrayList<>();
		for (Order o : state.orders) {
			if (o.tripId == t.id && RUNNING.contains(o.state)) {
				out.add(o);
			}
		}
		return out;
	}

	/** One tracking call: the trip moves one step and its running orders take that step's state. */
	private void advance(Trip t, Order tracked) {
		String at = iso(now()), next = stateOf(++t.step);
		for (Order o : tripOrders(t)) {
			if (!next.equals(o.state)) {
				o.state = next;
				o.updatedAt = at;
				o.reachedPickupAt = next.equals("PENDING_PICKUP") && o.reachedPickupAt == null ? at : o.reachedPickupAt;
				o.dispatchedAt = next.equals("DISPATCHED") && o.dispatchedAt == null ? at : o.dispatchedAt;
				o.deliveredAt = next.equals("COMPLETE") ? at : o.deliveredAt;
			}
		}
		Driver d = state.driver(t.driverId);
		if (t.step >= DONE_STEP && d != null) {
			double[] p = position(t, tracked);
			d.latitude = p[0];
			d.longitude = p[1];
		}
	}

	/** The driver: from the start point to the merchant over the pickup steps, then on to this order's drop. */
	private double[] position(Trip t, Order o) {
		Merchant m = state.merchant(t.merchantId);
		SubLocality drop = state.subLocality(o.subLocalityId);
		if (t.step <= PICKUP_STEP) {
			return between(t.startLatitude, t.startLongitude, m.latitude, m.longitude, t.step / (double) PICKUP_STEP);
		}
		return between(m.latitude, m.longitude, drop.latitude, drop.longitude, Math.min(1.0, (t.step - PICKUP_STEP) / (double) (DROP_STEP - PICKUP_STEP)));
	}

	private static double[] between(double lat1, double lng1, double lat2, double lng2, double f) {
		return new double[] {Math.round((lat1 + (lat2 - lat1) * f) * 1e6) / 1e6, Math.round((lng1 + (lng2 - lng1) * f) * 1e6) / 1e6};
	}

	/** LocationInfo of the order's trip; each call on a running order moves the trip one step. */
	Reply track(Req r) {
		Order o = state.order(r.merchant.id, r.param("id"));
		Trip t = o == null ? null : state.trips.get(o.tripId);
		if (t == null) {
			return notFound("order, or the order is not on a trip");
		}
		if (RUNNING.contains(o.state) && t.step < DONE_STEP) {
			advance(t, o);
		}
		SubLocality drop = state.subLocality(o.subLocalityId);
		double[] p = position(t, o);
		Map<String, Object> customer = obj("latitude", String.valueOf(drop.latitude), "longitude", String.valueOf(drop.longitude));
		return ok(obj("customer_location", customer, "location", list(p[0], p[1]),
				"merchant_location", obj("latitude", String.valueOf(r.merchant.latitude), "longitude", String.valueOf(r.merchant.longitude)),
				"start_point", obj("latitude", p[0], "longitude", p[1]), "end_point", customer, "state", o.state, "trip_id", t.id));
	}

	/** Google's distance-matrix shape: haversine distance and the ride time at city speed. */
	Reply distanceMatrix(Req r) {
		// No API key is read; Google's Distance Matrix service answers REQUEST_DENIED when the key
		// is missing or invalid.
		List<double[]> from = points(r.param("origins")), to = points(r.param("destinations"));
		if (from == null || to == null) {
			return ok(obj("destination_addresses", list(), "origin_addresses", list(), "rows", list(), "status", "INVALID_REQUEST"));
		}
		List<Object> rows = new ArrayList<>();
		for (double[] a : from) {
			List<Object> elements = new ArrayList<>();
			for (double[] b : to) {
				// Straight-line distance between the points, where Google measures the route along
				// roads, so values here come out shorter.
				double km = km(a[0], a[1], b[0], b[1]);
				long minutes = Math.max(1, Math.round(km / SPEED_KMH * 60.0));
				String text = (minutes >= 60 ? minutes / 60 + (minutes < 120 ? " hour " : " hours ") : "") + minutes % 60 + (minutes % 60 == 1 ? " min" : " mins");
				elements.add(obj("distance", obj("text", String.format(Locale.US, "%.1f km", km), "value", Math.round(km * 1000)),
						"duration", obj("text", text, "value", Math.round(km / SPEED_KMH * 3600.0)), "status", "OK"));
			}
			rows.add(obj("elements", elements));
		}
		// The request text is echoed back; Google fills these lists with the addresses it resolved
		// each point to.
		return ok(obj("destination_addresses", Arrays.asList(r.param("destinations").split("\\|")),
				"origin_addresses", Arrays.asList(r.param("origins").split("\\|")), "rows", rows, "status", "OK"));
	}

	private static List<double[]> points(String text) {
		List<double[]> out = new ArrayList<>();
		for (String p : blank(text) ? new String[] {"x"} : text.split("\\|")) {
			String[] ll = p.split(",");
			// Anything but a lat,lng pair fails the whole request; Google's service also accepts
			// addresses and place names and geocodes them.
			if (ll.length != 2 || toNumber(ll[0]) == null || toNumber(ll[1]) == null) {
				return null;
			}
			out.add(new double[] {toNumber(ll[0]), toNumber(ll[1])});
		}
		return out;
	}

	// ---- feedback and analytics ----

	/** create_issue with driver_rating: records the rating once per order; a named issue also opens a ticket. */
	Reply feedback(Req r) {
		Integer rating = toInt(r.param("driver_rating"));
		String issue = r.param("issue"), description = r.param("description");
		if (rating == null || rating < 1 || rating > 5 || blank(description) || (rating <= 3 && blank(issue))) {
			return status(400);
		}
		Order o = state.order(r.merchant.id, r.param("order_id"));
		if (o == null) {
			return status(805);
		}
		if (state.feedback.stream().anyMatch(f -> f.merchantId == r.merchant.id && o.internalOrderId.equals(f.orderId))) {
			return status(409);
		}
		Feedback f = new Feedback();
		f.merchantId = r.merchant.id;
		f.orderId = o.internalOrderId;
		f.rating = rating;
		f.issue = issue;
		f.subIssue = r.param("sub_issue");
		f.description = description.trim();
		f.createdAt = iso(now());
		state.feedback.add(f);
		if (!blank(issue)) {
			state.openTicket(r.merchant, issue, f.subIssue, description, o.internalOrderId);
		}
		return status(200);
	}

	/**
	 * A chart reply: "dates" holds the last seven days (yyyy-MM-dd, oldest first) on which the
	 * items were created, and each named series one value per day computed from that day's items.
	 * Each list opens with its own name as a header, which the charts skip.
	 */
	private static <T> Reply chart(List<T> items, Function<T, String> createdAt, Object... namesAndSeries) {
		TreeMap<String, List<T>> days = new TreeMap<>();
		for (T item : items) {
			days.computeIfAbsent(day(createdAt.apply(item)), k -> new ArrayList<>()).add(item);
		}
		while (days.size() > 7) {
			days.pollFirstEntry();
		}
		List<String> dates = new ArrayList<>(Collections.singletonList("dates"));
		dates.addAll(days.keySet());
		Map<String, Object> out = obj("dates", dates);
		for (int i = 0; i + 1 < namesAndSeries.length; i += 2) {
			@SuppressWarnings("unchecked")
			Function<List<T>, Object> series = (Function<List<T>, Object>) namesAndSeries[i + 1];
			List<String> values = new ArrayList<>(Collections.singletonList((String) namesAndSeries[i]));
			for (List<T> day : days.values()) {
				values.add(String.valueOf(series.apply(day)));
			}
			out.put((String) namesAndSeries[i], values);
		}
		return ok(out);
	}

	/** Orders per day that were not cancelled, rejected or unassigned, and their value. */
	Reply gmvData(Req r) {
		List<Order> orders = new ArrayList<>();
		for (Order o : ordersOf(r.merchant, null, null)) {
			if (!Arrays.asList("CANCELLED", "REJECT", "ASSIGN_FAILED").contains(o.state)) {
				orders.add(o);
			}
		}
		Function<List<Order>, Object> count = List::size;
		Function<List<Order>, Object> gmv = day -> money(day.stream().mapToDouble(o -> o.amount).sum());
		return chart(orders, o -> o.createdAt, "orders_count", count, "gmv", gmv);
	}

	/** Average minutes per day of delivered orders: booking to pickup, waiting at pickup, riding to the customer. */
	Reply timesData(Req r) {
		List<Order> done = new ArrayList<>();
		for (Order o : ordersOf(r.merchant, Collections.singletonList("COMPLETE"), null)) {
			if (o.reachedPickupAt != null && o.dispatchedAt != null && o.deliveredAt != null) {
				done.add(o);
			}
		}
		return chart(done, o -> o.createdAt, "reached_pickup", average(o -> new String[] {o.createdAt, o.reachedPickupAt}),
				"pickup_waiting", average(o -> new String[] {o.reachedPickupAt, o.dispatchedAt}),
				"shipping", average(o -> new String[] {o.dispatchedAt, o.deliveredAt}));
	}

	private static Function<List<Order>, Object> average(Function<Order, String[]> span) {
		return day -> String.format(Locale.US, "%.1f", day.stream()
				.mapToDouble(o -> Math.max(0, millis(span.apply(o)[1]) - millis(span.apply(o)[0])) / 60000.0).average().orElse(0));
	}

	private List<Feedback> feedbackOf(Merchant m, int maxRating) {
		List<Feedback> out = new ArrayList<>();
		for (Feedback f : state.feedback) {
			if (f.merchantId == m.id && f.rating <= maxRating) {
				out.add(f);
			}
		}
		return out;
	}

	/** Ratings per day: 4-5 positive, 1-3 negative. */
	Reply feedbackData(Req r) {
		Function<List<Feedback>, Object> positive = day -> day.stream().filter(f -> f.rating >= 4).count();
		Function<List<Feedback>, Object> negative = day -> day.stream().filter(f -> f.rating <= 3).count();
		return chart(feedbackOf(r.merchant, 5), f -> f.createdAt, "positive_feedback", positive, "negative_feedback", negative);
	}

	/** Negative ratings per day, counted under the category of their issue type. */
	Reply ratingData(Req r) {
		List<Object> series = new ArrayList<>();
		for (String category : new String[] {"food_quality", "delivery_time", "driver_behaviour"}) {
			Function<List<Feedback>, Object> count = day -> day.stream().filter(f -> category.equals(categoryOf(f.issue))).count();
			series.add(category);
			series.add(count);
		}
		return chart(feedbackOf(r.merchant, 3), f -> f.createdAt, series.toArray());
	}

	private String categoryOf(String issue) {
		for (IssueType t : state.issueTypes) {
			if (issue != null && t.issue.equalsIgnoreCase(issue.trim())) {
				return t.category;
			}
		}
		return null;
	}
}
