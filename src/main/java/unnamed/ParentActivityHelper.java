/*
 * Builds an Intent that reaches an activity's parent. Both intent builders get the parent's name
 * through getParentActivityName(Context, ComponentName), then look up the parent's own entry. A
 * parent with no parent of its own gets a main-activity launch intent; any other parent gets a
 * plain component intent. The last two methods pass the chosen intent straight to the Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Resolves the parent activity declared in the manifest for up navigation.
 */
public final class ParentActivityHelper {

	/**
	 * Prefers the platform's own parent intent and reads the parent name only when that intent is
	 * null. Returns null when no parent is named or when the parent's entry cannot be found.
	 */
	public static Intent resolveUpIntent(Activity activity) {
		Intent parentActivityIntent = activity.getParentActivityIntent();
		if (parentActivityIntent != null) {
			return parentActivityIntent;
		}

		final String parentName = getParentActivityName(activity);
		if (parentName == null) {
			return null;
		}

		final ComponentName target = new ComponentName(activity, parentName);
		try {
			if (getParentActivityName(activity, target) == null) {
				// The parent declares no parent of its own, so it is launched as a main activity.
				return Intent.makeMainActivity(target);
			}
			return new Intent().setComponent(target);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Unlike resolveUpIntent, this lets a lookup failure propagate to the caller, and it builds
	 * the target in the source component's package.
	 */
	public static Intent resolveParentIntent(Context sourceContext, ComponentName sourceActivityName)
			throws PackageManager.NameNotFoundException {
		final String parentActivity = getParentActivityName(sourceContext, sourceActivityName);
		if (parentActivity == null) {
			return null;
		}
		final ComponentName target = new ComponentName(sourceActivityName.getPackageName(), parentActivity);
		if (getParentActivityName(sourceContext, target) == null) {
			// The parent declares no parent of its own, so it is launched as a main activity.
			return Intent.makeMainActivity(target);
		}
		return new Intent().setComponent(target);
	}

	/**
	 * Turns the checked lookup failure for the activity's own entry into an unchecked
	 * IllegalArgumentException, so callers need no catch.
	 */
	public static String getParentActivityName(Activity activity) {
		try {
			return getParentActivityName(activity, activity.getComponentName());
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String getParentActivityName(Context context, ComponentName component)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		int flag;
		// Meta-data and disabled components, plus direct-boot matching on newer releases
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			flag = 269222528;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			flag = 787072;
		} else {
			flag = 640;
		}
		ActivityInfo info = pm.getActivityInfo(component, flag);
		// The manifest's parentActivityName attribute takes precedence; the meta-data key is read
		// only when that attribute is null.
		if (info.parentActivityName != null) {
			return info.parentActivityName;
		}
		if (info.metaData == null) {
			return null;
		}
		String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
		if (parentActivity == null) {
			return null;
		}
		// A leading dot marks a name relative to the package: with package a.b, ".Home" becomes
		// "a.b.Home".
		if (parentActivity.charAt(0) == '.') {
			parentActivity = context.getPackageName() + parentActivity;
		}
		return parentActivity;
	}

	public static void navigateUp(Activity activity, Intent upIntent) {
		activity.navigateUpTo(upIntent);
	}

	public static boolean shouldRecreateTaskUp(Activity activity, Intent targetIntent) {
		return activity.shouldUpRecreateTask(targetIntent);
	}
}
