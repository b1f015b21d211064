/*
 * Shows the splash layout and, on each start, either finishes at once when the intent carries the
 * EXIT extra or starts a Branch session with the intent's data and schedules navigation. After
 * SPLASH_DISPLAY_LENGTH milliseconds it opens onboarding, or the main screen when the stored
 * onboardingCompleted flag is true. A ServerDrivenDialogFetchedEvent received while in the
 * foreground sets a flag that is handed to the main screen. It only matters if the event arrives
 * before the delayed runnable fires.
 */
package de.zenlara.meinjena.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.ServerDrivenDialogFetchedEvent;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    // Duration of wait
    public static final int SPLASH_DISPLAY_LENGTH = 1000;

    public class Extra {
        public static final String EXIT = "EXIT";
    }
    /**
     * Read only when the delayed runnable fires, so an event arriving after that has no effect on
     * the launch.
     */
    private boolean startDashboardWithServerDrivenDialog = false;
    /**
     * Ignores the referring params and errors; shared by initSession and reInitSession.
     */
    private Branch.BranchReferralInitListener branchReferralInitListener= new Branch.BranchReferralInitListener(){
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDLog.i("onCreate");
        setContentView(R.layout.activity_splashscreen);
    }

    // handles the EXIT intent
    // returns true if activity is now finishing
    private boolean handleExitIntent(Intent intent) {
        // Checked in both onStart and onNewIntent, so an EXIT intent closes the splash before
        // anything else runs.
        if (intent.getBooleanExtra(SplashScreenActivity.Extra.EXIT, false)) {
            finish();
            return true;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Exiting early skips the Branch setup and navigation entirely.
        if (handleExitIntent(getIntent())) {
            return;
        }

        initBranch();
        startNextActivity();
    }

    private void initBranch(){
        Branch branch = Branch.getInstance();
        if(branch==null){
            return;
        }
        if (getIntent()!=null){
            branch.initSession(branchReferralInitListener, getIntent().getData(), this);
        } else {
            branch.initSession(branchReferralInitListener, null, this);
        }
    }

    private void startNextActivity() {
        // Each non-exit onStart schedules one launch; isFinishing stops it if the activity was
        // closed during the wait.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (isFinishing()) {
                    return;
                }

                Intent intent;
                // A missing key reads as false, so such users go to onboarding.
                boolean onboardingCompleted = UserDataManager.getInstance(SplashScreenActivity.this).getBoolean("onboardingCompleted", false);
                if (!onboardingCompleted) {
                    intent = new Intent(SplashScreenActivity.this, OnboardingActivity.class);
                    startActivity(intent);
                } else {
                    MainActivity.Companion.presentFromSplashScreen(SplashScreenActivity.this, startDashboardWithServerDrivenDialog);
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent lets the exit check and a later onStart see it.
        setIntent(intent);

        if (handleExitIntent(getIntent())) {
            return;
        }

        Branch.getInstance().reInitSession(this, branchReferralInitListener);
    }

    @Override
    public void onEvent(ServerDrivenDialogFetchedEvent event) {
        // In the background the event is left to the base class instead of setting the flag.
        if (!isActivityInForeground()) {
            super.onEvent(event);
            return;
        }
        startDashboardWithServerDrivenDialog = true;
    }
}
