// Stand-in for the team platform UI: base of the label-provider factories an element adapts to.
package com.ibm.team.jface.labelProviders;

public abstract class TypeLabelProviderAdapterFactory implements ITypeLabelProviderFactory {
}
