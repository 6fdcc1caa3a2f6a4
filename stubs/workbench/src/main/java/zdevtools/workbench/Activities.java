// Stand-in for the Eclipse workbench: activity support without activities (every contribution is shown).
package zdevtools.workbench;

import java.util.Collections;
import java.util.Set;

import org.eclipse.ui.activities.IActivityManager;
import org.eclipse.ui.activities.IIdentifier;

/** The host defines no activities: every identifier is enabled and no activity filters anything. */
final class Activities {

	private final IActivityManager fManager = StandIn.of(new Manager(), IActivityManager.class);

	public IActivityManager getActivityManager() {
		return fManager;
	}

	/** No trigger points: nothing asks the user to enable an activity. */
	public org.eclipse.ui.activities.ITriggerPointManager getTriggerPointManager() {
		return StandIn.inert(org.eclipse.ui.activities.ITriggerPointManager.class);
	}

	static final class Manager {

		public IIdentifier getIdentifier(final String id) {
			return StandIn.of(new Identifier(id), IIdentifier.class);
		}

		public Set<String> getDefinedActivityIds() {
			return Collections.emptySet();
		}

		public Set<String> getEnabledActivityIds() {
			return Collections.emptySet();
		}

		public Set<String> getDefinedCategoryIds() {
			return Collections.emptySet();
		}
	}

	static final class Identifier {

		private final String fId;

		Identifier(String id) {
			fId = id;
		}

		public String getId() {
			return fId;
		}

		public boolean isEnabled() {
			return true;
		}

		public Set<String> getActivityIds() {
			return Collections.emptySet();
		}
	}
}
