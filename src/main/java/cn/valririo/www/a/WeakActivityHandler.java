/*
 * Handler base that reaches its activity only through a WeakReference, so pending messages do not
 * keep the activity alive; subclasses must expect get() to return null.
 */
package cn.valririo.www.a;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 持有弱引用的Activity
 * 
 */
public class WeakActivityHandler extends Handler {

	protected final WeakReference<Activity> activityRef;

	public WeakActivityHandler(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

}
