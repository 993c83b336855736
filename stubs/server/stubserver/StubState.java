/*
 * Stand-in for the merchant backend (see MerchantStubServer), used by the app's tests and by the
 * start command: its in-memory data, read from merchant-data.json at start and changed only by the
 * requests the server handles, plus the time, money and distance helpers the endpoints share.
 */
package stubserver;

import com.google.gson.*;
import com.google.gson.annotations.SerializedName;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class StubState {
	/** Reads the seed and writes replies; Java field names map to snake_case keys. */
	static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.disableHtmlEscaping().create();
	static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Kolkata");
	static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ", PLAIN = "yyyy-MM-dd HH:mm:ss";
	static final double SPEED_KMH = 20.0;
	private static final SecureRandom RANDOM = new SecureRandom();

	// Seeded: the top-level keys of merchant-data.json.
	int minAppVersionCode;
	List<Merchant> merchants = new ArrayList<>();
	List<Locality> localities = new ArrayList<>();
	List<Driver> drivers = new ArrayList<>();
	List<Order> orders = new ArrayList<>();
	List<Ticket> tickets = new ArrayList<>();
	List<Feedback> feedback = new ArrayList<>();
	List<IssueType> issueTypes = new ArrayList<>();
	List<String> cancelReasons = new ArrayList<>(), referralCodes = new ArrayList<>();
	List<Catalog> catalogs = new ArrayList<>();
	JsonObject paytm = new JsonObject();

	// Made at run time (Gson skips transient fields).
	transient Map<String, Integer> sessions = new HashMap<>(); // auth key -> merchant id
	transient Map<String, String> otps = new HashMap<>(); // lower-case email -> OTP
	transient Map<Integer, Trip> trips = new HashMap<>();
	transient List<Payment> payments = new ArrayList<>();
	transient List<JsonObject> signups = new ArrayList<>();
	transient int nextOrder = 1000, nextTrip = 1000, nextTicket = 1000, nextPayment = 5000;

	static final class Merchant {
		int id;
		String email, password, name, phone, userId, externalId, managerName, referralCode, referralApplied, deviceId, gcmToken;
		boolean active, referralEnabled, referralCodeEntryAllowed, postPaid, cycleEnabled;
		double walletBalance, creditLimit, latitude, longitude;
		Address address = new Address();
		JsonObject features = new JsonObject(), businessDetails = new JsonObject(), pricingDetails = new JsonObject();
		JsonArray categorySubscriptions = new JsonArray();
		List<Invoice> invoices = new ArrayList<>();
		List<LedgerEntry> ledger = new ArrayList<>();
		List<Recharge> recharges = new ArrayList<>();
	}

	static final class Address {
		String addressLine, locality, city, pincode;
	}

	static final class Invoice {
		String referenceId, amount, generatedDate, dueDate;
		boolean isSettled;
	}

	static final class LedgerEntry {
		String refId, refType, action, serviceTax, paymentDelta, createdAt, phoneNo;
	}

	static final class Recharge {
		double amount;
		String createdAt, paymentType, receiptNo, status, bankName, mode;
	}

	static final class Locality {
		int id;
		String name, city;
		List<SubLocality> subLocalities = new ArrayList<>();
	}

	static final class SubLocality {
		int id;
		String name;
		double latitude, longitude;
	}

	static final class Driver {
		int id;
		String name, phoneNo;
		double latitude, longitude;
	}

	static final class Order {
		String internalOrderId, externalOrderId, state, sourceName, carrierType, paymentType, customerPhoneNo, address, note, ackCode;
		int merchantId, localityId, subLocalityId, tripId, driverId, preparationTime;
		boolean partner;
		double amount, amountToBeCollected;
		JsonArray orderItems = new JsonArray();
		String createdAt, updatedAt, confirmedAt, expectedPickupTime, reachedPickupAt, dispatchedAt, deliveredAt, cancelReason, cancelNotes;
	}

	/** One driver's run from the merchant; step counts tracking calls (see Deliveries). */
	static final class Trip {
		int id, merchantId, driverId, step;
		double startLatitude, startLongitude;
	}

	static final class Ticket {
		int displayId, merchantId;
		String subject, description, orderId, statusName, createdAt, responderId;
		List<Note> notes = new ArrayList<>();
	}

	static final class Note {
		String body, updatedAt, userId;
		@SerializedName("private")
		boolean hidden;
	}

	static final class Feedback {
		int merchantId, rating;
		String orderId, issue, subIssue, description, createdAt;
	}

	static final class IssueType {
		String issue, category;
		List<String> subIssues = new ArrayList<>();
	}

	static final class Catalog {
		String restaurantId, sessionToken;
		JsonArray categories = new JsonArray();
	}

	static final class Payment {
		int id, merchantId;
		double amount;
		String gateway, state, externalPaymentId, paytmOrderId, checksum;
	}

	static StubState load(String path) throws IOException {
		StubState s;
		try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			s = GSON.fromJson(in, StubState.class);
		}
		for (Order o : s.orders) {
			s.nextOrder = Math.max(s.nextOrder, digits(o.internalOrderId) + 1);
			s.nextTrip = Math.max(s.nextTrip, o.tripId + 1);
			if (o.tripId > 0 && !s.trips.containsKey(o.tripId)) {
				Trip t = new Trip();
				t.id = o.tripId;
				t.merchantId = o.merchantId;
				t.driverId = o.driverId;
				t.step = Deliveries.stepOf(o.state);
				Driver d = s.driver(o.driverId);
				t.startLatitude = d != null ? d.latitude : s.merchant(o.merchantId).latitude;
				t.startLongitude = d != null ? d.longitude : s.merchant(o.merchantId).longitude;
				s.trips.put(t.id, t);
			}
		}
		for (Ticket t : s.tickets) {
			s.nextTicket = Math.max(s.nextTicket, t.displayId + 1);
		}
		return s;
	}

	Merchant merchant(int id) {
		return merchants.stream().filter(m -> m.id == id).findFirst().orElse(null);
	}

	Merchant merchantByEmail(String email) {
		return merchants.stream().filter(m -> email != null && m.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
	}

	Merchant merchantForKey(String authKey) {
		Integer id = authKey == null ? null : sessions.get(authKey);
		return id == null ? null : merchant(id);
	}

	/** The merchant's order with this internal order id (any case). */
	Order order(int merchantId, String id) {
		return orders.stream().filter(o -> o.merchantId == merchantId && id != null && o.internalOrderId.equalsIgnoreCase(id.trim()))
				.findFirst().orElse(null);
	}

	Locality locality(int id) {
		return localities.stream().filter(l -> l.id == id).findFirst().orElse(null);
	}

	SubLocality subLocality(int id) {
		return localities.stream().flatMap(l -> l.subLocalities.stream()).filter(s -> s.id == id).findFirst().orElse(null);
	}

	Driver driver(int id) {
		return drivers.stream().filter(d -> d.id == id).findFirst().orElse(null);
	}

	/** A new support ticket; its subject is "Issue - SubIssue", which the app splits on "-". */
	Ticket openTicket(Merchant m, String issue, String subIssue, String description, String orderId) {
		Ticket t = new Ticket();
		t.displayId = nextTicket++;
		t.merchantId = m.id;
		t.subject = issue.trim() + " - " + (blank(subIssue) ? "General" : subIssue.trim());
		t.description = description.trim();
		t.orderId = blank(orderId) ? null : orderId.trim();
		t.statusName = "Open";
		t.createdAt = iso(now());
		tickets.add(t);
		return t;
	}

	// ---- helpers ----

	static long now() {
		return System.currentTimeMillis();
	}

	static String iso(long millis) {
		return format(ISO, millis);
	}

	static String plain(long millis) {
		return format(PLAIN, millis);
	}

	static String format(String pattern, long millis) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
		f.setTimeZone(ZONE);
		return f.format(new Date(millis));
	}

	/** Reads an ISO or plain timestamp, or a bare date; 0 when it is none of these. */
	static long millis(String text) {
		for (String pattern : new String[] {ISO, PLAIN, "yyyy-MM-dd"}) {
			SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
			f.setTimeZone(ZONE);
			f.setLenient(false);
			try {
				return text == null ? 0 : f.parse(text.trim()).getTime();
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return 0;
	}

	/** The "yyyy-MM-dd" part of a timestamp. */
	static String day(String timestamp) {
		return timestamp == null || timestamp.length() < 10 ? "" : timestamp.substring(0, 10);
	}

	static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	static double round2(double value) {
		return Math.round(value * 100.0) / 100.0;
	}

	/** Great-circle (haversine) distance in kilometres. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Whole minutes, at least one, to ride the distance at city speed. */
	static int rideMinutes(double km) {
		return Math.max(1, (int) Math.ceil(km / SPEED_KMH * 60.0));
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String randomDigits(int length) {
		StringBuilder b = new StringBuilder();
		while (b.length() < length) {
			b.append(RANDOM.nextInt(10));
		}
		return b.toString();
	}

	static String randomKey() {
		return String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
	}

	static int digits(String s) {
		String d = s == null ? "" : s.replaceAll("[^0-9]", "");
		return d.isEmpty() || d.length() > 9 ? 0 : Integer.parseInt(d);
	}
}
