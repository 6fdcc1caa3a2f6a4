package com.ibm.teamz.dependencyset.common.util;

import com.ibm.teamz.buildmap.common.IBuildFile;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.dependencyset.common.IDependencySet;
import com.ibm.teamz.dependencyset.common.impl.DependencySet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converts dependency sets to and from build map form and compares them against recorded build
 * inputs.
 */
public class DependencySetUtil {
	public static final String DEPENDENCY_NS = "http://www.ibm.com/teamz/build/dependencyset";
	public static final String DS_PREFIX = "ds:";

	public static Element getDependencySetElement(IDependencySet dependencySet,
			Document buildableFilesDoc) {
		
		// Same namespace and unqualified rebuild attribute that BuildReportGenerator reads back.
		Element dependencySetElement = buildableFilesDoc.createElementNS(DEPENDENCY_NS, DS_PREFIX + "dependency-set");
		
		dependencySetElement.setAttribute("rebuild",String.valueOf(dependencySet.isRebuild()));
		
		for(IBuildFile p : dependencySet.getPhysicalDependencies()){
			
			// Each physical dependency is written as an inputs-type file element.
			dependencySetElement.appendChild(BuildMapUtil.getFileElement(p,buildableFilesDoc,IBuildMap.FileType.INPUTS));
			
		}

		return dependencySetElement;
	}

	public static boolean compareDependencies(IDependencySet dependencySet,
			IBuildMap bm) {
		return compareDependencies(dependencySet, bm, false);
	}

	/**
	 * Compares the {@link IInput inputs} in an {@link IBuildMap} against the physical dependencies in the
	 * {@link IDependencySet}.
	 * 
	 * @param dependencySet The {@link IDependencySet} being compared.
	 * @param bm The {@link IBuildMap} being compared.
	 * @param compareStates Whether to compare states.
	 * @return true if they have the same number of dependencies and if each calculated dependency can be found in the
	 *         inputs.
	 */
	public static boolean compareDependencies(IDependencySet dependencySet,
			IBuildMap bm, boolean compareStates) {
		// No build map counts as a mismatch.
		if (bm == null)
			return false;
		Set<IInput> inputs = bm.getInputs();
		List<IBuildFile> physicalDependencies = dependencySet.getPhysicalDependencies();
		
		// files without a component but with a timestamp are left out of the comparison on both sides
		HashSet<IBuildFile> toRemove = new HashSet<IBuildFile>();
		// Removal edits the dependency set's list and the build map's input set in place; callers
		// see both shortened afterwards. getComponentName must not return null.
		for ( IBuildFile physDep : physicalDependencies ) {
			if ( physDep.getComponentName().equals("") && physDep.getTimestamp() != 0 )
				toRemove.add(physDep);
		}
		for ( IBuildFile remove : toRemove ) {
			physicalDependencies.remove(remove);
		}
		
		HashSet<IInput> toRemoveInput = new HashSet<IInput>();
		for ( IInput input : inputs ) {
			IBuildFile dep = (IBuildFile)input.getArtifact();
			if ( dep.getComponentName().equals("") && dep.getTimestamp() != 0 )
				toRemoveInput.add(input);
		}
		for ( IInput remove : toRemoveInput ) {
			inputs.remove(remove);
		}

		// Equal sizes plus every dependency found among the inputs is taken as a match.
		if (physicalDependencies.size() != inputs.size())
			return false;

		for (IBuildFile physDep : physicalDependencies) {
			boolean matched = false;
			for (IInput input : inputs) {
								
    			IBuildFile buildFile = (IBuildFile) input.getArtifact();
                // compareStates is passed straight to IBuildFile.equals.
                if (buildFile.equals(physDep,compareStates)) {
                    matched = true;
                    break;
                }
			}
			if (!matched)
				return false;
		}
		return true;
	}

	/**
	 * bm must not be null; dependencies follow the input set's iteration order.
	 */
	public static IDependencySet createDependencySetFromBuildMap(IBuildMap bm){
		List<IBuildFile> physicalDependencies = new ArrayList<IBuildFile>();
		Set<IInput> inputs = bm.getInputs();
		for (IInput input : inputs) {
			physicalDependencies.add((IBuildFile)input.getArtifact());
		}
		return new DependencySet(physicalDependencies);
	}
}
