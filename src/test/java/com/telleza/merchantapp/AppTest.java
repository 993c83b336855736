/*
 * Shared setup for the screen tests: before each test a stub merchant server starts on the
 * JVM-wide port from LocalServer and the app is granted the permissions the login screen asks for,
 * and after each test that server stops. Tests drive screens through the helpers here: logIn
 * builds the login activity, types the seeded credentials and returns the intent it launches, and
 * start feeds such an intent to the next activity. Views are read and written by id. Every wait
 * for a background answer goes through Async.waitFor, which runs the main looper while it polls.
 */
package com.telleza.merchantapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.R.id;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telleza.merchantapp.permissions.PermissionConstants;
import com.telleza.merchantapp.views.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import stubserver.MerchantStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: each test gets a fresh stub merchant server on the loopback port the
 * app's server settings name (LocalServer), with the permissions the login screen asks for granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String EMAIL = "orders@spicegarden.example";
    protected static final String PASSWORD = "garden-pass-1";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected MerchantStubServer server;

    @Before
    public void startServer() throws IOException {
        // The server must be up before any activity is built, since the login request goes to this
        // port; the first LocalServer.port() call also points the app's address settings at it.
        server = MerchantStubServer.start(LocalServer.port());
        // Granted on the shadow application before any activity exists, so the app's permission
        // checks pass.
        shadowOf(app).grantPermissions(PermissionConstants.Permissions.required);
    }

    @After
    public void stopServer() {
        // Stopping frees the shared port for the next test's server, which binds the same one.
        server.stop();
    }

    /** Logs the seeded merchant in on the login screen and returns the intent it starts. */
    protected Intent logIn() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and listeners exist before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_edit_text, EMAIL);
        type(login, R.id.passwords_edit_text, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        return nextStarted(login);
    }

    /** Waits until the activity starts another one and returns the intent it started. */
    protected static Intent nextStarted(Activity activity) {
        // peek leaves the intent queued, so polling does not consume it; the get below then
        // removes it, so a later call waits for the next start instead of returning this one
        // again.
        Async.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Builds and fully sets up the activity with the given intent, the way a started intent is
        // delivered on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** The error a TextInputLayout shows, or null. */
    protected static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /** The text of the snackbar shown on the activity's content, or null when there is none. */
    protected static String snackbar(Activity activity) {
        // Searched from the whole decor view, so a snackbar anywhere in the window is found.
        View bar = activity.getWindow().getDecorView().findViewById(id.snackbar_text);
        return bar == null ? null : ((TextView) bar).getText().toString();
    }

    /** Taps the item with this title in the popup menu that is showing (a row's menu). */
    protected static void clickPopupItem(String title) throws Exception {
        // WindowManagerGlobal keeps every window's root view in its private mViews list; reading
        // it by reflection reaches the popup's own window, which the activity's view tree does not
        // contain.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        ListView list = null;
        // Every root is searched and the last one holding a ListView wins, so the most recently
        // added window is used over any earlier list.
        for (Object root : roots) {
            ListView found = listIn((View) root);
            if (found != null) {
                list = found;
            }
        }
        // With no list found the loop is skipped and the method falls through to the
        // AssertionError, just as when no item has the title.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // The list's items are MenuItems; contentEquals compares title text whatever
            // CharSequence type the title is.
            if (title.contentEquals(((android.view.MenuItem) list.getItemAtPosition(i)).getTitle())) {
                // The row view is taken by child index i, which matches the adapter position only
                // while the list shows from its first item.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself included, or null
     * when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
