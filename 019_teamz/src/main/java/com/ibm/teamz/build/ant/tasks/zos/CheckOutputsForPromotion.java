package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.enterprise.build.common.promotion.IPromotableFile;
import com.ibm.team.enterprise.build.common.promotion.IPromotableResource;
import com.ibm.team.enterprise.build.common.promotion.util.PromotionInfo;
import com.ibm.team.enterprise.build.common.promotion.util.PromotionInfoUtil;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.jni.ISPFStatistics;
import com.ibm.teamz.build.ant.zos.exceptions.UndefinedRecordFormatException;
import com.ibm.teamz.build.ant.zos.utils.CheckAccessUtil;
import com.ibm.teamz.build.ant.zos.utils.SSISupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;

/**
 * This Ant task obtains a list of the inputs and outputs of a promotion from
 * the manifest file, checks the timestamps recorded in the manifest against
 * the actual files and members, and verifies that the tool has access to the
 * datasets.
 */
public class CheckOutputsForPromotion extends AbstractCheckAccess {
	
    // Container Names
    public static final String CONTAINER_TYPE_SEQUENTIAL = "Sequentials";//$NON-NLS-1$
    
	// when true, the timestamps in the manifest are not checked against the actual files and members
	private boolean skipTimestampCheck = false;

	// replace the framework log used by NLS with MyFrameworkLog
	static {
		try {
			// Same NLS log replacement as in the deployment task. Whichever class loads first sets
			// the field, and failures are silently ignored.
			Field frameworkLog = NLS.class.getDeclaredField("frameworkLog");  //$NON-NLS-1$
			frameworkLog.setAccessible(true);
			MyFrameworkLog myLog = new MyFrameworkLog();
			frameworkLog.set(null, myLog);
		}
		catch (Exception ee) {
			// ignore any exception if the NLS framework log can't be replaced
		}
	}

	/**
	 * @return the skipTimestampCheck
	 */
	public boolean isSkipTimestampCheck() {
		return skipTimestampCheck;
	}

	/**
	 * @param skipTimestampCheck the skipTimestampCheck to set
	 */
	public void setSkipTimestampCheck(boolean skipTimestampCheck) {
		this.skipTimestampCheck = skipTimestampCheck;
	}

