/*
 * Holds the NFC hardware state as a plain int. fromAdapter yields STATE_NO_NFC for a null adapter
 * and otherwise only STATE_ON or STATE_OFF, based on isEnabled. The turning states and
 * STATE_UNKNOWN arise only through the public constructor.
 */
package app.eticket.nfc.datatypes;

import android.nfc.NfcAdapter;

/**
 * Zustand des NFC-Adapters. Die Werte 1 bis 4 entsprechen NfcAdapter.STATE_*,
 * ergänzt um STATE_NO_NFC (kein NFC im Gerät) und STATE_UNKNOWN.
 */
public class NfcDeviceStatus
{
	public static final int STATE_UNKNOWN = 0;
	/**
	 * A negative value cannot collide with 0 or the adapter states 1 to 4.
	 */
	public static final int STATE_NO_NFC = -1;
	public static final int STATE_OFF = 1;
	public static final int STATE_TURNING_ON = 2;
	public static final int STATE_ON = 3;
	public static final int STATE_TURNING_OFF = 4;
	public int state;
	public NfcDeviceStatus(int state)
	{
		this.state = state;
	}
	public static NfcDeviceStatus fromAdapter(NfcAdapter adapter)
	{
		if(adapter == null)
		{
			return new NfcDeviceStatus(NfcDeviceStatus.STATE_NO_NFC);
		} else if(adapter.isEnabled())
		{
			return new NfcDeviceStatus(NfcDeviceStatus.STATE_ON);
		} else
		{
			return new NfcDeviceStatus(NfcDeviceStatus.STATE_OFF);
		}
	}
	@Deprecated
	public boolean matchesState(int incomingState)
	{
		return (state == incomingState);
	}
	/**
	 * The same equality test as the deprecated matchesState.
	 */
	public boolean hasValue(int incomingValue)
	{
		return (state == incomingValue);
	}
	@Override
	public String toString()
	{
		if(matchesState(STATE_NO_NFC))
		{
			return "NfcDeviceStatus = STATE_NO_NFC";
		} else if(matchesState(STATE_UNKNOWN))
		{
			return "NfcDeviceStatus = STATE_UNKNOWN";
		} else if(matchesState(STATE_OFF))
		{
			return "NfcDeviceStatus = STATE_OFF";
		} else if(matchesState(STATE_TURNING_ON))
		{
			return "NfcDeviceStatus = STATE_TURNING_ON";
		} else if(matchesState(STATE_ON))
		{
			return "NfcDeviceStatus = STATE_ON";
		} else if(matchesState(STATE_TURNING_OFF))
		{
			return "NfcDeviceStatus = STATE_TURNING_OFF";
		} else
		{
			// Any value outside the constants, e.g. 7, prints as "NfcDeviceStatus = 7 (unknown)".
			return "NfcDeviceStatus = "+state+" (unknown)";
		}
	}
}
