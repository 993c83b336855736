/*
 * Stand-in for the merchant backend (see MerchantStubServer), used by the app's tests and by the
 * start command: the wallet, payment, recharge, ledger, rate-card and invoice endpoints, each
 * computed from the request and the in-memory StubState.
 *
 * Online payment: initiate_payment, then mark_authorized, then capture credits the wallet once.
 * Paytm: initiate_paytm issues an order id and a checksum; paytm_callback credits the wallet only
 * when order id, checksum and amount match what was issued and STATUS is TXN_SUCCESS.
 * A manual recharge (recharge_account) is recorded as pending and credits nothing.
 * A credit adds to the wallet, the recharge history and the ledger.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubserver.MerchantStubServer.*;
import stubserver.StubState.*;

import static stubserver.MerchantStubServer.*;
import static stubserver.StubState.*;

final class Payments {
	private final StubState state;
	private final MerchantStubServer server;

	Payments(StubState state, MerchantStubServer server) {
		this.state = state;
		this.server = server;
	}

	/** The sum of unsettled invoices. */
	private static double outstanding(Merchant m) {
		double total = 0;
		for (Invoice i : m.invoices) {
			total += !i.isSettled && toNumber(i.amount) != null ? toNumber(i.amount) : 0;
		}
		return total;
	}

	static double availableCredit(Merchant m) {
		return m.postPaid ? Math.max(0, m.creditLimit - outstanding(m)) : 0;
	}

	private static void credit(Merchant m, double amount, String receipt) {
		Recharge r = new Recharge();
		r.amount = amount;
		r.createdAt = plain(now());
		r.paymentType = "online_payment";
		r.receiptNo = receipt;
		r.status = "credited";
		m.recharges.add(r);
		LedgerEntry e = new LedgerEntry();
		e.refId = receipt;
		e.refType = "Recharge";
		e.action = "credit";
		e.serviceTax = money(0);
		e.paymentDelta = money(amount);
		e.createdAt = r.createdAt;
		e.phoneNo = m.phone;
		m.ledger.add(e);
		m.walletBalance += amount;
	}

	private Payment newPayment(Merchant m, Double amount, String gateway) {
		Payment p = new Payment();
		p.id = state.nextPayment++;
		p.merchantId = m.id;
		p.amount = amount;
		p.gateway = gateway;
		p.state = "created";
		state.payments.add(p);
		return p;
	}

	private Payment payment(Req r, String gateway) {
		for (Payment p : state.payments) {
			if (p.merchantId == r.merchant.id && p.gateway.equals(gateway) && Objects.equals(toInt(r.param("id")), p.id)) {
				return p;
			}
		}
		return null;
	}

	private static Map<String, Object> userPayment(Payment p) {
		return obj("id", p.id, "amount", p.amount, "state", p.state, "external_payment_id", p.externalPaymentId);
	}

	// ---- online (card) payment ----

	Reply initiate(Req r) {
		Double amount = toNumber(r.param("amount"));
		if (amount == null || amount <= 0) {
			return status(400);
		}
		return ok(obj("status", code(200), "user_payment", userPayment(newPayment(r.merchant, amount, "card"))));
	}

	/** data.order_id is the payment id that capture then sends back as id. */
	Reply markAuthorized(Req r) {
		Payment p = payment(r, "card");
		String external = r.param("external_payment_id");
		if (p == null || blank(external)) {
			return status(p == null ? 404 : 400);
		}
		if (!"created".equals(p.state) && !("authorized".equals(p.state) && external.equals(p.externalPaymentId))) {
			return status(807);
		}
		p.externalPaymentId = external;
		p.state = "authorized";
		return ok(obj("status", code(200), "user_payment", userPayment(p), "data", obj("amount", p.amount, "order_id", p.id)));
	}

	/** amount is the whole-rupee part of the authorised amount, as the app sends it. */
	Reply capture(Req r) {
		Payment p = payment(r, "card");
		Integer amount = toInt(r.param("amount"));
		if (p == null || !"authorized".equals(p.state)) {
			return status(p == null ? 404 : "captured".equals(p.state) ? 409 : 807);
		}
		if (!p.externalPaymentId.equals(r.param("external_payment_id")) || amount == null || amount != (int) p.amount) {
			return status(400);
		}
		p.state = "captured";
		credit(r.merchant, p.amount, p.externalPaymentId);
		return status(200);
	}

	// ---- Paytm ----

	Reply initiatePaytm(Req r) {
		Merchant m = r.merchant;
		Double amount = toNumber(r.param("amount"));
		if (amount == null || amount <= 0) {
			return status(400);
		}
		Payment p = newPayment(m, amount, "paytm");
		p.paytmOrderId = "PTM" + p.id;
		String mid = text(state.paytm, "mid"), custId = "CUST" + m.id;
		p.checksum = checksum(mid + "|" + p.paytmOrderId + "|" + custId + "|" + money(amount));
		return ok(obj("status", code(200), "paytm_params", obj("mid", mid, "order_id", p.paytmOrderId, "cust_id", custId,
				"industry_type_id", text(state.paytm, "industry_type_id"), "channel_id", r.param("channel"), "txn_amount", money(amount),
				"website", text(state.paytm, "website"), "callback_url", server.url() + "user_payments/paytm_callback",
				"email", m.email, "mobile_no", m.phone), "checksum_hash", p.checksum));
	}

	private String checksum(String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(text(state.paytm, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A value of the Paytm reply under any of its names, in any case. */
	private static String field(JsonObject body, String... names) {
		for (Map.Entry<String, JsonElement> e : body.entrySet()) {
			for (String n : names) {
				if (e.getKey().equalsIgnoreCase(n) && e.getValue().isJsonPrimitive()) {
					return e.getValue().getAsString();
				}
			}
		}
		return null;
	}

	/**
	 * Takes the Paytm reply flat or as Gson writes an org.json.JSONObject ({"nameValuePairs":{...}}).
	 * 404 unknown ORDERID, 409 already settled, 403 checksum or amount not as issued, 400 failed
	 * transaction (nothing credited), 200 credited.
	 */
	Reply paytmCallback(Req r) {
		JsonObject body = r.body.has("nameValuePairs") ? child(r.body, "nameValuePairs") : r.body;
		String orderId = field(body, "ORDERID", "ORDER_ID"), txn = field(body, "TXNID", "TXN_ID");
		Double amount = toNumber(field(body, "TXNAMOUNT", "TXN_AMOUNT"));
		Payment p = null;
		for (Payment candidate : state.payments) {
			p = "paytm".equals(candidate.gateway) && candidate.paytmOrderId.equals(orderId) ? candidate : p;
		}
		if (p == null || !"created".equals(p.state)) {
			return status(p == null ? 404 : 409);
		}
		if (!p.checksum.equals(field(body, "CHECKSUMHASH", "CHECKSUM_HASH")) || amount == null || Math.abs(amount - p.amount) > 0.005) {
			return status(403);
		}
		if (!"TXN_SUCCESS".equalsIgnoreCase(field(body, "STATUS"))) {
			p.state = "failed";
			return status(400);
		}
		p.state = "captured";
		p.externalPaymentId = blank(txn) ? p.paytmOrderId : txn;
		credit(state.merchant(p.merchantId), p.amount, p.externalPaymentId);
		return status(200);
	}

	// ---- manual recharge and history ----

	Reply manualRecharge(Req r) {
		Double amount = toNumber(r.param("amount"));
		String txn = r.param("transaction_id");
		if (amount == null || amount <= 0 || blank(txn) || blank(r.param("bank_name"))) {
			return status(400);
		}
		for (Recharge earlier : r.merchant.recharges) {
			if (txn.trim().equalsIgnoreCase(earlier.receiptNo)) {
				return status(409);
			}
		}
		Recharge e = new Recharge();
		e.amount = amount;
		e.createdAt = plain(now());
		e.paymentType = "manual";
		e.receiptNo = txn.trim();
		e.status = "pending";
		e.bankName = r.param("bank_name").trim();
		e.mode = r.param("mode");
		r.merchant.recharges.add(e);
		return status(200);
	}

	Reply recharges(Req r) {
		List<Recharge> all = new ArrayList<>(r.merchant.recharges);
		Collections.reverse(all); // newest first also among equal timestamps
		all.sort((a, b) -> b.createdAt.compareTo(a.createdAt));
		List<Object> out = new ArrayList<>();
		for (Recharge e : pageOf(all, r.param("page_no"))) {
			out.add(obj("amount", (int) e.amount, "created_at", e.createdAt, "payment_type", e.paymentType,
					"receipt_no", e.receiptNo, "status", e.status));
		}
		return ok(obj("recharges", out));
	}

	/** Newest first; begin_at/end_at (dd/MM/yyyy as the screen sends them, or yyyy-MM-dd) include both days. */
	Reply ledgers(Req r) {
		String from = dateParam(r.param("begin_at")), to = dateParam(r.param("end_at"));
		if (from == null || to == null) {
			return new Reply(400, obj("error", "begin_at and end_at are dates like 15/12/2026"));
		}
		List<LedgerEntry> all = new ArrayList<>();
		for (LedgerEntry e : r.merchant.ledger) {
			String d = day(e.createdAt);
			if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
				all.add(e);
			}
		}
		Collections.reverse(all);
		all.sort((a, b) -> b.createdAt.compareTo(a.createdAt));
		return ok(pageOf(all, r.param("page")));
	}

	/** "" when absent, yyyy-MM-dd when readable, null otherwise. */
	private static String dateParam(String text) {
		for (String pattern : new String[] {"dd/MM/yyyy", "yyyy-MM-dd", "yyyy-M-d"}) {
			SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
			in.setLenient(false);
			try {
				return blank(text) ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(in.parse(text.trim()));
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	// ---- rate card and invoices ----

	Reply pricing(Req r) {
		JsonObject details = r.merchant.pricingDetails;
		if (!details.has("categories")) {
			details.add("categories", new JsonArray());
		}
		return ok(obj("status", code(200), "pricing_details", details));
	}

	/** Invoices with the total of unsettled ones; the minimum is the earliest-due unsettled invoice. */
	Reply invoices(Req r) {
		Merchant m = r.merchant;
		Invoice next = null;
		for (Invoice i : m.invoices) {
			next = !i.isSettled && (next == null || i.dueDate.compareTo(next.dueDate) < 0) ? i : next;
		}
		return ok(obj("status", code(200), "invoices", m.invoices, "total_outstanding", money(outstanding(m)),
				"minimum_outstanding", money(next == null || toNumber(next.amount) == null ? 0 : toNumber(next.amount)),
				"due_date", next == null ? "" : next.dueDate));
	}
}
