/*
 * Stand-in for the Android device that hosts the app, used by the README's start command. It starts
 * the stub merchant server on loopback, points the app's server settings at it and runs the app
 * under Robolectric: Robolectric creates the application named in the manifest, then the host
 * starts the launcher activity (LoginActivity) and follows every activity the app starts or
 * finishes. After each step it writes the screen to target/screen.png and prints the texts shown.
 * A user drives it from standard input, one command a line:
 *   type <view id> <text>   click <view id>   select <list id> <position> [<view id in the row>]
 *   menu <menu item id>   start <activity> [<extra key> [<value>]]   back   quit
 *   date <yyyy-mm-dd>   push <key> <value> ...
 * (a click also reaches the buttons of a dialog that is showing: positive, negative, neutral, and a
 * view that has no id by the text it shows, such as a calendar day; start opens an activity of the
 * manifest by its class name, as a launcher shortcut would).
 */
package stubhost;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.telleza.merchantapp.R;
import com.telleza.merchantapp.gcm.RoadrunnrGcmListenerService;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.MerchantStubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private int toasts;

    public static void main(String[] args) {
        // A spinner's setSelection in code calls its listener later, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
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
            System.setProperty(setting, server.url().replaceAll("/$", ""));
        }
        System.out.println("Stub merchant server at " + server.url());
        // The app's sounds play, as on a device.
        for (Field sound : R.raw.class.getFields()) {
            // Each raw sound is given a 500 ms length and no preparation delay, so it plays and
            // completes within a few settle rounds whatever the length of the real file.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/" + sound.getInt(null)), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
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
        View root = top();
        switch (words[0]) {
            case "quit":
                return false;
            case "back":
                activity.onBackPressed();
                break;
            case "type":
                View field = find(root, words[1]);
                if (field instanceof RatingBar) {
                    ((RatingBar) field).setRating(Float.parseFloat(words[2]));
                } else {
                    ((TextView) field).setText(words.length > 2 ? words[2] : "");
                }
                break;
            case "click":
                find(root, line.substring(6)).performClick();
                break;
            case "date":
                String[] date = words[1].split("-");
                first(root, DatePicker.class).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                break;
            case "menu":
                int item = id(words[1]);
                ListView popup = first(root, ListView.class);
                boolean tapped = false;
                for (int i = 0; popup != null && i < popup.getCount(); i++) {
                    if (popup.getItemAtPosition(i) instanceof MenuItem && ((MenuItem) popup.getItemAtPosition(i)).getItemId() == item) {
                        tapped = popup.performItemClick(popup.getChildAt(i), i, popup.getItemIdAtPosition(i));
                    }
                }
                NavigationView drawer = first(activity.getWindow().getDecorView(), NavigationView.class);
                if (!tapped && (drawer == null || !drawer.getMenu().performIdentifierAction(item, 0))) {
                    // Unlike a device, the item reaches onOptionsItemSelected as a bare
                    // RoboMenuItem that carries only its id, not as an item of the activity's
                    // inflated menu.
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
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(position);
                    // A device lays out every frame, but here the list must be laid out again by
                    // hand so the scrolled-to row is bound; without it,
                    // findViewHolderForAdapterPosition gives null.
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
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
            case "push":
                Intent push = new Intent(activity, RoadrunnrGcmListenerService.class);
                String[] pairs = line.split(" ");
                for (int i = 1; i + 1 < pairs.length; i += 2) {
                    push.putExtra(pairs[i], pairs[i + 1]); // GCM delivers every data value as a string
                }
                // The listener service is started directly, with the pairs as its extras rather
                // than through a GCM message, and it runs on the next settle round.
                activity.startService(push);
                break;
            default:
                System.out.println("commands: type <id> <text> | click <id or text> | date <yyyy-mm-dd> | select <list id> <position> [<id>] | menu <id> | start <activity> [<key> [<value>]] | push <key> <value>... | back | quit");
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
        int id = id(name);
        View view = search(root, shown -> shown.getId() == id && inSight(shown));
        view = view != null ? view : root.findViewById(id);
        if (view == null) {
            // A view with no id, by the text it shows (in sight first: a calendar shows a day three
            // times, on its month's page and the two beside it); a text in a tab passes the tap on.
            view = withText(root, name, true);
            view = view != null ? view : withText(root, name, false);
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

    /**
     * Prints a started part that is not the app's own and returns true: a library's own screen, such as
     * Razorpay's checkout page, needs its service; another app's screen (a share, a call) or service, such
     * as one a library starts by its action alone, is not here either.
     */
    private boolean notHere(Intent intent) {
        // Any component outside the app's package, including a library's own activity, and any
        // intent without a component, is reported and skipped where a device would start it.
        if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith(current().getPackageName())) {
            return false;
        }
        System.out.println("(not run here: " + (intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.toInsecureString() + (intent.getExtras() != null ? " " + intent.getExtras() : "")) + ")");
        return true;
    }

    /** Destroys a screen and, as a device does, removes the windows it still holds, such as a dialog left showing. */
    private void close(ActivityController<? extends Activity> screen) {
        screen.pause().stop().destroy();
        WindowManagerGlobal.getInstance().closeAll(screen.get().getActivityToken(), screen.get().getClass().getName(), "Activity");
    }

    /** Lets the app run what it posted and answer the server as time passes, then runs started services and follows started and finished activities. */
    private void settle() throws Exception {
        // Time moves in 100 rounds, each of 10 ms of looper time plus 10 ms of real sleep, about
        // one second of each, so server replies can arrive; each round runs at most one started
        // service and one started activity.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && !notHere(service)) {
                Class<?> serviceType = Class.forName(service.getComponent().getClassName());
                System.out.println("(service run: " + serviceType.getSimpleName() + ")");
                // Unlike a device, the service is created and run at once on this thread, as a
                // fresh instance each time, and it is never destroyed.
                if (IntentService.class.isAssignableFrom(serviceType)) {
                    Robolectric.buildIntentService(serviceType.asSubclass(IntentService.class), service).create().handleIntent();
                } else {
                    Robolectric.buildService(serviceType.asSubclass(Service.class), service).create().startCommand(0, 1);
                }
            }
            android.content.Intent started = shadowOf(current()).getNextStartedActivity();
            if (started != null && !notHere(started)) {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // Only FLAG_ACTIVITY_CLEAR_TASK is honoured, and it closes every screen; other
                // launch flags are ignored, and the new screen always goes on top.
                if ((started.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!screens.isEmpty()) {
                        close(screens.pop());
                    }
                } else {
                    screens.peek().pause().stop();
                }
                screens.push(Robolectric.buildActivity(type, started).setup());
            }
            while (current().isFinishing() && screens.size() > 1) {
                // The result is printed, not handed to the onActivityResult of the screen below as
                // a device would do.
                if (shadowOf(current()).getResultIntent() != null) {
                    System.out.println("result " + shadowOf(current()).getResultCode() + ": " + shadowOf(current()).getResultIntent().getExtras());
                }
                close(screens.pop());
                screens.peek().restart().start().resume();
            }
        }
    }

    private void show() throws Exception {
        Activity activity = current();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The screen, then each dialog or popup over it; drawing first moves a sliding drawer on, as a device's frames do.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (View window : windows.subList(Math.max(windows.indexOf(screen), 0), windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.translate(-at.left, -at.top);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(top());
        // Only the latest toast is printed, though several may have shown since the last step.
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        toasts = ShadowToast.shownToastCount();
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
                System.out.println("sound: " + activity.getResources().getResourceEntryName(player.getSourceResId()));
            }
        }
        players.clear();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to target/screen.png)");
    }

    /** The window on top: a popup or dialog that is showing, else the screen. */
    private View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.isEmpty() ? current().getWindow().getDecorView() : windows.get(windows.size() - 1);
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("  web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof Chart && ((Chart<?>) view).getData() != null) {
            for (DataSet<?> set : ((Chart<?>) view).getData().getDataSets()) {
                System.out.println("  chart " + set.getLabel() + ": " + set.getYVals().stream().map(Entry::getVal).collect(Collectors.toList()));
            }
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

    /** A shown view that shows this text (or is described by it), or only one in sight (not on a page scrolled away), or null. */
    private static View withText(View root, String text, boolean inSight) {
        return search(root, view -> (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.equals(String.valueOf(view.getContentDescription()))) && view.isShown() && (!inSight || inSight(view)));
    }

    /** Shown and not on a page scrolled away, such as the list on the page of tabs shown. */
    private static boolean inSight(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static <T> T first(View root, Class<T> type) {
        return type.cast(search(root, type::isInstance));
    }

    /** The first view of the tree, depth first, that matches, or null. */
    private static View search(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
