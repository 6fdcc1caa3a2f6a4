// Stand-in for the SCM client: reads a repository registry file (repositories and how to log in to them).
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.filesystem.client.util.IRepositoryRecord;
import com.ibm.team.repository.common.util.ObfuscationHelper;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The file lists {@code <repository url="..." username="..." password="..." certificateLocation="..."
 * smartCard="true|false"/>} elements inside a {@code <repositories>} element; a password may be
 * obfuscated (ObfuscationHelper) or plain. A file that cannot be read gives no records.
 */
public class RepositoryRegistry {

	private final List<IRepositoryRecord> records = new ArrayList<IRepositoryRecord>();

	public RepositoryRegistry(File registryFile) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			NodeList list = factory.newDocumentBuilder().parse(registryFile).getElementsByTagName("repository"); //$NON-NLS-1$
			for (int i = 0; i < list.getLength(); i++) {
				records.add(new Record((Element) list.item(i)));
			}
		} catch (Exception e) {
			records.clear();
		}
	}

	public Iterator<IRepositoryRecord> iterator() {
		return records.iterator();
	}

	private static final class Record implements IRepositoryRecord {
		private final Element element;

		Record(Element element) {
			this.element = element;
		}

		private String attribute(String name) {
			String value = element.getAttribute(name);
			return value.length() == 0 ? null : value;
		}

		public String getUrl() {
			return attribute("url"); //$NON-NLS-1$
		}

		public String getUsername() {
			return attribute("username"); //$NON-NLS-1$
		}

		public String getPassword() {
			String password = attribute("password"); //$NON-NLS-1$
			if (password == null) {
				return null;
			}
			try {
				return ObfuscationHelper.decryptString(password);
			} catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
				return password;
			}
		}

		public String getCertficiateLocation() {
			return attribute("certificateLocation"); //$NON-NLS-1$
		}

		public boolean isSmartCard() {
			return Boolean.parseBoolean(attribute("smartCard")); //$NON-NLS-1$
		}
	}
}
