package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.ShopManager;
import de.zenlara.meinjena.middleware.MiddlewareServer;
import de.zenlara.meinjena.ui.fragment.ShopProductSelectionFragment;
import de.zenlara.meinjena.web.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Shop S3-S6 from a deep link, logged in as the stand-in's Anna: a subcategory opens its product selection, the
 * chosen amounts give the price, checkout passes the validation gate into the checkout page; the page's bridge calls
 * (GetProducts, a purchase at the stand-in, PurchaseSuccess) store the purchase and lead through the success
 * animation to the tickets tab, whose badge counts it and which shows the bought ticket with its QR code (a tap shows it
 * full screen); the page's other calls open what they name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopCheckoutWebViewActivityTest extends AppTestBase {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void productsChosenInTheShopArePaidInTheCheckoutPageAndShowAsTickets() throws Exception {
        storeBoolean("onboardingCompleted");
        Context app = RuntimeEnvironment.getApplication();
        logInAnna();

        FragmentActivity main = (FragmentActivity) startAndFollow(new Intent(Intent.ACTION_VIEW, Uri.parse("meinjena://openShopLandingPage/")), 5000);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("Einzelfahrten"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Nahverkehr"));

        // S4: the subcategory's products; 2 x 2,60 + 1 x 1,80 = 7,00 EUR, with the subcategory's discount note
        tap(main.getWindow().getDecorView(), "Einzelfahrten");
        waitUntil(() -> fragment(main, ShopProductSelectionFragment.class) != null
                && texts(main.getWindow().getDecorView()).contains("Einzelfahrt Erwachsene"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("Mit dem Handyticket 10 % günstiger"));
        RecyclerView products = main.findViewById(R.id.shopProductSelectionRecyclerView);
        choose(products, "Einzelfahrt Erwachsene");
        choose(products, "Einzelfahrt Erwachsene");
        choose(products, "Einzelfahrt ermäßigt");
        runFor(500);
        String checkoutText = ((TextView) main.findViewById(R.id.shopProductSelectionCheckoutButton)).getText().toString();
        assertTrue(checkoutText, checkoutText.matches("Für \\D*7[.,]00\\D* kaufen"));

        // S5: checkout behind the validation gate (GET user) opens the checkout page
        main.findViewById(R.id.shopProductSelectionCheckoutButton).performClick();
        waitUntil(() -> peekNext() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopCheckoutWebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity checkout = start(next).get();
        runFor(1000);
        WebView page = checkout.findViewById(R.id.webView);
        assertEquals(middleware.url() + "/api/v1/shop/checkout", shadowOf(page).getLastLoadedUrl());
        WebAppInterface bridge = pageLoaded(page);

        // the page asks for the chosen products and the user, then buys them at the stand-in
        JsonNode chosen = call(bridge, page, "GetProducts", "{}");
        assertEquals(2, chosen.get("shopProducts").size());
        assertEquals("anna.schmidt@example.org", call(bridge, page, "GetMeinJenaUser", "{}").path("email").asText());
        ArrayNode lines = JSON.createArrayNode();
        for (JsonNode p : chosen.get("shopProducts")) {
            lines.addObject().put("uid", p.get("shopProduct").get("uid").asText()).put("amount", p.get("amount").asInt());
        }
        JsonNode bought = buy(lines);
        assertEquals(7.0, bought.get("shopPurchases").get(0).get("priceAmount").asDouble() + bought.get("shopPurchases").get(1).get("priceAmount").asDouble(), 0.001);

        // the page's other calls open what they name
        bridge.call("3", "OpenExternalBrowser", "{\"url\":\"https://www.nahverkehr-jena.de/agb\"}");
        assertEquals(Uri.parse("https://www.nahverkehr-jena.de/agb"), shadowOf(checkout).getNextStartedActivity().getData());
        bridge.call("4", "OpenInternalBrowser", "{\"url\":\"https://www.nahverkehr-jena.de/tarife\",\"title\":\"Tarife\"}");
        assertEquals("https://www.nahverkehr-jena.de/tarife", shadowOf(checkout).getNextStartedActivity().getStringExtra("TargetUrl"));
        bridge.call("5", "ShowPrivacy", "{}");
        assertEquals("e4891818-aa47-11e6-80f5-76304dec7eb7", shadowOf(checkout).getNextStartedActivity().getStringExtra("HtmlContentUid"));
        bridge.call("6", "ShowGtc", "{}");
        assertEquals("e4891732-aa47-11e6-80f5-76304dec7eb7", shadowOf(checkout).getNextStartedActivity().getStringExtra("HtmlContentUid"));
        bridge.call("7", "OpenPage", "{\"page\":\"account_detail\",\"parameters\":{\"page\":\"email\"}}");
        assertEquals(AccountsDetailWebViewActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        bridge.call("8", "ExitWithError", "{\"title\":\"Fehler\",\"message\":\"Zahlung abgelehnt\"}");
        Intent exit = shadowOf(checkout).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("START_TICKET_LANDING_PAGE", false));

        // S6: PurchaseSuccess stores the purchases and leads through the animation to the tickets tab
        bridge.call("9", "PurchaseSuccess", bought.toString());
        waitUntil(() -> peekNext() != null);
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PurchaseSuccessfulAnimationActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(bought.get("shopPurchases").get(0).get("uid").asText(), success.getStringExtra("TICKET_UID"));
        assertEquals(3, ShopManager.Companion.getInstance(app).getActivePurchasesThreaded().toBlocking().first().size());
        Activity tickets = startAndFollow(success, 3500);
        assertEquals(MainActivity.class, tickets.getClass());
        waitUntil(() -> texts(tickets.findViewById(R.id.tabBar)).contains("3"));

        // the tickets tab opens its page of bought tickets on the bought one, with its QR code; a tap shows it full screen
        String boughtName = bought.get("shopPurchases").get(0).get("name").asText();
        waitUntil(() -> {
            View tab = shownPage(tickets.findViewById(R.id.purchase_landing_page_pager));
            View ticket = tab == null ? null : shownPage(tab.findViewById(R.id.purchasesViewPager));
            return ticket != null && texts(ticket).contains(boughtName) && ticket.findViewById(R.id.bathTicketQrCodeImageView).isShown();
        });
        View ticket = shownPage(shownPage(tickets.findViewById(R.id.purchase_landing_page_pager)).findViewById(R.id.purchasesViewPager));
        assertTrue(texts(ticket).contains("Stadtgebiet Jena"));
        assertTrue(texts(ticket).contains("bis Betriebsschluss"));
        ticket.findViewById(R.id.bathTicketQrCodeImageView).performClick();
        Intent qr = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrCodeImageFullscreenActivity.class.getName(), qr.getComponent().getClassName());
        Activity fullscreen = start(qr).get();
        waitUntil(() -> ((ImageView) fullscreen.findViewById(R.id.qrCodeImageFullscreenQrCodeImageView)).getDrawable() != null);
    }

    /** The pager's selected page (Robolectric draws nothing, so a pager never scrolls to it), else null. */
    private static View shownPage(View pager) {
        if (!(pager instanceof ViewPager) || !pager.isShown()) return null;
        ViewPager pages = (ViewPager) pager;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * pages.getWidth()) return pages.getChildAt(i);
        }
        return null;
    }

    /** Taps a product's tile (its amount goes up by one). */
    private static void choose(RecyclerView products, String name) {
        for (int i = 0; i < products.getChildCount(); i++) {
            View tile = products.getChildAt(i);
            if (texts(tile).contains(name)) {
                assertTrue(tile.findViewById(R.id.routePlannerTripTicketImageBackgroundContainer).performClick());
                runFor(300);
                return;
            }
        }
        throw new AssertionError("no product " + name);
    }

    private static Intent peekNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Calls the bridge as the page does and reads the answer the app hands back to the page's nativeCallback. */
    private static JsonNode call(WebAppInterface bridge, WebView page, String method, String parameters) throws Exception {
        bridge.call("c-" + method, method, parameters);
        runFor(200);
        String script = shadowOf(page).getLastLoadedUrl();
        String prefix = "javascript: window.nativeCallback(false, \"c-" + method + "\", ";
        assertTrue(script, script.startsWith(prefix));
        return JSON.readTree(script.substring(prefix.length(), script.length() - 1));
    }

    /** The page's purchase at the stand-in, with the user's auth token. */
    private static JsonNode buy(ArrayNode lines) throws Exception {
        String token = null;
        for (MiddlewareServer.Exchange x : middleware.exchanges()) if (x.authToken != null) token = x.authToken;
        HttpURLConnection c = (HttpURLConnection) new URL(middleware.url() + "/api/v1/shop/purchase").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Auth-Token", token);
        ObjectNode body = JSON.createObjectNode();
        body.set("products", lines);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return JSON.readTree(c.getInputStream());
    }
}
