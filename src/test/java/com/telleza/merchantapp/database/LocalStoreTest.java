/*
 * Checks the account store on its own, with no server: values written the way a login writes them
 * read back through MerchantAccountStore, a repeated write replaces rather than adds, and clearing
 * the tables on logout resets the account values while keeping stored orders.
 */
package com.telleza.merchantapp.database;

import android.content.Context;
import android.database.Cursor;

import com.telleza.merchantapp.model.BookingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One shared store instance; each read takes the context and returns what the writes before it
     * left.
     */
    private final MerchantAccountStore store = MerchantAccountStore.getInstance();

    /** What every login writes, twice over: the second write replaces the first. */
    private void login(String auth, int interval) {
        LocalDataWriter.insertAuth(context, auth);
        LocalDataWriter.insertFeature(context, "accounting", true);
        LocalDataWriter.saveRegistryBoolean(context, "refresh", true);
        LocalDataWriter.saveRegistryInt(context, "refersh_interval", interval);
    }

    @Test
    public void loginValuesAreReadBackAndRewritesReplaceThem() {
        login("key-1", 60000);
        // The second login's 30000 must win over the first's 60000 for the interval check below.
        login("key-1", 30000);
        LocalDataWriter.updateMerchantId("42", context);

        assertEquals("key-1", store.readAuth(context));
        assertEquals("42", store.getMerchantId(context));
        assertEquals(30000, store.getRefreshInterval(context));
        assertTrue(store.isRefreshEnabled(context));
        Cursor features = context.getContentResolver().query(UriContract.FeatureUris.notifyUri, null, null, null, null);
        // Two inserts of the same feature leave one row, which shows that the second replaced the
        // first.
        assertEquals(1, features.getCount());
        features.close();

        // Writing false afterwards flips the flag, so the earlier true was a stored value and not
        // a fixed answer.
        LocalDataWriter.saveRegistryBoolean(context, "refresh", false);
        assertFalse(store.isRefreshEnabled(context));
    }

    @Test
    public void logoutClearsTheAccountButKeepsOrders() {
        login("key-2", 45000);
        LocalDataWriter.updateMerchantId("7", context);
        LocalDataWriter.insertOrder(new BookingRecord("ord-1", "12 Main Road", "9876543210", "Indiranagar",
                "HAL 2nd Stage", "250.0", "COD", null));

        LocalDataWriter.clearAllTables(context);

        // After clearing, the interval reads 60000 and refresh reads true although the login
        // stored 45000, so these are what the store reports with no stored setting; the merchant
        // id reads back empty.
        assertEquals(60000, store.getRefreshInterval(context));
        assertTrue(store.isRefreshEnabled(context));
        assertEquals("", store.getMerchantId(context));
        // The order inserted before the clear is still found by its id, with its fields intact.
        BookingRecord kept = LocalDataWriter.getOrder("ord-1");
        assertNotNull(kept);
        assertEquals("12 Main Road", kept.getAddress());
        assertEquals("COD", kept.getPaymentMode());
    }
}