	/*
	 * Execute method.
	 * 
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() throws BuildException {
		
		checkAntDebugOption();

		File manifestFile = validateManifest();

		// The manifest is read and timestamps are compared even when the access check is skipped.
		// A timestamp mismatch fails the build before the native call.
		try {
			readManifestFile(manifestFile);
		}
		catch (Exception e) {
			throw new BuildException(e);
		}
		
		// Invokes the native code to verify access to the files.
		if (!isSkipAccessCheck()) {
			executeNativeCode();
		}
	}

	/**
	 * This method parses the manifest for the promotable resources.
	 * From that we obtain the input and output datasets and HFS files.
	 * 
	 * Unless the timestamp check is skipped, the timestamps of the HFS files
	 * and of the non-sequential dataset members are compared with the
	 * timestamps recorded in the manifest.
	 * 
	 * @param f
	 *            - The input XML file from which to retrieve output file
	 *            locations
	 * @throws TransformerFactoryConfigurationError
	 * @throws Exception
	 */
	private void readManifestFile(File f)
			throws TransformerFactoryConfigurationError, Exception {

		// Parse the packaging manifest
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness and the entity settings apply only to this parse. The document is
		// then serialized back to text, because PromotionInfoUtil takes a string.
		factory.setNamespaceAware(true);
		// do not resolve external entities or external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		factory.setExpandEntityReferences(false);
		
		// DOM document
		Document document = factory.newDocumentBuilder().parse(f);

		// Now we create a String representing the XML document currently in the DOM document.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
		Result result = new StreamResult(outputStream);
		Source source = new DOMSource(document);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.transform(source, result);
		// A Transformer with no output properties set writes XML in UTF-8, which matches the
		// charset used here to turn the bytes back into a string.
		String xmlString = outputStream.toString("UTF-8");
		PromotionInfo pi = PromotionInfoUtil.parsePromotionInfo(xmlString);

		// a list of HFS files, each one is a full relative path to an HFS file or directory that needs to be promoted
		List<String> hfsFiles = new ArrayList<String>();

		Map<String, IPromotableResource> map = pi.getPromotableResources();
		Set<String> keys = map.keySet();
		for (String key : keys) {
			
			IPromotableResource res = map.get(key);
			String sourceRes = res.getSourceResource();
			String targetRes = res.getTargetResource();
			log("source: " + sourceRes, Project.MSG_DEBUG); //$NON-NLS-1$
			log("target: " + targetRes, Project.MSG_DEBUG); //$NON-NLS-1$

			// isSequential becomes true if any file of the resource is sequential, which keeps the
			// resource itself from being added as a partitioned dataset below.
			Boolean isSequential = false;
			int numHFSPromotableFiles = 0;
			for (IPromotableFile promotableFile : res.getFiles()) {
				// for datasets the type is "sequential" or "partitioned", for HFS files it is "file"
				if (promotableFile.getType().equalsIgnoreCase("sequential")) { //$NON-NLS-1$
					isSequential = true;
					String member = promotableFile.getName();
					// For example, source A.SEQ with name X gives input A.SEQ.X. An empty or
					// missing name uses the resource name alone.
					if (member != null && member.length() > 0) {
						getInputs().add(sourceRes + "." + member); //$NON-NLS-1$
						getOutputs().add(targetRes + "." +  member); //$NON-NLS-1$
					}
					else {
						getInputs().add(sourceRes); 
						getOutputs().add(targetRes);
					}
				}
				else if ("file".equalsIgnoreCase(promotableFile.getType())) {
					numHFSPromotableFiles += 1;
					// prepare the relative name of the file. the root comes from team.enterprise.promotion.hfs.outputdir.source
					StringBuilder relativePath = new StringBuilder(100); 
					relativePath.append(sourceRes);
					// An empty source resource means the file sits directly under the source root,
					// so no separator is added. Source bin with name run.sh gives bin/run.sh; an
					// empty source gives run.sh.
					if (!sourceRes.isEmpty() && !sourceRes.endsWith(File.separator)) {
						relativePath.append(File.separator);
					}
					relativePath.append(promotableFile.getName());
					// if file name is **, all the files under directory should be promoted
					if (promotableFile.getName().equals("**")) { //$NON-NLS-1$
						// don't add an empty root to the HFS files list
						if (!sourceRes.isEmpty()) {
							hfsFiles.add(sourceRes);
						}
						// make a recursive fileset on the root to get all files under it
						
						FileSet hfsFileSet = new FileSet();
						hfsFileSet.setDir(getSrcDir());
						hfsFileSet.setProject(getProject());
						hfsFileSet.createInclude().setName(relativePath.toString());
						String[] resolvedFiles = hfsFileSet.getDirectoryScanner().getIncludedFiles();
						for (String relativeFile : resolvedFiles) {
							hfsFiles.add(relativeFile);
						}
					} else {
						hfsFiles.add(relativePath.toString());
					}
				}
			}
			
			// if the resource is not sequential and has files other than HFS files,
			// add the partitioned dataset to the lists of inputs and outputs
			if (!isSequential && numHFSPromotableFiles < res.getFiles().size()) {
				// This line is reached only when at least one file is neither sequential nor HFS.
				// For example, three files of which one is HFS add the dataset once, while a
				// resource holding only HFS files adds nothing here.
				getInputs().add(sourceRes);
				getOutputs().add(targetRes);
			}

			if (!isSkipTimestampCheck()) {
				// check timestamps of all files or datasets members
				List<IPromotableFile> files = res.getFiles();
				if (files != null) {
					String srcDirString = null; // lazy init
					for (IPromotableFile file : files) {
						String memberName = file.getName();
						String type = file.getType(); // For a non-PDS dataset, the type is sequential, 
												      // for PDS, the type is partitioned, 
												      // and for a file, it is file
						
						if ("file".equalsIgnoreCase(type)) {
							// The source root is resolved only when a file entry is met, because
							// getSrcDir fails when its property is unset or the directory does not
							// exist.
							if (srcDirString == null) {
								srcDirString = getSrcDir().getAbsolutePath();
							}
							// this is a full relative HFS file name
							StringBuilder fullName = new StringBuilder();
							fullName.append(sourceRes); 
							// For a ** entry the timestamp check targets the directory named by
							// sourceRes itself, not the files the scanner found.
							if (!"**".equals(memberName)) { //$NON-NLS-1$
								if (fullName.length() > 0 && fullName.charAt(fullName.length()-1) != File.separatorChar) {
									fullName.append(File.separatorChar);
								}
								fullName.append(memberName);
							}
							long timestamp = file.getTimestamp();
							// A zero manifest timestamp is treated as missing and fails the build.
							// The same rule applies to members below.
							if (timestamp != 0) {
								long actualTimestamp = CheckAccessUtil.lastModifiedHFS(new File(srcDirString, fullName.toString()));
								log(fullName + ": timestamp(manifest)=" + timestamp + " timestamp(ISPF Stats/SSI)=" + actualTimestamp, Project.MSG_DEBUG); //$NON-NLS-1$ //$NON-NLS-2$
								// do not compare timestamps with rounding to seconds 
								if (timestamp != actualTimestamp) {
									String errorMessage = NLS.bind(Messages.TIMESTAMPS_DO_NOT_MATCH_HFS,
										new String[] { fullName.toString(), Long.toString(timestamp), Long.toString(actualTimestamp)});
									String additionalDetails = getAdditionalErrorDetail(files, file, res);
									if (additionalDetails != null) {
										errorMessage = errorMessage + "   " + additionalDetails;
									}
									throw new BuildException(errorMessage);
								}
							}
							else {
								throw new BuildException(NLS.bind(Messages.TIMESTAMP_NOT_FOUND_IN_MANIFEST, 
									fullName.toString()));
							}
						}
						else if (!type.equalsIgnoreCase("sequential")) {  //$NON-NLS-1$
							// For a non-sequential dataset, we check the "timestamp" from the manifest
							// against the member's timestamp from the ISPF Stats or SSI.
							
							// The fullDsName is the FQN of the member
							
							String fullDsName = sourceRes + "(" + memberName + ")";  //$NON-NLS-1$ //$NON-NLS-2$
							long timestamp = file.getTimestamp();
							if (timestamp != 0) {
								
								long statsTimestamp = 0L;
								ISPFStatistics stats = null;
								
								// Try the ISPF statistics first
								try {
									// ISPF statistics are tried first. Only
									// UndefinedRecordFormatException falls back to SSI. Any other
									// exception fails the build with that exception kept as the
									// cause. An exception thrown from inside the SSI
									// fallback is not caught by the next clause and propagates out
									// of the task.
									stats = new ISPFStatistics(sourceRes, memberName);
									// timestamps are in milliseconds
									statsTimestamp = stats.getModificationDate().getTime();								
								} catch (UndefinedRecordFormatException ure) {
									
									// if the dataset is 'undefined format', try getting the timestamp 
									// through SSI
									SSISupport ssi = new SSISupport(sourceRes, memberName);
									statsTimestamp = ssi.getTimestamp();
									
									if (statsTimestamp == 0L) {
										log(NLS.bind(Messages.SSI_NOT_FOUND, fullDsName), Project.MSG_INFO);
									}
								} catch (Exception e) {
									throw new BuildException(NLS.bind(Messages.TIMESTAMP_NOT_FOUND_IN_ISPF_STATS_OR_SSI, fullDsName), e);
								}
								
								// If both ISPF stats and SSI returned 0 - there is a problem. 
								if (statsTimestamp == 0L) {
									throw new BuildException(NLS.bind(Messages.TIMESTAMP_NOT_FOUND_IN_ISPF_STATS_OR_SSI, fullDsName));
								}
								
								// Member timestamps are compared in whole seconds, so 12345 ms and
								// 12999 ms both give 12 and match. HFS files above require an
								// exact millisecond match instead.
								log(fullDsName + ": timestamp(manifest)=" + timestamp + " timestamp(ISPF Stats/SSI)=" + statsTimestamp, Project.MSG_DEBUG);  //$NON-NLS-1$ //$NON-NLS-2$
								
								// divide by 1000 so that we only compare seconds
								if (statsTimestamp/1000 != timestamp/1000) {
									
									String errorMessage = NLS.bind(Messages.TIMESTAMPS_DO_NOT_MATCH,
										new String[] { fullDsName, Long.toString(timestamp), Long.toString(statsTimestamp)});
									
									String additionalDetails = getAdditionalErrorDetail(files, file, res);
									if (additionalDetails != null) {
										errorMessage = errorMessage + "   " + additionalDetails;
									}
									throw new BuildException(errorMessage);									
								}
							}
							else {
								throw new BuildException(NLS.bind(Messages.TIMESTAMP_NOT_FOUND_IN_MANIFEST, 
									fullDsName));
							}
						}
					}
				}
			}
		}

		// process HFS files. Algorithm:
		// for each file from the HFS list of files, attach it to srcDirString, targetDirString - use them as input and output
		if (!hfsFiles.isEmpty()) {
			// Each relative path is joined to both roots, so inputs and outputs pair up by index.
			// For example, bin/run.sh with roots /src and /tgt gives /src/bin/run.sh and
			// /tgt/bin/run.sh.
			String srcDirString = getSrcDir().getAbsolutePath();
			String targetDirString = getTargetDir().getAbsolutePath();
			// make sure both roots end with File.separator
			if (!srcDirString.endsWith(File.separator)) {
				srcDirString = srcDirString + File.separator;
			}
			if (!targetDirString.endsWith(File.separator)) {
				targetDirString = targetDirString + File.separator;
			}
			for (String relativeFile : hfsFiles) {
				log("Adding " + relativeFile + " to HFS outputs list", Project.MSG_DEBUG);//$NON-NLS-1$
				// put the source files on input list and target HFS files (under targetDirString) on output list
				getHFSInputs().add(srcDirString + relativeFile);
				getHFSOutputs().add(targetDirString + relativeFile);
			}
		}
	}

