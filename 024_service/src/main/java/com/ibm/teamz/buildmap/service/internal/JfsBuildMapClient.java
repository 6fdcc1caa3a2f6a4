package com.ibm.teamz.buildmap.service.internal;

import com.ibm.teamz.jfs.commons.OAuthInfo;
import com.ibm.teamz.jfs.commons.ResourceUtil;
import com.ibm.teamz.jfs.commons.storage.Resource;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;

/**
 * Client for build map resources kept in the "teamz_buildmap" namespace; the namespace and
 * ResourceUtil are looked up once and cached per instance.
 */
@SuppressWarnings("restriction")
public class JfsBuildMapClient {

	private static final String INDEXING_RULES_RDF_RESOURCE_PATH = "/com/ibm/teamz/buildmap/service/internal/indexing_rules.rdf"; //$NON-NLS-1$
	private static final String INDEXING_RULES_RDF = "indexing_rules.rdf"; //$NON-NLS-1$
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	
	public static Log logger = LogFactory.getLog(JfsBuildMapClient.class);
	
	private ResourceUtil _resourceUtil = null;
	private Resource _namespace = null;
	
	private OAuthInfo oauthInfo = null;
	
	public JfsBuildMapClient(OAuthInfo info) {
		oauthInfo = info;
	}

	/**
	 * Always throws; updateBuildMap is the way to store a map.
	 */
	public void createNewBuildMap(IBuildMap buildmap) throws Exception {
		throw new Exception("This method is obsoleted."); //$NON-NLS-1$
	}
	
