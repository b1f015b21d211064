package de.zenlara.meinjena;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.dialog.InformationDialog;
import de.zenlara.meinjena.web.WebAppInterface;

import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.middleware.MiddlewareServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import javax.net.ssl.HttpsURLConnection;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in (stubs/middleware) on a free port of this machine and points the app at it before
 * the app starts; drives the app as a user does: activities are followed as the app starts them.
 */
public abstract class AppTestBase {

    protected static MiddlewareServer middleware;

    @BeforeClass
    public static void startMiddleware() throws Exception {
        // the device is in Jena: its clock shows Berlin time, whatever the zone of the machine the tests run on
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Berlin"));
        middleware = MiddlewareServer.start(0);
        System.setProperty("meinjena.server.url", middleware.url());
        // the eTicket backend's paths, over HTTPS: the tests (not the app) trust the stand-in's certificate
        System.setProperty("meinjena.eticket.url", middleware.httpsUrl() + "/api/v1/eticket");
        HttpsURLConnection.setDefaultSSLSocketFactory(middleware.tls().getSocketFactory());
    }

    @AfterClass
    public static void stopMiddleware() {
        middleware.stop();
    }

    protected static void storeBoolean(String key) {
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(key, true);
    }

    /** Lets the main looper and the app's background work run for the given (virtual) milliseconds. */
    protected static void runFor(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity the intent resolves to and follows each activity it starts; returns the one shown last. */
    protected static Activity startAndFollow(Intent intent, long waitMillis) {
        ActivityController<? extends Activity> shown = start(intent);
        for (int step = 0; step < 20; step++) {
            runFor(waitMillis);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                grantRequestedPermissions(shown.get(), next);
                continue;
            }
            // as Android does: the shown activity pauses, the next one starts, then the first one stops
            ActivityController<? extends Activity> previous = shown.get().isFinishing() ? null : shown.pause();
            shown = start(next);
            if (previous != null) previous.stop();
        }
        return shown.get();
    }

    /** The system's permission request: the user grants what the activity asks for and the activity gets the answer. */
    private static void grantRequestedPermissions(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
    }

    /**
     * Runs the services the app has started so far as the system does (Robolectric runs none by itself) and lets the
     * app run until each has stopped itself (an IntentService's work is done), at most the given real milliseconds.
     */
    protected static void runStartedServices(long maxMillis) {
        List<Service> running = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                running.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end && running.stream().anyMatch(s -> !shadowOf(s).isStoppedBySelf())) {
            runFor(50);
        }
        runFor(500);
    }

    /** Runs the app until the condition holds (at most 30 s of waiting), then asserts it. */
    protected static void waitUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            runFor(200);
            try { Thread.sleep(100); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static ActivityController<? extends Activity> start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no activity for " + intent);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    /** The app goes to the background and comes back with the (started) activity, as after a switch to another app. */
    protected static void toForegroundAgain(Activity activity) {
        controllers.get(activity).pause().stop().restart().resume();
        runFor(2000);
    }

    /** The phone is turned: the activity is recreated with its saved state, unless its manifest entry handles the change. */
    protected static Activity turn(Activity activity) {
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        ActivityController<? extends Activity> controller = controllers.get(activity).configurationChange(turned);
        controllers.put(controller.get(), controller);
        runFor(500);
        return controller.get();
    }

    /** The web view has loaded the page it was given, as a web view reports it; the page's bridge to the app. */
    protected static WebAppInterface pageLoaded(WebView web) {
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return (WebAppInterface) shadowOf(web).getJavascriptInterface("NativeApp");
    }

    // **** what a user sees and does ****

    /** The first visible fragment of the type among the activity's fragments and their children, else null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (!f.isVisible()) continue;
            if (type.isInstance(f)) return type.cast(f);
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /** Taps the text as a user does: a click on the first clickable view holding it. */
    protected static void tap(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, new ArrayList<>(), found);
        for (TextView v : found) {
            if (!v.getText().toString().trim().equals(text)) continue;
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.isClickable()) {
                    c.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no clickable text '" + text + "' in " + texts(root));
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, views);
        }
    }

    /** The first view of the type under the view (itself included), else null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Activity open(Activity from, int button) {
        from.findViewById(button).performClick();
        runFor(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shown = start(next).get();
        runFor(500);
        return shown;
    }

    /** The page the web view of the activity loads, fetched as a browser does (following redirects); Robolectric's WebView fetches nothing. */
    protected static String pageShownBy(Activity activity) {
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    protected static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    protected static void click(Activity activity, int button, long wait) {
        assertTrue(activity.findViewById(button).performClick());
        runFor(wait);
    }

    protected static String shownMessage(Activity activity) {
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationDialog) return ((InformationDialog) f).getMessage();
        }
        return null;
    }

    /** Opens an entry of the dashboard's topics menu (R.id.topic_living_container_container, ...) and lets it load. */
    protected static void openTopic(FragmentActivity main, int entry) {
        main.findViewById(R.id.actionbar_icon).performClick();
        runFor(1500);
        fragment(main, de.zenlara.meinjena.ui.dialog.TopicsDialog.class).requireView().findViewById(entry).performClick();
        runFor(3000);
    }

    /** Scrolls the lists (RecyclerViews) under the view, item by item, until the text is shown. */
    protected static void scrollTo(View root, String text) {
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        findLists(root, lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && !texts(root).contains(text); i++) {
                list.scrollToPosition(i);
                runFor(100);
            }
        }
    }

    private static void findLists(View view, List<androidx.recyclerview.widget.RecyclerView> lists) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) lists.add((androidx.recyclerview.widget.RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    /** Logs Anna, an account of the stand-in's data, in through the app's APIController and lets the app follow. */
    protected static void logInAnna() {
        APIController api = APIController.Companion.getInstance(RuntimeEnvironment.getApplication());
        api.login(new Done(), "anna.schmidt@example.org", "Saale2024!");
        waitUntil(api::isUserLoggedIn);
        runFor(2000);
    }

    /**
     * A map as Play services would hand it to a screen's onMapReady (Robolectric has none, so no map ever calls
     * back): it draws nothing and reports the camera over Jena; the camera and marker factories are set up with it.
     */
    protected static GoogleMap mapWithoutPlayServices() {
        try {
            for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
                for (Field f : factory.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || !f.getType().isInterface()) continue;
                    f.setAccessible(true);
                    f.set(null, drawsNothing(f.getType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return new GoogleMap(drawsNothing(IGoogleMapDelegate.class));
    }

    private static <T> T drawsNothing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (result.isInterface()) return drawsNothing(result);
            if (result == CameraPosition.class) return CameraPosition.fromLatLngZoom(new LatLng(50.9274, 11.5842), 16f);
            if (result == VisibleRegion.class) {
                LatLng southWest = new LatLng(50.92, 11.57);
                LatLng northEast = new LatLng(50.935, 11.60);
                return new VisibleRegion(southWest, new LatLng(50.92, 11.60), new LatLng(50.935, 11.57), northEast, new LatLngBounds(southWest, northEast));
            }
            return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        }));
    }

    public static class Done implements APIController.APIControllerCompletionListener {
        @Override
        public void finished(de.zenlara.meinjena.network.requests.AbstractNetworkRequest request, boolean success, de.zenlara.meinjena.error.Error error) {
        }

        @Override
        public void requestWasCancelledByNetworkLayer(de.zenlara.meinjena.network.requests.AbstractNetworkRequest request) {
        }
    }
}