    // source and target directory for HFS inputs and outputs
    private File srcDir;
    private File targetDir;
    
    private File getSrcDir() {
    	if (srcDir == null) {
    		String srcDirString = getProject().getProperty("team.enterprise.promotion.hfs.outputdir.source"); //$NON-NLS-1$
    		// An unset source property or a missing directory stops the build. The File is cached
    		// after the first successful lookup.
    		if (srcDirString == null) {
    	    	throw new BuildException(Messages.PromoteHFSFilesTask_SOURCE_DIR_NOT_SPECIFIED);
    		}
    		
    		srcDir = new File(srcDirString);
    		
    		if (!srcDir.exists()) {
    			throw new BuildException(NLS.bind(Messages.PromoteHFSFilesTask_DIR_DOES_NOT_EXIST, srcDirString));
    		}
    	}
    	return srcDir;
    }
    private File getTargetDir() {
    	if (targetDir == null) {
    		String targetDirString = getProject().getProperty("team.enterprise.promotion.hfs.outputdir.target"); //$NON-NLS-1$
    		// Only a missing property is rejected here; unlike the source root, the target
    		// directory need not exist.
    		if (targetDirString == null) {
    	    	throw new BuildException(Messages.PromoteHFSFilesTask_TARGET_DIR_NOT_SPECIFIED);
    		}
    		targetDir = new File(targetDirString);
    	}
    	return targetDir;
    }
    
