package de.zenlara.meinjena;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric as a user does, from the launcher intent of the
 * manifest (or from a deep link), follows the activities it starts and prints the screen then shown.
 * <pre>mvn -q test -Dtest=AppStart [-Dstart.link=meinjena://...] [-Dstart.state=onboardingCompleted] [-Dstart.wait=3]</pre>
 * Not run by a plain {@code mvn test} (surefire's default includes don't match its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        // An empty start.link starts from the launcher intent.
        String link = System.getProperty("start.link", "");
        String state = System.getProperty("start.state", "");
        // start.state is a comma-separated list of keys, each stored as true before the app
        // starts. Blank entries are skipped, so "a,,b" stores a and b and an empty property stores
        // nothing.
        for (String key : state.split(",")) {
            if (!key.isBlank()) storeBoolean(key.trim());
        }
        Intent intent = link.isEmpty() ? launcherIntent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // start.wait is in seconds, 3 by default, and gives each followed step 3000 ms.
        Activity shown = startAndFollow(intent, Long.parseLong(System.getProperty("start.wait", "3")) * 1000);
        System.out.println(describeScreen(shown));
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If several launcher activities match, the first one is used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        // An explicit class name lets start() skip resolving the intent.
        return intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    /** Prints the activity, its fragments' classes and the visible texts of its window. */
    static String describeScreen(Activity activity) {
        StringBuilder sb = new StringBuilder("Screen: ").append(activity.getClass().getName()).append('\n');
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : fragments(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager())) {
                sb.append("  fragment: ").append(f.getClass().getSimpleName()).append('\n');
            }
        }
        List<String> texts = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), texts);
        for (String t : texts) sb.append("  | ").append(t).append('\n');
        return sb.toString();
    }

    static List<androidx.fragment.app.Fragment> fragments(androidx.fragment.app.FragmentManager manager) {
        List<androidx.fragment.app.Fragment> result = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            // Invisible fragments are skipped together with all their children.
            if (!f.isVisible()) continue;
            result.add(f);
            result.addAll(fragments(f.getChildFragmentManager()));
        }
        return result;
    }

    static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Line breaks become spaces, so each text prints on one line.
        if (text != null && text.toString().trim().length() > 0) {
            out.add(text.toString().trim().replace('\n', ' '));
        } else if (view.isClickable() && view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            // an id that is no resource's (0, or one of View.generateViewId) has no name
            out.add("[" + (view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId())) + "]");
        }
        // Children are visited even when their parent already showed a text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
        }
    }
}
