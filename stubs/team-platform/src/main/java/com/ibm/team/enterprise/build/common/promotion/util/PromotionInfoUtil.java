// Stand-in for the enterprise promotion library: reads a promotion manifest.
package com.ibm.team.enterprise.build.common.promotion.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The manifest form read here:
 * <pre>
 * &lt;promotionInfo&gt;
 *   &lt;resource source="DEV.LOAD" target="PROD.LOAD"&gt;
 *     &lt;file name="PROG1" type="member" timestamp="1700000000000" scmLocation="comp/proj/zOSsrc/COBOL/PROG1.cbl"/&gt;
 *   &lt;/resource&gt;
 *   &lt;temporaryBuildMap slug="_buildableFileUUID=..._buildDefinitionUUID=..."/&gt;
 * &lt;/promotionInfo&gt;
 * </pre>
 */
public final class PromotionInfoUtil {

	private PromotionInfoUtil() {
	}

	public static PromotionInfo parsePromotionInfo(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		PromotionInfo info = new PromotionInfo();
		NodeList resources = document.getElementsByTagName("resource"); //$NON-NLS-1$
		for (int i = 0; i < resources.getLength(); i++) {
			Element element = (Element) resources.item(i);
			PromotionInfo.Resource resource = new PromotionInfo.Resource(element.getAttribute("source"), element.getAttribute("target")); //$NON-NLS-1$ //$NON-NLS-2$
			NodeList files = element.getElementsByTagName("file"); //$NON-NLS-1$
			for (int j = 0; j < files.getLength(); j++) {
				Element file = (Element) files.item(j);
				String timestamp = file.getAttribute("timestamp"); //$NON-NLS-1$
				resource.files.add(new PromotionInfo.File(file.getAttribute("name"), file.getAttribute("type"), //$NON-NLS-1$ //$NON-NLS-2$
						timestamp.length() == 0 ? 0L : Long.parseLong(timestamp), file.getAttribute("scmLocation"))); //$NON-NLS-1$
			}
			info.getPromotableResources().put(resource.getSourceResource(), resource);
		}
		NodeList maps = document.getElementsByTagName("temporaryBuildMap"); //$NON-NLS-1$
		for (int i = 0; i < maps.getLength(); i++) {
			info.getTemporaryBuildMaps().add(((Element) maps.item(i)).getAttribute("slug")); //$NON-NLS-1$
		}
		return info;
	}
}
