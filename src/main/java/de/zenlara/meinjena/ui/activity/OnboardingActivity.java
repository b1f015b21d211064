/*
 * Hosts the onboarding flow, starting with the welcome fragment, and sends the back key to the
 * splash screen instead of the previous activity.
 */
package de.zenlara.meinjena.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.fragment.OnboardingWelcomeFragment;

public class OnboardingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // After recreation the fragment manager restores the existing fragment, so the welcome
        // fragment is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.onboarding_frameLayout, new OnboardingWelcomeFragment())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // CLEAR_TOP removes any activities above an existing splash instance; the EXIT extra is
        // passed along for the splash screen to read.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        finish();
    }
}
