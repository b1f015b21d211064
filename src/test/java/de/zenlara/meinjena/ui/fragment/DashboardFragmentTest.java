/*
 * Checks, under Robolectric with the onboarding flag already stored, that the dashboard reached
 * from the launcher intent lists three known news headlines in their expected order and leaves out
 * a fourth one. The AppTestBase helpers start and follow the activities, find the fragment and
 * collect the texts its views show.
 */
package de.zenlara.meinjena.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the start (onboarding completed) the dashboard lists the stand-in's news, newest first, without the deleted one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardFragmentTest extends AppTestBase {

    @Test
    public void theDashboardListsTheStandInsNews() {
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 5000);

        DashboardFragment dashboard = fragment(main, DashboardFragment.class);
        List<String> texts = texts(dashboard.requireView().findViewById(R.id.dashboardNewsRecyclerView));
        List<String> news = List.of("Neue Radwege am Inselplatz freigegeben", "Stadtwerke Jena: Fernwärmenetz in Lobeda wird erneuert",
                "Lange Nacht der Wissenschaften: Programm steht fest", "Baustelle Löbdergraben beendet");
        // retainAll keeps the shown texts in the dashboard's own order and drops everything but
        // the four headlines, so the comparison checks both the order and that the fourth one is
        // absent.
        texts.retainAll(news);
        assertEquals(news.subList(0, 3), texts);
    }
}
