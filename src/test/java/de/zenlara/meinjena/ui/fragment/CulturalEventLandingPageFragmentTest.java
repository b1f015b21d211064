package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.FavoritesManager;
import de.zenlara.meinjena.ui.activity.CulturalEventsSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Cultural events from the leisure page: the events by day, the search, an event's detail made a favourite. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CulturalEventLandingPageFragmentTest extends AppTestBase {

    @Test
    public void eventsOfADayAreListedFoundBySearchAndAFavouriteIsKept() {
        storeBoolean("onboardingCompleted");
        // The deep link opens the leisure page directly. The 4000 ms let its lists load before the
        // footer button is tapped.
        Activity main = startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openLeisureLandingPage/")), 4000);
        main.findViewById(R.id.leisureCulturalEventFooterShowMoreButton).performClick();
        runFor(3000);
        // The texts come in view order. subList(4, 10) skips the four texts before the first day
        // header, so any text added above the list shifts these indices.
        List<String> byDate = texts(main.getWindow().getDecorView());
        // the date tab: today's events under "Heute", tomorrow's under "Morgen", at the local times of the data
        assertEquals(List.of("Heute", "17:00 Zeiss-Planetarium Jena", "Sternenhimmel über Jena", "19:30 Volkshaus Jena",
                "Jenaer Philharmonie: Brahms und Dvořák", "Morgen"), byDate.subList(4, 10));

        SearchView searchView = find(main.getWindow().getDecorView(), SearchView.class);
        searchView.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // The search button only queues the search activity's start, so the test starts it from
        // that intent itself.
        Activity search = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertEquals(CulturalEventsSearchActivity.class, search.getClass());
        runFor(500);
        // Passing true submits the query, as pressing enter would.
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("sturm", true);
        runFor(1000);
        ListView results = search.findViewById(R.id.culturalEventListView);
        List<String> found = texts(results);
        assertTrue(found.toString(), found.contains("Theaterhaus Jena: Der Sturm"));
        // The absent entry proves the list is filtered and not merely showing every event.
        assertFalse(found.toString(), found.contains("Poetry Slam im Volkshaus"));

        // the found event's detail page: its favourite menu item keeps the event as a favourite
        results.getChildAt(results.getChildCount() - 1).performClick();
        Activity detail = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        runFor(1000);
        // Runs menu item 4's action as a tap would. It is true only when the item exists and was
        // handled. If no toolbar holds the item, favoriteMenu returns null and this throws.
        assertTrue(favoriteMenu(detail.getWindow().getDecorView()).performIdentifierAction(4, 0));
        runFor(1000);
        // The set is copied into a list so that exactly one uid is compared, with nothing else
        // kept.
        assertEquals(List.of("event-2003"), new ArrayList<>(FavoritesManager.getInstance().getCulturalEventFavoriteUids()));

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        runFor(1000);
        // the favourites tab (the last of the three lists, before the bottom navigation) lists it
        List<String> all = texts(main.getWindow().getDecorView());
        // "Morgen" also heads tomorrow in the date tab's list further up. Only the last occurrence
        // is the favourites list's header.
        int favorites = all.lastIndexOf("Morgen"); // its only day
        // Ending at "Start" leaves the bottom navigation's texts out of the compared range.
        assertEquals(List.of("Morgen", "20:00 Theaterhaus Jena", "Theaterhaus Jena: Der Sturm"), all.subList(favorites, all.indexOf("Start")));
    }

    /** The menu of the detail page's toolbar holding the favourite item (WebViewFragment's MENU_FAVORITE, id 4). */
    static Menu favoriteMenu(View view) {
        // Searches depth first, and the first toolbar whose menu holds item 4 wins. Only views
        // whose class extends the appcompat Toolbar match.
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(4) != null) return ((Toolbar) view).getMenu();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Menu found = favoriteMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Returns null when no toolbar in the tree holds the item.
        return null;
    }
}