	public String createChangedFilesResource(String slug, String content) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		// Finds or creates the namespace but, unlike updateBuildMapResource, does not seed the
		// indexing rules resource when it has to create it.
		if(_namespace == null) {
			_namespace = resUtil.getNamespace("teamz_buildmap"); //$NON-NLS-1$
			if(_namespace == null) {
				_namespace = resUtil.createNamespace("teamz_buildmap"); //$NON-NLS-1$
			}
		}
		log(" namespace storage URI = " + _namespace.getStorageURI()); //$NON-NLS-1$
		log("create [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		Resource resource = resUtil.createResource(_namespace, slug, content);
		log("created resource [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$

		// Returns the new resource's last-modified value, not its content location.
		return resource.getLastModified();
	}

	/**
	 * Update buildmap by completely replacing the existing map with the new map.
	 * @param buildmap
	 * @param slug
	 * @return
	 * @throws Exception
	 */
	public Map<String,String> updateBuildMap(IBuildMap buildmap, String slug) throws Exception {
		if (buildmap == null) {
			throw new Exception("Build map should not be null."); //$NON-NLS-1$
		}
		
		// Keys are the slugs actually written and values are content locations relative to the
		// namespace path. The main map is always written; each "_inputs", "_outputs" and
		// "_parserOutputs" resource is written only when its set is non-empty.
		Map<String, String> contentlocs = new HashMap<String, String>();
		String nslug = slug;
		String cl = updateBuildMapResource(buildmap, nslug, IBuildMap.XmlType.BUILD);
		contentlocs.put(nslug, cl);
		if (!buildmap.getInputs().isEmpty() ) {
			nslug = slug + "_inputs"; //$NON-NLS-1$
			cl = updateBuildMapResource(buildmap, nslug, IBuildMap.XmlType.INPUTS);
			contentlocs.put(nslug, cl);
		}
		if (!buildmap.getOutputs().isEmpty() ) {
			nslug = slug + "_outputs"; //$NON-NLS-1$
			cl = updateBuildMapResource(buildmap, nslug, IBuildMap.XmlType.OUTPUTS);
			contentlocs.put(nslug, cl);
		}
		// Parser outputs are typed Object here, so they are stored only when they are a non-empty
		// Set.
		Object parserOutputs = buildmap.getParserOutputs();
		if (parserOutputs != null &&
			parserOutputs instanceof Set<?> &&
			!((Set<?>)parserOutputs).isEmpty()) {
			nslug = slug + "_parserOutputs"; //$NON-NLS-1$
			cl = updateBuildMapResource(buildmap, nslug, IBuildMap.XmlType.PARSER_OUTPUTS);
			contentlocs.put(nslug, cl);
		}
		
		return contentlocs;
	}
	
	/**
	 * Values are bare revision strings, not content locations. retrieveBuildMapRevision returns ""
	 * rather than null when there is no revision, so a key is present whenever the lookup
	 * succeeds.
	 */
	public Map<String,String> getContentLocations(String slug) throws Exception {

		Map<String, String> contentlocs = new HashMap<String, String>();
		String nslug = slug;
		String cl = retrieveBuildMapRevision(nslug);
		if (cl != null) {
			contentlocs.put(nslug, cl);
		}
		// A sub-resource that fails (e.g. not stored, as the inputs of a map without inputs) is
		// passed over on its own; the others are still looked up. A failure on the main slug
		// above still propagates.
		try {
			nslug = slug + "_inputs"; //$NON-NLS-1$
			cl = retrieveBuildMapRevision(nslug);
			if (cl != null) {
				contentlocs.put(nslug, cl);
			}
		} catch ( Exception e ) {
		}
		try {
			nslug = slug + "_outputs"; //$NON-NLS-1$
			cl = retrieveBuildMapRevision(nslug);
			if (cl != null) {
				contentlocs.put(nslug, cl);
			}
		} catch ( Exception e ) {
		}
		try {
			nslug = slug + "_parserOutputs"; //$NON-NLS-1$
			cl = retrieveBuildMapRevision(nslug);
			if (cl != null) {
				contentlocs.put(nslug, cl);
			}
		} catch ( Exception e ) {
		}
	
		return contentlocs;
	}	
	
	/**
	 * Creates or updates one XML part of the map under the slug and returns its content location
	 * relative to the namespace storage path.
	 */
	@SuppressWarnings("unused")
	private String updateBuildMapResource(IBuildMap buildmap, String slug, IBuildMap.XmlType xmlType) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(_namespace == null) {
			_namespace = resUtil.getNamespace("teamz_buildmap"); //$NON-NLS-1$
			if(_namespace == null) {
				_namespace = resUtil.createNamespace("teamz_buildmap"); //$NON-NLS-1$
				// The indexing rules resource is seeded only in the call that creates the
				// namespace, so it is never re-added to an existing namespace.
				if(_namespace != null) {
					resUtil.createResource(_namespace, INDEXING_RULES_RDF, Utils.getStringFromResource(INDEXING_RULES_RDF_RESOURCE_PATH, false));
				}
			}
		}
		log(" namespace storage URI = " + _namespace.getStorageURI()); //$NON-NLS-1$
		log("update [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		
		String cl = null;
		// first check if the resource already exists.  If so, update it.  Otherwise create it.
		if(slug != null && !(slug.trim().equals(""))) { //$NON-NLS-1$
			// check to see if we found it.  If so then update, otherwise need to create.
			boolean bCreate = false;
			Resource rd = null;
			// A lookup failure is logged and passed on.
			try{
				rd = resUtil.getResource("teamz_buildmap",slug); //$NON-NLS-1$
			} catch(Exception e) {
				logger.debug("Error getting build map resource: " + slug); //$NON-NLS-1$
				//This will give a reason why it failed
				logger.debug(e.getMessage());
				throw e;
			}
			if(rd == null)
				bCreate = true;
			if(!bCreate) {
				try {
					resUtil.updateResource("teamz_buildmap", slug, buildmap.getStorageRepresentation(xmlType));
					log("updated [" + slug + "]");
					cl = resUtil.getResourceContentLocation("teamz_buildmap", slug);
				} catch(HttpException e ) {
					// If the update fails with an HttpException, the resource is created instead.
					resUtil.createResource(_namespace, slug, buildmap.getStorageRepresentation(xmlType));
					log("created [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$
					cl = resUtil.getResourceContentLocation("teamz_buildmap", slug);
				}

			} else {
				resUtil.createResource(_namespace, slug, buildmap.getStorageRepresentation(xmlType));
				log("created [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$
				cl = resUtil.getResourceContentLocation("teamz_buildmap", slug);
			}
		} else {
			// A null or blank slug skips the existence check and goes straight to create.
			resUtil.createResource(_namespace, slug, buildmap.getStorageRepresentation(xmlType));
			log("created [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$
			cl = resUtil.getResourceContentLocation("teamz_buildmap", slug);
		}
		
		String cl_relative = "";
		
		// content location relative to the namespace storage path
		String storageuri = _namespace.getStorageURI();
		// If the namespace path is /s/teamz_buildmap and cl ends in
		// /s/teamz_buildmap/m1?revision=4, the result is /m1?revision=4. If the path is not found,
		// "" is returned.
		URI nsuri = new URI(storageuri);
		String nspath = nsuri.getPath();
		int index = cl.indexOf(nspath);
		if ( index != -1 ) {
			cl_relative = cl.substring(index+nspath.length());
		}
		
		return cl_relative;
	}

	/**
	 * Retrieve the entire buildmap.  This will get and combine the build, inputs, outputs and parser outputs in a single call. 
	 * @param slug
	 * @return
	 * @throws Exception
	 */
	public IBuildMap retrieveBuildMap(String slug) throws Exception {
		
		//Separate the slug from the revisions.  The revisions will be parsed and
		//added to the calls below.
		int index = slug.indexOf('?');
		// A '?' at position 0 is not treated as a parameter separator.
		boolean bParm = (index > 0);
		String nslug = bParm ? slug.substring(0,index) : slug;
		
		HashMap<String,String> params = parseParameters(slug);
		// Each part is fetched at the revision named by its own parameter (revision,
		// revision_inputs, ...). Without parameters, the latest version is fetched.
		String revision = bParm && params.containsKey("revision") ? params.get("revision") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String nns = nslug + ((revision.length()>0) ? "?revision=" + revision : ""); //$NON-NLS-1$ //$NON-NLS-2$
		// The main build is read first because whether its inputs and outputs are non-empty
		// decides whether the separate resources are fetched.
		IBuildMap bmap = retrieveBuildMapBuild(nns);
		if (bmap == null) {
			return null;
		}
		
		Set<IInput> inputs = bmap.getInputs();
		if (!inputs.isEmpty()) {
			revision = bParm && params.containsKey("revision_inputs") ? params.get("revision_inputs") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			nns = nslug + "_inputs" + ((revision.length()>0) ? "?revision=" + revision : ""); //$NON-NLS-1$ //$NON-NLS-2$
			// The inputs parsed from the main build are replaced by the separately stored set
			// when it is found.
			inputs = retrieveBuildMapInputs(nns);
			if (bmap != null && inputs != null) {
				bmap.getInputs().clear();
				bmap.getInputs().addAll(inputs);
			}
		}
		Set<IOutput> outputs = bmap.getOutputs();
		if (!outputs.isEmpty()) {
			revision = bParm && params.containsKey("revision_outputs") ? params.get("revision_outputs") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			nns = nslug + "_outputs" + ((revision.length()>0) ? "?revision=" + revision : ""); //$NON-NLS-1$ //$NON-NLS-2$
			outputs = retrieveBuildMapOutputs(nns);
			if (bmap != null && outputs != null) {
				bmap.getOutputs().clear();
				bmap.getOutputs().addAll(outputs);
			}
		}
		// Parser outputs are fetched whenever the main build reports any, even an empty value.
		if (bmap != null && bmap.getParserOutputs() != null) {
			revision = bParm && params.containsKey("revision_parserOutputs") ? params.get("revision_parserOutputs") : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			nns = nslug + "_parserOutputs" + ((revision.length() > 0) ? "?revision=" + revision : ""); //$NON-NLS-1$ //$NON-NLS-2$
			Object parserOutputs = retrieveBuildMapParserOutputs(nns);
			bmap.setParserOutputs(parserOutputs);
		}
		
		return bmap;
	}
	/**
	 * Retrieve the 'main' buildmap stored in the xml.
	 * @param slug
	 * @return
	 * @throws Exception
	 */
	public IBuildMap retrieveBuildMapBuild(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			Resource res = resUtil.getResource("teamz_buildmap", slug); //$NON-NLS-1$
			if(res != null) {
				String content = convertStreamToString(res.getContent());
				return BuildMapUtil.createBuildMapBuildFromRDFXML(content);
			}
		}
		return null;
	}
	
	/**
	 * Retrieve the inputs map stored separate from the main buildmap xml.
	 * @param slug
	 * @return
	 * @throws Exception
	 */
	public Set<IInput> retrieveBuildMapInputs(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			Resource res = resUtil.getResource("teamz_buildmap", slug); //$NON-NLS-1$
			if(res != null) {
				String content = convertStreamToString(res.getContent());
				return BuildMapUtil.createBuildMapInputsFromRDFXML(content);
			}
		}
		return null;
	}
	
	/**
	 * Retrieve the outputs map stored separate from the main buildmap xml.
	 * @param slug
	 * @return
	 * @throws Exception
	 */
	public Set<IOutput> retrieveBuildMapOutputs(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			Resource res = resUtil.getResource("teamz_buildmap", slug); //$NON-NLS-1$
			if(res != null) {
				String content = convertStreamToString(res.getContent());
				return BuildMapUtil.createBuildMapOutputsFromRDFXML(content);
			}
		}
		return null;
	}
	
	/**
	 * Retrieve the parser outputs stored separate from the main buildmap xml.
	 * @param slug
	 * @return
	 * @throws Exception
	 */
	public Object retrieveBuildMapParserOutputs(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			Resource res = resUtil.getResource("teamz_buildmap", slug); //$NON-NLS-1$
			if(res != null) {
				String content = convertStreamToString(res.getContent());
				return BuildMapUtil.createBuildMapParserOutputsFromRDFXML(content);
			}
		}
		return null;
	}
	
