/*
 * Stand-in for the Android device that hosts the app, used by the README's start command. It starts
 * the stub merchant server on loopback, points the app's server settings at it and runs the app
 * under Robolectric: Robolectric creates the application named in the manifest, then the host
 * starts the launcher activity (LoginActivity) and follows every activity the app starts or
 * finishes. After each step it writes the screen to target/screen.png and prints the texts shown.
 * A user drives it from standard input, one command a line:
 *   type <view id> <text>   click <view id>   select <list id> <position> [<view id in the row>]
 *   menu <menu item id>   start <activity> [<extra key> [<value>]]   back   quit
 * (a click also reaches the buttons of a dialog that is showing: positive, negative, neutral, and a
 * view that has no id by the text it shows, such as a calendar day; start opens an activity of the
 * manifest by its class name, as a launcher shortcut would).
 */
package stubhost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telleza.merchantapp.permissions.PermissionConstants;
import com.telleza.merchantapp.views.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.MerchantStubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private String lastToast;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MerchantStubServer server = MerchantStubServer.start(0);
        for (String setting : new String[]{"merchant.api.url", "merchant.host.url", "catalog.api.url", "maps.api.url"}) {
            System.setProperty(setting, server.url());
        }
        System.out.println("Stub merchant server at " + server.url());
        // The user allows the permissions the login screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.Permissions.required);
        screens.push(Robolectric.buildActivity(LoginActivity.class).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            do {
                settle();
                show();
                line = in.readLine();
            } while (line != null && act(line.trim()));
        } finally {
            server.stop();
        }
    }

    private Activity current() {
        return screens.peek().get();
    }

    private boolean act(String line) throws Exception {
        try {
            return command(line);
        } catch (RuntimeException e) {
            System.out.println("cannot do that: " + e);
            return true;
        }
    }

    private boolean command(String line) throws Exception {
        String[] words = line.split(" ", 3);
        Activity activity = current();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        switch (words[0]) {
            case "quit":
                return false;
            case "back":
                activity.onBackPressed();
                break;
            case "type":
                ((TextView) find(root, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                find(root, words[1]).performClick();
                break;
            case "menu":
                int item = id(words[1]);
                NavigationView drawer = first(activity.getWindow().getDecorView(), NavigationView.class);
                if (drawer == null || !drawer.getMenu().performIdentifierAction(item, 0)) {
                    activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(item));
                }
                break;
            case "select":
                View list = find(root, words[1]);
                String[] rest = words[2].split(" ");
                int position = Integer.parseInt(rest[0]);
                if (list instanceof Spinner) {
                    ((Spinner) list).setSelection(position);
                    break;
                }
                View row = list instanceof RecyclerView ? ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView
                        : ((ViewGroup) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
                if (rest.length > 1) {
                    find(row, rest[1]).performClick();
                } else if (list instanceof AdapterView) {
                    ((AdapterView<?>) list).performItemClick(row, position, ((AdapterView<?>) list).getItemIdAtPosition(position));
                } else {
                    row.performClick();
                }
                break;
            case "start":
                for (ActivityInfo info : activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities) {
                    if (info.name.endsWith("." + words[1])) {
                        Intent intent = new Intent().setClassName(info.packageName, info.name);
                        if (words.length > 2) {
                            String[] extra = words[2].split(" ", 2);
                            intent.putExtra(extra[0], extra.length > 1 ? extra[1] : "");
                        }
                        activity.startActivity(intent);
                    }
                }
                break;
            default:
                System.out.println("commands: type <id> <text> | click <id> | select <list id> <position> [<id>] | menu <id> | start <activity> [<key> [<value>]] | back | quit");
        }
        return true;
    }

    private View find(View root, String name) {
        String[] buttons = {"positive", "negative", "neutral"};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].equals(name)) {
                return root.findViewById(android.R.id.button1 + i);
            }
        }
        View view = root.findViewById(id(name));
        if (view == null) {
            // A view with no id, by the text it shows (in sight first: a calendar shows a day three
            // times, on its month's page and the two beside it); a text in a tab passes the tap on.
            view = withText(root, name, true) != null ? withText(root, name, true) : withText(root, name, false);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return view;
    }

    private int id(String name) {
        Activity activity = current();
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Lets the app run what it posted and answer the server, then follows started and finished activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            android.content.Intent started = shadowOf(current()).getNextStartedActivity();
            if (started != null && started.getComponent() != null && !started.getComponent().getClassName().startsWith(current().getPackageName())) {
                // A library's own screen, such as Razorpay's checkout page, needs its service: not run here.
                System.out.println("(not run here: " + started.getComponent().getClassName() + ")");
            } else if (started != null && started.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                if ((started.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!screens.isEmpty()) {
                        screens.pop().pause().stop().destroy();
                    }
                } else {
                    screens.peek().pause().stop();
                }
                screens.push(Robolectric.buildActivity(type, started).setup());
            }
            while (current().isFinishing() && screens.size() > 1) {
                if (shadowOf(current()).getResultIntent() != null) {
                    System.out.println("result " + shadowOf(current()).getResultCode() + ": " + shadowOf(current()).getResultIntent().getExtras());
                }
                screens.pop().pause().stop().destroy();
                screens.peek().restart().start().resume();
            }
        }
    }

    private void show() throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        print(root);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to target/screen.png)");
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("  " + name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A shown view that shows this text, or only one in sight (not on a page scrolled away), or null. */
    private static View withText(View view, String text, boolean inSight) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && (!inSight || view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text, inSight);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
