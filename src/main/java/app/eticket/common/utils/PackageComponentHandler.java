/*
 * Reads and sets the enabled state of one component of this app's own package, named by class
 * name, through PackageManager. Every query asks PackageManager anew, so the result reflects any
 * change made by setEnabledState.
 */
package app.eticket.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageComponentHandler
{
	public final Context context;
	public final String componentClassName;

	public PackageComponentHandler(Context context, String componentClassName)
	{
		this.context = context;
		this.componentClassName = componentClassName;
	}
	public int getEnabledState()
	{
		PackageManager packageManager = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getPackageName(), componentClassName);
		// The value is one of the PackageManager COMPONENT_ENABLED_STATE_* constants and is logged
		// at debug level. DEFAULT means the manifest declaration applies.
		int componentEnabledState = packageManager.getComponentEnabledSetting(componentName);
		Log.d("PackageComponentHandler", "componentEnabledState for cls '"+this.componentClassName+"' = " + componentEnabledState);
		return componentEnabledState;
	}
	public boolean isStateDefault()
	{
		return getEnabledState() == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT;
	}
	public boolean isStateEnabled()
	{
		return getEnabledState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}
	/**
	 * Passing false sets DISABLED explicitly rather than restoring DEFAULT, so isStateDefault is
	 * false afterwards.
	 */
	public void setEnabledState(boolean enabled)
	{
		PackageManager packageManager = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getPackageName(), componentClassName);
		// DONT_KILL_APP keeps the running process alive while the component setting changes.
		packageManager.setComponentEnabledSetting(componentName,
				enabled? PackageManager.COMPONENT_ENABLED_STATE_ENABLED: PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}
}
