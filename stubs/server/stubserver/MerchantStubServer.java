/*
 * Stand-in for the merchant backend that the merchant app talks to, used by the app's tests and by
 * the start command. State lives in memory (StubState, seeded from merchant-data.json) and every
 * answer is computed from the request and that state. One server on one loopback port serves every
 * host the app uses: the merchant API, the Call-based API, the catalog host and the distance-matrix
 * URL. Only endpoints that some job of the app calls are answered (the route table below).
 * Replies are HTTP 200 with the status code inside the body; reply types that carry no status get a
 * real HTTP error instead (401 for an unknown auth_key, 404 for an unknown id).
 *
 * This file: the public API, HTTP plumbing, reply helpers, and the session, profile, lookup,
 * support-ticket and catalog endpoints. Deliveries and Payments hold the rest.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import stubserver.StubState.*;

import static stubserver.StubState.*;

public final class MerchantStubServer {
	public static final String DEFAULT_DATA = "stubs/server/merchant-data.json";

	// How a route answers an auth_key it never issued or has revoked (100: "User verification failed").
	static final int NO_AUTH = 0, AUTH_STATUS = 1, AUTH_HTTP = 2, AUTH_CODE = 3, AUTH_VALUES = 4, AUTH_MESSAGE = 5;
	static final int BAD_SESSION = 100, PAGE_SIZE = 10;

	interface Handler {
		Reply handle(Req r) throws Exception;
	}

	static final class Reply {
		final int http;
		final Object body;

		Reply(int http, Object body) {
			this.http = http;
			this.body = body;
		}
	}

	static final class Req {
		String method, path, pathId;
		Map<String, String> query = new HashMap<>();
		JsonObject body = new JsonObject();
		Merchant merchant;

		/** A query parameter, or else a top-level value of the JSON body or a form field. */
		String param(String name) {
			String v = query.get(name);
			return v != null ? v : text(body, name);
		}
	}

	private final StubState state;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
		Thread t = new Thread(task, "merchant-stub");
		t.setDaemon(true);
		return t;
	});
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, Integer> authModes = new HashMap<>();

	private MerchantStubServer(int port, String dataFile) throws IOException {
		state = StubState.load(dataFile);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		Deliveries d = new Deliveries(state);
		Payments p = new Payments(state, this);
		// Session, password and sign-up
		on("POST", "merchant/verify_device_login", NO_AUTH, this::login);
		on("GET", "merchant/device_logout", AUTH_HTTP, this::logout);
		on("POST", "admin/password", NO_AUTH, this::requestOtp);
		on("PUT", "admin/password", NO_AUTH, this::resetPassword);
		on("POST", "resend_otp", NO_AUTH, this::resendOtp);
		on("POST", "website_main/signup", NO_AUTH, this::signup);
		on("POST", "gcm_registration", AUTH_CODE, this::gcmRegistration);
		// Merchant and profile
		on("GET", "merchant/details", AUTH_STATUS, this::merchantDetails);
		on("GET", "users/details", AUTH_STATUS, this::userDetails);
		on("POST", "users/update", AUTH_STATUS, this::updateUser);
		on("POST", "auth_detail/update_password", AUTH_VALUES, this::updatePassword);
		on("POST", "merchant/request_phone_update", AUTH_MESSAGE, this::requestPhoneUpdate);
		on("POST", "referral/merchant_code", AUTH_STATUS, this::applyReferralCode);
		// Lookups, support tickets, catalog host
		on("GET", "merchant/localities", AUTH_STATUS, this::localities);
		on("GET", "locality/get_sub_localities", AUTH_HTTP, this::subLocalities);
		on("GET", "delivery_trip/get_cancellation_reasons", AUTH_STATUS, this::cancelReasons);
		on("GET", "delivery_trip/get_current_server_time", AUTH_STATUS, this::serverTime);
		on("GET", "merchant_feedback/issue_types_data", AUTH_HTTP, this::issueTypes);
		on("GET", "merchant_feedback/fetch_issues", AUTH_STATUS, this::fetchIssues);
		on("GET", "merchant_feedback/show_issue", AUTH_STATUS, this::showIssue);
		on("POST", "merchant_feedback/reply_on_issue", AUTH_STATUS, this::replyOnIssue);
		on("POST", "merchant_feedback/create_issue", AUTH_STATUS, r -> r.param("driver_rating") != null ? d.feedback(r) : createIssue(r));
		on("GET", "restaurant/categories", NO_AUTH, this::catalog);
		// Orders, drivers, booking, tracking, distance, analytics (Deliveries)
		on("GET", "created_orders", AUTH_STATUS, d::createdOrders);
		on("GET", "shipments", AUTH_STATUS, d::shipments);
		on("POST", "v1/orders/confirm", AUTH_STATUS, d::confirm);
		on("POST", "v1/orders/reject", AUTH_STATUS, d::reject);
		on("GET", "v1/orders/*/ship", AUTH_STATUS, d::ship);
		on("POST", "cancel_order", AUTH_STATUS, d::cancel);
		on("GET", "merchant/getFreeDeliveryDriversForMerchant", AUTH_STATUS, d::freeDrivers);
		on("GET", "merchant/get_user_address_by_phone", AUTH_STATUS, d::addressBook);
		on("GET", "merchant/get_exp_distance_delivery_time", AUTH_HTTP, d::estimate);
		on("GET", "delivery_trip/get_multi_exp_distance_time", AUTH_HTTP, d::estimate);
		on("POST", "delivery_trip/createDeliveryTrip", AUTH_STATUS, d::createTrip);
		on("POST", "delivery_trip/updateDeliveryOrder", AUTH_STATUS, d::updateOrder);
		on("GET", "tracking/merchant_driver_track", AUTH_HTTP, d::track);
		on("GET", "maps/api/distancematrix/json", NO_AUTH, d::distanceMatrix);
		on("GET", "delivery_trip/shipments_gmv_data.json", AUTH_HTTP, d::gmvData);
		on("GET", "delivery_trip/shipments_times_data.json", AUTH_HTTP, d::timesData);
		on("GET", "customer_feedback/positive_negative_feedback_data.json", AUTH_HTTP, d::feedbackData);
		on("GET", "customer_feedback/negative_feedback_rating_data.json", AUTH_HTTP, d::ratingData);
		// Wallet, payments, ledger, rate card, invoices (Payments)
		on("POST", "user_payments/initiate_payment", AUTH_STATUS, p::initiate);
		on("POST", "user_payments/mark_authorized", AUTH_STATUS, p::markAuthorized);
		on("POST", "user_payments/capture", AUTH_STATUS, p::capture);
		on("POST", "user_payments/initiate_paytm", AUTH_STATUS, p::initiatePaytm);
		on("POST", "user_payments/paytm_callback", NO_AUTH, p::paytmCallback);
		on("POST", "merchant/recharge_account", AUTH_STATUS, p::manualRecharge);
		on("GET", "user_payments/recharges", AUTH_HTTP, p::recharges);
		on("GET", "merchant/accounting_ledgers.json", AUTH_HTTP, p::ledgers);
		on("GET", "merchant/pricing_details", AUTH_STATUS, p::pricing);
		on("GET", "merchant/invoices", AUTH_HTTP, p::invoices);
	}

	/** Starts serving on 127.0.0.1 (port 0: any free port) with the data file named by -Dstub.data. */
	public static MerchantStubServer start(int port) throws IOException {
		return start(port, System.getProperty("stub.data", DEFAULT_DATA));
	}

	public static MerchantStubServer start(int port, String dataFile) throws IOException {
		MerchantStubServer s = new MerchantStubServer(port, dataFile);
		s.http.start();
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The OTP last issued to this email by admin/password or resend_otp (sent by mail in real life), or null. */
	public String issuedOtp(String email) {
		synchronized (state) {
			return email == null ? null : state.otps.get(email.trim().toLowerCase(Locale.ROOT));
		}
	}

	/** The push token last registered through gcm_registration by the merchant with this email, or null. */
	public String gcmToken(String email) {
		synchronized (state) {
			Merchant m = state.merchantByEmail(email);
			return m == null ? null : m.gcmToken;
		}
	}

	public static void main(String[] args) throws IOException {
		MerchantStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Merchant stub server listening on " + s.url());
	}

	// ---- plumbing ----

	private void on(String method, String path, int authMode, Handler handler) {
		handlers.put(method + " " + path, handler);
		authModes.put(method + " " + path, authMode);
	}

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			reply = dispatch(parse(ex));
		} catch (Exception e) {
			reply = new Reply(500, obj("error", String.valueOf(e)));
		}
		byte[] out = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(reply.http, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Reply dispatch(Req r) throws Exception {
		String route = r.method + " " + r.path;
		Handler h = handlers.get(route);
		if (h == null) {
			boolean otherMethod = handlers.keySet().stream().anyMatch(k -> k.endsWith(" " + r.path));
			return new Reply(otherMethod ? 405 : 404, obj("error", otherMethod ? "method not allowed" : "no such endpoint"));
		}
		synchronized (state) {
			int mode = authModes.get(route);
			if (mode != NO_AUTH && (r.merchant = state.merchantForKey(r.param("auth_key"))) == null) {
				String text = "User verification failed";
				switch (mode) {
					case AUTH_HTTP:
						return new Reply(401, obj("error", text));
					case AUTH_CODE:
						return ok(code(BAD_SESSION));
					case AUTH_VALUES:
						return ok(obj("status", code(BAD_SESSION), "values", list(text)));
					case AUTH_MESSAGE:
						return ok(obj("status", code(BAD_SESSION), "message", text));
					default:
						return status(BAD_SESSION);
				}
			}
			return h.handle(r);
		}
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		String raw = ex.getRequestURI().getRawPath().replace("+", "%2B");
		r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
		r.path = decode(raw).replaceAll("^/+|/+$", "");
		if (raw.matches("/v1/orders/.+/ship/?")) { // the order id is one percent-encoded segment
			r.pathId = decode(raw.replaceAll("^/v1/orders/|/ship/?$", ""));
			r.path = "v1/orders/*/ship";
		}
		pairs(ex.getRequestURI().getRawQuery(), r.query::putIfAbsent);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) { // form fields make the body
			pairs(body, r.body::addProperty);
		} else {
			try {
				JsonElement json = new JsonParser().parse(body);
				r.body = json.isJsonObject() ? json.getAsJsonObject() : r.body;
			} catch (JsonParseException e) {
				// not a JSON object: an empty body
			}
		}
		return r;
	}

	/** Hands each decoded name=value pair of a query string or form body to the consumer. */
	private static void pairs(String raw, BiConsumer<String, String> to) {
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			to.accept(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	// ---- reply helpers, shared with Deliveries and Payments ----

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	static List<Object> list(Object... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	static Map<String, Object> code(int code) {
		return obj("code", code);
	}

	static Reply ok(Object body) {
		return new Reply(200, body);
	}

	/** {"status":{"code":n}}, the status shape most reply types share. */
	static Reply status(int code) {
		return ok(obj("status", code(code)));
	}

	static Reply notFound(String what) {
		return new Reply(404, obj("error", "unknown " + what));
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
	}

	static JsonObject child(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	static Integer toInt(String s) {
		Double d = toNumber(s);
		return d == null || d != Math.rint(d) ? null : (Integer) d.intValue();
	}

	static Double toNumber(String s) {
		try {
			return s == null ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** One page (1-based, PAGE_SIZE entries) of an already sorted list. */
	static <T> List<T> pageOf(List<T> all, String page) {
		Integer p = toInt(page);
		int from = Math.min(all.size(), ((p == null || p < 1 ? 1 : p) - 1) * PAGE_SIZE);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
	}

	// ---- session, password, sign-up, push token ----

	private Reply login(Req r) {
		Merchant m = state.merchantByEmail(r.param("email"));
		if (m == null || r.param("password") == null || !r.param("password").equals(m.password)) {
			return status(101);
		}
		Integer versionCode = toInt(r.param("app_version_code"));
		if (versionCode != null && versionCode < state.minAppVersionCode) {
			return status(202);
		}
		String key = randomKey();
		state.sessions.put(key, m.id);
		m.deviceId = r.param("device_id");
		return ok(obj("status", code(200), "authKey", key, "requireUpdate", false, "features", list(m.features)));
	}

	private Reply logout(Req r) {
		state.sessions.remove(r.param("auth_key"));
		return ok(obj());
	}

	/** StatusMessage: a bare status number and a message array. */
	private static Reply message(int status, String text) {
		return ok(obj("status", status, "message", list(text)));
	}

	/** CredentialsRequest, flat or nested under "admin". */
	private static JsonObject credentials(Req r) {
		return r.body.has("admin") ? child(r.body, "admin") : r.body;
	}

	private Reply requestOtp(Req r) {
		return sendOtp(text(credentials(r), "email"), "An OTP has been sent to ");
	}

	private Reply resendOtp(Req r) {
		return sendOtp(r.param("email"), "A new OTP has been sent to ");
	}

	private Reply sendOtp(String email, String text) {
		Merchant m = state.merchantByEmail(email);
		if (m == null) {
			return message(404, "No account is registered with " + email);
		}
		String old = state.otps.get(m.email.toLowerCase(Locale.ROOT)), otp;
		do {
			otp = randomDigits(6);
		} while (otp.equals(old));
		state.otps.put(m.email.toLowerCase(Locale.ROOT), otp);
		// The mail that carries the OTP in real life: printed, so a user of the start command can read it.
		System.out.println("Mail to " + m.email + ": your OTP is " + otp);
		return message(200, text + m.email);
	}

	private Reply resetPassword(Req r) {
		JsonObject c = credentials(r);
		Merchant m = state.merchantByEmail(text(c, "email"));
		String password = text(c, "password");
		if (m == null) {
			return message(404, "No account is registered with " + text(c, "email"));
		}
		String otp = state.otps.get(m.email.toLowerCase(Locale.ROOT));
		if (otp == null || !otp.equals(text(c, "otp"))) {
			return message(403, "The OTP is wrong or has been replaced by a newer one");
		}
		if (password == null || password.length() < 8) {
			return message(400, "The password must be at least 8 characters long");
		}
		if (!password.equals(text(c, "password_confirmation"))) {
			return message(400, "The passwords do not match");
		}
		m.password = password;
		state.otps.remove(m.email.toLowerCase(Locale.ROOT));
		return message(200, "Your password has been changed, please log in");
	}

	/** The reply is a JSON string literal: "success" when the request is recorded. */
	private Reply signup(Req r) {
		for (String key : new String[] {"name", "email", "business_name", "city", "phone"}) {
			if (blank(text(r.body, key))) {
				return ok("missing " + key);
			}
		}
		String email = text(r.body, "email").trim();
		boolean known = state.merchantByEmail(email) != null;
		for (JsonObject earlier : state.signups) {
			known |= email.equalsIgnoreCase(text(earlier, "email"));
		}
		if (known) {
			return ok("already registered");
		}
		JsonObject record = r.body.deepCopy();
		record.addProperty("created_at", iso(now()));
		state.signups.add(record);
		return ok("success");
	}

	private Reply gcmRegistration(Req r) {
		if (blank(r.param("gcm_reg"))) {
			return ok(code(400));
		}
		r.merchant.gcmToken = r.param("gcm_reg").trim();
		return ok(code(200));
	}

	// ---- merchant and profile ----

	private Reply merchantDetails(Req r) {
		Merchant m = r.merchant;
		return ok(obj("status", code(200), "merchant", obj("id", m.id, "name", m.name, "email", m.email, "phone", m.phone,
				"referral_code", m.referralCode, "address", obj("address_line", m.address.addressLine),
				"referral_code_entry_allowed", m.referralCodeEntryAllowed && m.referralApplied == null,
				"available_credit", money(Payments.availableCredit(m)), "referral_enabled", m.referralEnabled,
				"wallet_balance", round2(m.walletBalance), "post_paid", m.postPaid, "cycle_info", obj("enabled", m.cycleEnabled))));
	}

	private Reply userDetails(Req r) {
		Merchant m = r.merchant;
		return ok(obj("status", code(200),
				"account_details", obj("name", m.name, "external_id", m.externalId, "category_subscriptions", m.categorySubscriptions,
						"referral_code", m.referralCode, "user_id", m.userId,
						"store_details", obj("manager_name", m.managerName, "phone_number", m.phone, "address", m.address)),
				"business_details", m.businessDetails));
	}

	/** Body {"business_details":{...}}: the sent values replace the stored ones, nested objects merged. */
	private Reply updateUser(Req r) {
		JsonObject update = child(r.body, "business_details");
		if (update.size() == 0) {
			return status(400);
		}
		merge(r.merchant.businessDetails, update);
		return status(200);
	}

	private static void merge(JsonObject target, JsonObject update) {
		for (Map.Entry<String, JsonElement> e : update.entrySet()) {
			if (e.getValue().isJsonObject() && target.get(e.getKey()) instanceof JsonObject) {
				merge(target.getAsJsonObject(e.getKey()), e.getValue().getAsJsonObject());
			} else if (!e.getValue().isJsonNull()) {
				target.add(e.getKey(), e.getValue().deepCopy());
			}
		}
	}

	/** accounts.StatusInfo: status plus values[0] as the message. The passwords are read only from the body. */
	private Reply updatePassword(Req r) {
		String current = text(r.body, "auth_detail[current_password]"), next = text(r.body, "auth_detail[password]");
		int code = current == null || !current.equals(r.merchant.password) ? 101
				: next == null || next.length() < 8 || !next.equals(text(r.body, "auth_detail[password_confirmation]")) ? 400 : 200;
		String text = code == 101 ? "The current password is wrong"
				: code == 400 ? "The new password needs at least 8 characters and a matching confirmation" : "Password updated";
		if (code == 200) {
			r.merchant.password = next;
		}
		return ok(obj("status", code(code), "values", list(text)));
	}

	private Reply requestPhoneUpdate(Req r) {
		String phone = r.param("phone_no") == null ? "" : r.param("phone_no").replaceAll("[\\s-]", "").replaceFirst("^\\+91", "");
		if (!phone.matches("[0-9]{10}")) {
			return ok(obj("status", code(400), "message", "A phone number has 10 digits"));
		}
		r.merchant.phone = phone;
		return ok(obj("status", code(200), "message", "Your phone number is now " + phone));
	}

	/** 200 for a listed code or another merchant's code, 906 otherwise, 409 once a code is applied. */
	private Reply applyReferralCode(Req r) {
		Merchant m = r.merchant;
		String entered = r.param("referral_code") == null ? "" : r.param("referral_code").trim();
		if (!m.referralCodeEntryAllowed || m.referralApplied != null) {
			return status(409);
		}
		boolean valid = false;
		for (String c : state.referralCodes) {
			valid |= c.equalsIgnoreCase(entered);
		}
		for (Merchant other : state.merchants) {
			valid |= other != m && entered.equalsIgnoreCase(other.referralCode);
		}
		if (!valid) {
			return status(906);
		}
		m.referralApplied = entered.toUpperCase(Locale.ROOT);
		return status(200);
	}

	// ---- lookups ----

	private Reply localities(Req r) {
		List<Object> out = new ArrayList<>();
		for (Locality l : state.localities) {
			if (l.city.equalsIgnoreCase(r.merchant.address.city)) {
				out.add(obj("id", l.id, "name", l.name));
			}
		}
		return ok(obj("status", code(200), "localities", out));
	}

	private Reply subLocalities(Req r) {
		Integer id = toInt(r.param("locality_id"));
		Locality l = id == null ? null : state.locality(id);
		List<Object> out = new ArrayList<>();
		for (SubLocality s : l == null ? new ArrayList<SubLocality>() : l.subLocalities) {
			out.add(obj("id", s.id, "name", s.name));
		}
		return ok(obj("status", code(l == null ? 308 : 200), "sub_localities", out));
	}

	private Reply cancelReasons(Req r) {
		return ok(obj("status", code(200), "cancel_reasons", state.cancelReasons));
	}

	private Reply serverTime(Req r) {
		return ok(obj("status", code(200), "server_time", iso(now())));
	}

	// ---- support tickets ----

	private Reply issueTypes(Req r) {
		List<Object> out = new ArrayList<>();
		for (IssueType t : state.issueTypes) {
			out.add(obj("issue", t.issue, "subIssues", t.subIssues));
		}
		return ok(obj("issues", out));
	}

	/** filter all_tickets (or none) lists every ticket, any other value the tickets with that status. */
	private Reply fetchIssues(Req r) {
		String filter = r.param("filter") == null ? "all_tickets" : r.param("filter").replace('_', ' ');
		List<Ticket> mine = new ArrayList<>();
		for (Ticket t : state.tickets) {
			if (t.merchantId == r.merchant.id && (filter.matches("(?i)all( tickets)?|") || t.statusName.equalsIgnoreCase(filter))) {
				mine.add(t);
			}
		}
		mine.sort((a, b) -> b.displayId - a.displayId);
		List<Object> out = new ArrayList<>();
		for (Ticket t : pageOf(mine, r.param("page"))) {
			out.add(obj("created_at", t.createdAt, "display_id", t.displayId, "subject", t.subject, "status_name", t.statusName));
		}
		return ok(obj("status", code(200), "tickets", out));
	}

	private Ticket ticket(Req r) {
		for (Ticket t : state.tickets) {
			if (t.merchantId == r.merchant.id && Objects.equals(toInt(r.param("id")), t.displayId)) {
				return t;
			}
		}
		return null;
	}

	private Reply showIssue(Req r) {
		Ticket t = ticket(r);
		if (t == null) {
			return status(404);
		}
		List<Object> notes = new ArrayList<>();
		for (Note n : t.notes) {
			notes.add(obj("note", n));
		}
		return ok(obj("status", code(200), "ticket", obj("helpdesk_ticket", obj("created_at", t.createdAt,
				"description", t.description, "notes", notes, "requester_id", r.merchant.userId, "responder_id", t.responderId,
				"custom_field", obj("order_id_239596", t.orderId == null ? "" : t.orderId), "subject", t.subject, "status_name", t.statusName))));
	}

	/** A reply becomes a note from the merchant and reopens the ticket. */
	private Reply replyOnIssue(Req r) {
		Ticket t = ticket(r);
		if (t == null || blank(r.param("note"))) {
			return status(t == null ? 404 : 400);
		}
		Note n = new Note();
		n.body = r.param("note").trim();
		n.updatedAt = iso(now());
		n.userId = r.merchant.userId;
		t.notes.add(n);
		t.statusName = "Open";
		return status(200);
	}

	private Reply createIssue(Req r) {
		String issue = r.param("issue"), description = r.param("description"), orderId = r.param("order_id");
		if (blank(issue) || blank(description)) {
			return status(400);
		}
		if (!blank(orderId) && state.order(r.merchant.id, orderId) == null) {
			return status(805);
		}
		Ticket t = state.openTicket(r.merchant, issue, r.param("sub_issue"), description, orderId);
		return ok(obj("status", code(200), "ticket_id", t.displayId));
	}

	// ---- catalog host ----

	private Reply catalog(Req r) {
		for (Catalog c : state.catalogs) {
			if (c.restaurantId.equals(r.param("restaurant_id")) && c.sessionToken.equals(r.param("session_token"))) {
				List<JsonObject> items = new ArrayList<>();
				c.categories.forEach(e -> items.add(e.getAsJsonObject()));
				items.sort(Comparator.comparingInt(o -> o.has("priority") ? o.get("priority").getAsInt() : 0));
				return ok(obj("payload", items, "meta", obj("count", items.size(), "total", items.size())));
			}
		}
		return new Reply(401, obj("error", "unknown restaurant_id or session_token"));
	}
}