	/*
	 * Returns the raw content of the build map resource with the given slug.
	 */
	public String retriveBuildMapContent(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			Resource res = resUtil.getResource("teamz_buildmap", slug); //$NON-NLS-1$
			if(res != null) {

				return convertStreamToString(res.getContent());
			}
		}
		return null;
	}	
	
	/*
	 * Returns true if the resource was found and reports that it exists, false otherwise.
	 */
	public boolean exists(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			Resource res = resUtil.getResource("teamz_buildmap", slug); //$NON-NLS-1$
			if(res != null) {
				return res.exists();
			}
		}
		return false;
	}
	
	public void deleteBuildMap(String slug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(slug != null) {
			resUtil.deleteResource("teamz_buildmap", slug); //$NON-NLS-1$
			log("deleted [" + slug + "]"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Reads the stream as UTF-8 and closes it. Line terminators become "\n", and one is appended
	 * after the last line too. A read error is thrown as a RuntimeException. Returns null only if
	 * UTF-8 is unsupported.
	 */
	public String convertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the BufferedReader.readLine()
		 * method.
		 * We iterate until the BufferedReader returns null which means there's no more
		 * data to read.
		 * Each line will appended to a StringBuilder and returned as String.
		 */
		BufferedReader reader = null;
		try{
		  reader = new BufferedReader(new InputStreamReader(is, UTF_8));
		  
		}catch(UnsupportedEncodingException exp){
			exp.printStackTrace();
			return null;
		}
		
		
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	
	}
	
	private void log(String str) {
		logger.debug(str);
	}
	
	/**
	 * Created on first use with the OAuth info given to the constructor, then reused.
	 */
	private ResourceUtil getResourceUtil() {
		if(_resourceUtil == null) {
			_resourceUtil = new ResourceUtil(this.oauthInfo);
		}
		return _resourceUtil;
	}

	private final String REVISION = "?revision="; //$NON-NLS-1$
	/**
	 * Returns the revision string as part of the content location url.
	 * This method gets the content location of the resource and extracts
	 * the revision URL parameter.
	 * 
	 * @param buildMapSlug - The slug value for the resource
	 * @return
	 * @throws Exception
	 */
	public String retrieveBuildMapRevision(String buildMapSlug) throws Exception {
		ResourceUtil resUtil = getResourceUtil();
		if(buildMapSlug != null) {
			String contentLocaction = resUtil.getResourceContentLocation("teamz_buildmap", buildMapSlug); //$NON-NLS-1$
			// Returns everything after the first "?revision=". For example, ".../m1?revision=7"
			// gives "7", and any later parameters stay attached.
			if (contentLocaction.contains(REVISION)) {
				return contentLocaction.substring(contentLocaction.indexOf(REVISION) + REVISION.length());
			} else {
				return ""; //$NON-NLS-1$
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Splits "m1?revision=4&revision_inputs=9" into {revision=4, revision_inputs=9}. Pairs without
	 * exactly one '=' are dropped, and a repeated key keeps its last value.
	 */
	private static HashMap<String, String> parseParameters(String slug) {
		HashMap<String,String> parms = new HashMap<String, String>();
		if (slug != null) {
			int index = slug.indexOf('?');
			if (index != -1) {
				String parametersStr = slug.substring(index + 1);
				String[] parameters = parametersStr.split("&"); //$NON-NLS-1$
				if (parameters != null) {
					for(String parameter : parameters){
						String[] keyValue = parameter.split("="); //$NON-NLS-1$
						if (keyValue != null && keyValue.length == 2) {
							parms.put(keyValue[0], keyValue[1]);
						}
					}
				}
			}
		}
		return parms;
	}
}
