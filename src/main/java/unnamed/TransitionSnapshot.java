/*
 * values is keyed by property name, and view is the view they came from.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a transition captured for one view.
 */
class TransitionSnapshot {
	View view;

	final Map<String, Object> values = new HashMap<String, Object>();
}
