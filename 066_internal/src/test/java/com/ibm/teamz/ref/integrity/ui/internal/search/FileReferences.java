package com.ibm.teamz.ref.integrity.ui.internal.search;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.ref.integrity.ui.internal.search.langdefs.LanguageDefinitionTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

/** A resolver for the tests: files (by path) that name a language definition, kept in a map the test fills. */
public class FileReferences implements IReferenceResolver {

	/** Language definition name to the paths of the files that use it. */
	public static final Map<String, List<String>> FILES = new HashMap<String, List<String>>();

	public List<ReferenceTreeNode> referencesTo(List<Object> targets, ITeamRepository repo) {
		List<ReferenceTreeNode> found = new ArrayList<ReferenceTreeNode>();
		for (Object target : targets) {
			List<String> paths = FILES.get(((ILanguageDefinition) target).getName());
			if (paths != null) {
				LanguageDefinitionTreeNode node = new LanguageDefinitionTreeNode(target);
				List<TreeNode> children = new ArrayList<TreeNode>();
				for (String path : paths) {
					File file = new File(path);
					file.setParent(node);
					children.add(file);
				}
				node.setChildren(children.toArray(new TreeNode[children.size()]));
				found.add(node);
			}
		}
		return found;
	}

	public List<String> reReference(ArrayList<ReferenceTreeNode> references, Object newTarget, Object oldTarget) {
		return new ArrayList<String>();
	}

	public String getLoglabel() {
		return "Files";
	}

	/** A file that references the definition of its parent node. */
	static final class File extends ReferenceTreeNode {

		File(String path) {
			super(path);
		}

		public Image getImage() {
			return null;
		}

		public String getLabel() {
			return (String) getValue();
		}

		public void handleDoubleClick(IWorkbenchSite site) {
		}

		public boolean supportsAction(String action) {
			return false;
		}

		public void performAction(String action, IWorkbenchSite site) {
		}
	}
}
