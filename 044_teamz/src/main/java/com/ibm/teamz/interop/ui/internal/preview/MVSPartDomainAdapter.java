/*
 * Lets the preview framework show IMVSPart objects: non-IMVSPart objects convert to null, while
 * HTML, text and title are built here for IMVSPart input and left to DomainAdapter otherwise. Text
 * and title are both the part's name.
 */
package com.ibm.teamz.interop.ui.internal.preview;

import com.ibm.team.jface.preview.DomainAdapter;
import com.ibm.team.jface.preview.HTMLGenerator;
import com.ibm.team.jface.preview.IDomainAdapter;
import com.ibm.teamz.interop.ui.IMVSPart;

import java.util.HashMap;

public class MVSPartDomainAdapter extends DomainAdapter {
	
	protected Object convertToDomainObject(Object object) {
		return (object instanceof IMVSPart ? object : null);
	}

	@Override
	public void generateContentAsHTML(HashMap htmlHeader, StringBuffer out,
			Object input, IDomainAdapter.Info info) {
		if (input instanceof IMVSPart) {
			HTMLGenerator generator = new MVSPartHTMLGenerator((IMVSPart)input);
			generator.generate(htmlHeader, out, info);
		}

		// Runs for every input, so an IMVSPart's generated HTML is followed by the base class's
		// call on the same buffer.
		super.generateContentAsHTML(htmlHeader, out, input, info);
	}
	
	@Override
	public String generateContentAsText(Object input) {
		if (input instanceof IMVSPart)
			return ((IMVSPart)input).getName();

		return super.generateContentAsText(input);
	}

	@Override
	public String generateTitle(Object input) {
		if (input instanceof IMVSPart)
			return ((IMVSPart)input).getName();

		return super.generateTitle(input);
	}
}
