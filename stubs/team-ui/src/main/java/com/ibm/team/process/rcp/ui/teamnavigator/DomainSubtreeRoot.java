// Stand-in for the team platform's UI: the root of one domain's subtree under a category element.
package com.ibm.team.process.rcp.ui.teamnavigator;

public class DomainSubtreeRoot {

	private final Domain fDomain;
	private final Object fCategoryElement;

	public DomainSubtreeRoot(Domain domain, Object categoryElement) {
		fDomain = domain;
		fCategoryElement = categoryElement;
	}

	public Domain getDomain() {
		return fDomain;
	}

	/** The element of the category this subtree is shown under, e.g. an IProjectAreaHandle. */
	public Object getCategoryElement() {
		return fCategoryElement;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DomainSubtreeRoot && ((DomainSubtreeRoot) obj).fDomain == fDomain
				&& ((DomainSubtreeRoot) obj).fCategoryElement.equals(fCategoryElement);
	}

	@Override
	public int hashCode() {
		return fDomain.hashCode() ^ fCategoryElement.hashCode();
	}
}
