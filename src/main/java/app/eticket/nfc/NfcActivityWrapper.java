/*
 * Process-wide access to the device's NFC adapter that puts an activity into reader mode or
 * foreground dispatch. getInstance lazily creates one wrapper around the application context, and
 * the constructor stores the default adapter in a static field. That field is null on devices
 * without NFC, and the reader-mode and dispatch methods then return early. readerActivity
 * remembers where reader mode was last enabled, so startReaderMode first turns it off there before
 * enabling it on the new activity.
 */
package app.eticket.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;

import app.eticket.nfc.datatypes.NfcDeviceStatus;

public class NfcActivityWrapper extends ContextWrapper
{
	public static NfcActivityWrapper instance;
	/**
	 * Activity that reader mode was last enabled on; disableReaderMode clears it when NFC is on.
	 */
	public Activity readerActivity = null;
	public static NfcAdapter adapter;

	public NfcActivityWrapper(Context base)
	{
		super(base);
		adapter = NfcAdapter.getDefaultAdapter(base);
	}
	public static NfcActivityWrapper getInstance(Context base)
	{
		if(instance == null)
		{
			// Wrapping the application context rather than the passed context keeps the static
			// instance from holding on to an activity.
			instance = new NfcActivityWrapper(base.getApplicationContext());
		}
		return instance;
	}
	public final void startReaderMode(Activity activity, NfcAdapter.ReaderCallback readerCallback, boolean silent)
	{
		if(adapter == null) return;

		disableReaderMode(readerActivity);
		readerActivity = activity;

		// Every mode skips the NDEF check; silent mode also turns off the platform sound.
		int currentMode = silent? (NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK): (NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK);
		currentMode |= silent? NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS: 0;
		// Reader mode reports only NFC-A tags to the callback.
		currentMode |= NfcAdapter.FLAG_READER_NFC_A; // nur NFC-A Tags

		Bundle options = new Bundle();
		// The system checks every 1000 ms whether the tag is still present.
		options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 1000); // in ms

		adapter.enableReaderMode(activity, readerCallback, currentMode, options);
	}
	public void disableForegroundDispatch(Activity activity)
	{
		if(adapter != null) adapter.disableForegroundDispatch(activity);
	}
	public void disableReaderMode(Activity activity)
	{
		if(adapter == null) return;
		// While NFC is switched off, nothing is disabled and readerActivity stays set.
		if(!adapter.isEnabled()) return;

		if(readerActivity != null)
		{
			// A destroyed activity is skipped, but readerActivity is cleared either way.
			if(!readerActivity.isDestroyed()) adapter.disableReaderMode(readerActivity);
			readerActivity = null;
		}
		if(activity != null)
		{
			if(!activity.isDestroyed()) adapter.disableReaderMode(activity);
		}
	}
	public void enableForegroundDispatch(Activity activity)
	{
		enableForegroundDispatch(activity, activity.getClass());
	}
	public void enableForegroundDispatch(Activity activity, Class<?> foregroundClass)
	{
		/*
		 * Abbruch, falls kein NFC im Android Gerät verbaut ist
		 */
		if(NfcDeviceStatus.fromAdapter(adapter).hasValue(NfcDeviceStatus.STATE_NO_NFC)) return;

		Context context = activity.getApplicationContext();
		Intent intent = new Intent(activity.getApplicationContext(), foregroundClass);
		// SINGLE_TOP together with CLEAR_TOP delivers the tag intent to the running activity
		// instance through onNewIntent instead of starting a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// From Android 12 a PendingIntent must state its mutability. It is mutable so the system
		// can add the tag extras to it.
		PendingIntent pendingIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
				PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE):
				PendingIntent.getActivity(context, 0, intent, 0);

		IntentFilter[] writingTagFilters = new IntentFilter[] { 
				new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
				new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
				new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
		};
		// Zur Detektion benutzte Technologie Tags (NfcA und IsoDep)
		String[][] techList = new String[][] { new String[] { NfcA.class.getName(), IsoDep.class.getName() } };

		// The single inner tech array means a tag must support both NfcA and IsoDep to match.
		adapter.enableForegroundDispatch(activity, pendingIntent, writingTagFilters, techList);
	}
	public void enableReaderModeActive(Activity activity, NfcAdapter.ReaderCallback readerCallback)
	{
		startReaderMode(activity, readerCallback, false);
	}
	public void enableReaderModeSilent(Activity activity)
	{
		/*
		 * ReaderMode ohne Systemton; erkannte Tags werden (ab API 24) ignoriert.
		 */
		NfcAdapter.ReaderCallback ignoringReaderCallback = new NfcAdapter.ReaderCallback()
		{
			@Override
			public void onTagDiscovered(Tag tag)
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					// The tag is ignored until it leaves the field. With a debounce of 0 ms it is
					// reported again as soon as it returns.
					adapter.ignore(tag, 0, null, null);
				}
			}
		};

		startReaderMode(activity, ignoringReaderCallback, true);
	}
	/**
	 * Wraps the current adapter state; see NfcDeviceStatus.fromAdapter for the possible values.
	 */
	public NfcDeviceStatus getNfcDeviceStatus()
	{
		return NfcDeviceStatus.fromAdapter(adapter);
	}
}
