// Stand-in for the team platform: one change of the components of a workspace (add, drop, or replace from a seed).
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;

public interface IComponentOpDescriptor {

	int ADD = 1;
	int DROP = 2;
	int REPLACE = 3;

	/** Creates descriptors. */
	Factory FACTORY = new Factory();

	int getKind();

	IComponentHandle getComponent();

	/** Where an added or replaced component's change history comes from. */
	IContextHandle getSeed();

	final class Factory {
		private Factory() {
		}

		public IComponentOpDescriptor addComponent(IComponentHandle component, IContextHandle seed, boolean detailedUpdates) {
			return descriptor(ADD, component, seed);
		}

		public IComponentOpDescriptor dropComponent(IComponentHandle component, boolean detailedUpdates) {
			return descriptor(DROP, component, null);
		}

		public IComponentOpDescriptor replaceComponent(IComponentHandle component, IContextHandle seed, boolean detailedUpdates) {
			return descriptor(REPLACE, component, seed);
		}

		private static IComponentOpDescriptor descriptor(final int kind, final IComponentHandle component, final IContextHandle seed) {
			return new IComponentOpDescriptor() {
				public int getKind() {
					return kind;
				}

				public IComponentHandle getComponent() {
					return component;
				}

				public IContextHandle getSeed() {
					return seed;
				}
			};
		}
	}
}
