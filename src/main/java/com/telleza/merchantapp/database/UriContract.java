/*
 * Holds the content URIs for the four tables, all under one provider authority. Each table has two
 * URIs that differ only in the notify query parameter, true or false. LocalDataWriter and
 * MerchantAccountStore use only the notifyUri of each pair.
 */
package com.telleza.merchantapp.database;

import android.net.Uri;

public class UriContract {
    /**
     * A nested interface is package-private here, and its fields are implicitly public static
     * final, so these URIs are reachable only within this package.
     */
    interface FeatureUris {
        final Uri notifyUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/features?notify=true");
        final Uri quietUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/features?notify=false");
    }

    public static final class OrderUris {
        public static final Uri notifyUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/orders?notify=true");
        public static final Uri quietUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/orders?notify=false");
    }

    public static final class MerchantUris {
        public static final Uri notifyUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/merchant?notify=true");
        public static final Uri quietUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/merchant?notify=false");
    }

    public static final class RegistryUris {
        public static final Uri notifyUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/registry?notify=true");
        public static final Uri quietUri = Uri.parse("content://com.telleza.merchantapp.contentprovider/registry?notify=false");
    }
}
