// Stand-in for the team platform's UI: the base of the detail providers of source control problems (deliver, check-in).
package com.ibm.team.filesystem.ide.ui.process;

import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.ide.ui.advice.AdviceElementDetailProvider;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** The detail is what {@link #appendProblem} writes about the problem. */
public abstract class AbstractSourceControlAdvisorDetailProvider extends AdviceElementDetailProvider {

	private final IAdvisorInfo fInfo;

	protected AbstractSourceControlAdvisorDetailProvider(IAdvisorInfo info) {
		fInfo = info;
	}

	public IAdvisorInfo getInfo() {
		return fInfo;
	}

	protected abstract void appendProblem(IAdvisorInfo info, StringBuffer detailText, IProgressMonitor monitor);

	@Override
	public String getDetail(IProgressMonitor monitor) {
		StringBuffer detail = new StringBuffer();
		appendProblem(fInfo, detail, monitor);
		return detail.toString();
	}

	/** The root element of the problem's XML data; null when there is none or it is no XML. */
	public static Element getDataElement(String data) {
		if (data == null) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(data))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}
}