    /**
     * Builds an extra error detail when the failing file's name occurs two or more times in the
     * same resource, counting the file itself, and lists the SCM location of each match. Returns
     * null for a null or empty name, a unique name, or fewer than two files.
     */
    private String getAdditionalErrorDetail(List<IPromotableFile> files, IPromotableFile aFile, IPromotableResource resource) {
    	if (files.size() >= 2 && aFile != null && aFile.getName() != null && !aFile.getName().isEmpty()) {
    		// try to find a duplicate of aFile
    		List<IPromotableFile> conflictFiles = new ArrayList<IPromotableFile>(3);
    		for (IPromotableFile file : files) {
    			if (aFile.getName().equals(file.getName())) {
    				conflictFiles.add(file);
    			}
    		}
    		if (conflictFiles.size() < 2) {
    			return null;
    		}
    		
    		StringBuilder buffer = new StringBuilder();
    		for (Iterator<IPromotableFile> iterator = conflictFiles.iterator(); iterator.hasNext(); ) {
    			buffer.append(iterator.next().getScmLocation());
    			if (iterator.hasNext()) {
    				buffer.append(", ");
    			}
    		}
    		return NLS.bind(Messages.ERROR_PROMOTION_DUPLICATE_OUTPUT, new String[] {buffer.toString(), aFile.getName(), resource.getSourceResource()});
    	}
    	return null;
    }
}
