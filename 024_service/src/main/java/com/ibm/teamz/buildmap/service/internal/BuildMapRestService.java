/*
 * Serves build-map data over HTTP: GET returns stylesheets, images, stored build reports or build
 * maps, and POST, PUT and DELETE create, update or remove build maps through a JfsBuildMapClient.
 * Every public entry point except the constructor first calls setupOAuth, which turns an
 * authorized request token into a fresh access token, and builds its client from that result. GET
 * picks its handler by testing the uri in a fixed order, and POST and PUT parse the request body
 * as RDF/XML into an IBuildMap. The only state shared between requests is the static image cache,
 * which is accessed under its own lock.
 */
package com.ibm.teamz.buildmap.service.internal;

import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.service.IInternalTeamBuildService;
import com.ibm.teamz.jfs.commons.Config;
import com.ibm.teamz.jfs.commons.OAuthInfo;
import com.ibm.team.jfs.app.http.JfsHttpException;
import com.ibm.team.jfs.app.oauth.OAuthAccessToken;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.team.jfs.app.oauth.OAuthRequestToken;
import com.ibm.team.jfs.internal.http.Http;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.oauth.IOAuthProviderService;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.repository.service.TeamRawService;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;
import com.ibm.teamz.buildmap.service.IBuildMapRestService;
import com.ibm.teamz.buildmap.service.internal.nls.Messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;

import net.oauth.OAuthException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;
import org.eclipse.osgi.util.NLS;
import org.xml.sax.SAXException;

public class BuildMapRestService extends TeamRawService implements IBuildMapRestService {
	
	private static final String GIF_EXTENSION = ".gif"; //$NON-NLS-1$
	private static final String DEBUG = "DEBUG"; //$NON-NLS-1$
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$

	private static final String BUILDMAP_XSL_RESOURCE_PATH = "/com/ibm/teamz/buildmap/service/internal/buildmap.xsl"; //$NON-NLS-1$
	private static final String BUILDMAP_XSL = "buildmap.xsl"; //$NON-NLS-1$
	private static final String BUILDMAP2_XSL_RESOURCE_PATH = "/com/ibm/teamz/buildmap/service/internal/buildmap2.xsl"; //$NON-NLS-1$
	private static final String BUILDMAP2_XSL = "buildmap2.xsl"; //$NON-NLS-1$
	
	/**
	 * Prefix of report requests; the text after this prefix and one separator character is the
	 * report uri, so "buildReport/buildReport.xsl" yields "buildReport.xsl".
	 */
	private static final String BUILDREPORT_PATH = "buildReport"; //$NON-NLS-1$
	private static final String BUILDREPORT_XSL_RESOURCE_PATH = "/com/ibm/teamz/buildmap/service/internal/buildReport.xsl"; //$NON-NLS-1$
	private static final String BUILDREPORT_XSL = "buildReport.xsl"; //$NON-NLS-1$
	
	public static Log logger = LogFactory.getLog(BuildMapRestService.class);
	
	/**
	 * Image bytes keyed by file name (the last path segment of the uri); entries are added but
	 * never removed, and all access is synchronized on the map itself.
	 */
	private static HashMap<String, byte[]>imageDataMap = new HashMap<String, byte[]>(); 
	
	public BuildMapRestService() {
		
	}
	
	/**
	 * Dispatch order matters: the two exact stylesheet names come first, then any uri ending in
	 * ".gif", then the buildReport prefix, and anything else is treated as a build-map slug.
	 */
	public void perform_GET(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException {
		OAuthInfo oauthInfo = null;
		try {
			// The access token is obtained before dispatch, so even stylesheet and image requests
			// fail with 500 when the token exchange fails.
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token"); //$NON-NLS-1$
			logger.warn(e.getMessage());
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_ACCESS_TOKEN_FAILED"), uri)); //$NON-NLS-1$
			return;
		}
		
		// Locales are collected only when an Accept-Language header is present; otherwise null is
		// passed on to the resource loader.
		@SuppressWarnings("rawtypes")
		Enumeration acceptLanguage = request.getHeaders("Accept-Language"); //$NON-NLS-1$
		Vector<Locale> locales = null;
		if (acceptLanguage != null && acceptLanguage.hasMoreElements()) {
			locales = new Vector<Locale>(); 
			@SuppressWarnings("unchecked")
			Enumeration<Locale> e = (Enumeration<Locale>)request.getLocales();
			while (e.hasMoreElements()) {
				locales.add(e.nextElement());
			}
		}
		if (BUILDMAP_XSL.equals(uri)) {
			sendXsl(uri, response, locales);
			return;
		}

		if (BUILDMAP2_XSL.equals(uri)) {
			sendXsl2(uri, response, locales);
			return;
		}
		if (uri.endsWith(GIF_EXTENSION)){
			sendImage(uri, response);
			return;
		}

		if(uri.startsWith(BUILDREPORT_PATH))
		{
			// Example: uri "buildReport/_buildResultUUID=_x1" gives reportUri
			// "_buildResultUUID=_x1", which goes to sendBuildReport.
			String reportUri = uri.substring(BUILDREPORT_PATH.length()+1);
			if(BUILDREPORT_XSL.equals(reportUri))
			{
				sendReportXsl(uri, response, locales);
			}else{
				sendBuildReport(uri, response, reportUri);
			}
			return;
		}
		
		// The suffix test runs before the query string is appended, so a query does not hide a
		// "_inputs", "_outputs" or "_parserOutputs" suffix.
		boolean getContentString = false;
		if (uri.endsWith("_inputs") || uri.endsWith("_outputs") || uri.endsWith("_parserOutputs")){
			getContentString = true;
		}
		
		// The query string becomes part of the slug sent to the client, and it is also searched by
		// the next test.
		String queryString = request.getQueryString();
		if(queryString != null && queryString.length() > 0)
			uri += "?"+queryString; //$NON-NLS-1$
		
		// Any "revision" other than "revision_inputs", or "DEBUG" anywhere in the uri including
		// the query, also selects raw content instead of a parsed build map.
		if((uri.contains("revision") && !uri.contains("revision_inputs")) || uri.contains(DEBUG)){ //$NON-NLS-1$ //$NON-NLS-2$
			getContentString = true;
		}
		
		try {
			JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
			String bmString = null;
			IBuildMap bm = null;
			
			// Raw mode returns the client's content string unchanged; otherwise the map is parsed
			// and bmString only signals that one was found.
			if(getContentString)
				bmString = client.retriveBuildMapContent(uri);
			else{
				bm = client.retrieveBuildMap(uri);
				if (bm != null)
					bmString = BuildMapUtil.getXmlString(bm);
			}
			if (bmString != null) {
				Http.setLastModified(response, new Date(System.currentTimeMillis()));
				PrintStream printStream = new PrintStream(response.getOutputStream(), false, UTF_8);
				// For a parsed map, the storage representation is written, not the XML string
				// built above.
				printStream.append(bm != null ? bm.getStorageRepresentation() : bmString);
				printStream.flush();
				printStream.close();
				response.setStatus(HttpServletResponse.SC_OK);
				return;
			}
			
			// A missing build map is reported as 500 with the does-not-exist message rather than
			// 404.
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_DOES_NOT_EXIST_EXCEPTION"), uri)); //$NON-NLS-1$
			return;
		} catch (Exception e) {
			log(e.getMessage());
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					e.getMessage());
			return;
		}
	}
	
	/**
	 * Loads the localized build-map stylesheet from the class path and returns it as UTF-8, or 500
	 * if the resource yields null.
	 */
	private void sendXsl(String uri, HttpServletResponse response, Vector<Locale> locales) throws UnsupportedEncodingException, IOException {
		String buildmap_xsl_string = Utils.getStringFromResource(BUILDMAP_XSL_RESOURCE_PATH, true, locales);
		if (buildmap_xsl_string != null)
			buildResponse(response, buildmap_xsl_string);
		else
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_DOES_NOT_EXIST_EXCEPTION"), uri)); //$NON-NLS-1$
	}
	
	private void sendXsl2(String uri, HttpServletResponse response, Vector<Locale> locales) throws UnsupportedEncodingException, IOException {
		String buildmap2_xsl_string = Utils.getStringFromResource(BUILDMAP2_XSL_RESOURCE_PATH, true, locales);
		if (buildmap2_xsl_string != null)
			buildResponse(response, buildmap2_xsl_string);
		else
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_DOES_NOT_EXIST_EXCEPTION"), uri)); //$NON-NLS-1$
	}
	
	private void sendReportXsl(String uri, HttpServletResponse response, Vector<Locale> locales) throws UnsupportedEncodingException, IOException {
		String buildreport_xsl_string = Utils.getStringFromResource(BUILDREPORT_XSL_RESOURCE_PATH, true, locales);
		if (buildreport_xsl_string != null)
			buildResponse(response, buildreport_xsl_string);
		else
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_DOES_NOT_EXIST_EXCEPTION"), uri)); //$NON-NLS-1$
	}

	/**
	 * Serves the file named by the text after the last '/', for example "images/ok.gif" gives
	 * "ok.gif"; a uri with no slash, or with its only slash at index 0, writes nothing.
	 */
	private void sendImage(String uri,
			HttpServletResponse response) throws IOException{
		if(uri != null){
			int i = uri.lastIndexOf('/');
			if(i > 0){
				String resourcePath = uri.substring(i + 1);
				byte[] buf;
				// Lookup, load and insert run in one synchronized block, so the map is never read
				// and written at the same time by two requests.
				synchronized (imageDataMap) {
					buf = imageDataMap.get(resourcePath);
					if(buf == null){
						buf = Utils.getImageFromResource(resourcePath);
						imageDataMap.put(resourcePath, buf);
					}
				}
				buildResponse(response, buf);
			}
		}
	}
	
	/**
	 * Finds the build result whose UUID follows "_buildResultUUID=", fetches it completely, and
	 * asks the build service for its artifact extended contributions. The first contribution whose
	 * file-name property is "buildReport.xml" is decoded and returned; any other outcome,
	 * including a repository error, ends in a 500 does-not-exist response.
	 */
	private void sendBuildReport(String uri, HttpServletResponse response, String reportUri) throws IOException {
		if ((reportUri != null) && (reportUri.startsWith("_buildResultUUID="))) { //$NON-NLS-1$
			IRepositoryItemService fRepositoryItemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
			IInternalTeamBuildService fInternalTeamBuildService = (IInternalTeamBuildService) getService(IInternalTeamBuildService.class);
			IContentService fContentService = (IContentService)getService(IContentService.class);
			String buildResultUUID = reportUri.substring("_buildResultUUID=".length()); //$NON-NLS-1$
			// Example: reportUri "_buildResultUUID=_abc" passes "_abc" to UUID.valueOf to build
			// the handle.
			IBuildResultHandle buildResultHandle = (IBuildResultHandle)IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(buildResultUUID), null);
			try {
				IBuildResult buildResult = (IBuildResult)fRepositoryItemService.fetchItem(buildResultHandle, IRepositoryItemService.COMPLETE);
				IBuildResultContribution[] contributions = fInternalTeamBuildService.getBuildResultContributions(buildResult, new String[] {IBuildResultContribution.ARTIFACT_EXTENDED_CONTRIBUTION_ID});
				if (contributions.length > 0) {
					for (final IBuildResultContribution contribution : contributions) {
						String fileName = contribution
								.getExtendedContributionProperty(
										IBuildResultContribution.PROPERTY_NAME_FILE_NAME);
						if ("buildReport.xml".equals(fileName)) { //$NON-NLS-1$							
							IContent content = contribution.getExtendedContributionData();							
							// The 8 KB starting size only presizes the buffer; larger reports grow
							// it.
							ByteArrayOutputStream outputStream = new ByteArrayOutputStream(8*1024);
							fContentService.retrieveContent(content, outputStream);
							// The content's stored charset is used for decoding, and UTF-8 when
							// none is recorded.
							String encoding = content.getCharacterEncoding();
							if (encoding == null)
								encoding = UTF_8;
							String fileContent = "";  //$NON-NLS-1$
							fileContent = outputStream.toString(encoding);
							buildResponse(response, fileContent);
							// Returning here keeps the error response below from being sent after
							// the report.
							return;
						}
					}
				}
			} catch (TeamRepositoryException e) {
				logger.error("failed to retrieve the build report for " + uri, e); //$NON-NLS-1$
			}
		}
		// Reached when the prefix is missing, no contribution matches, or a
		// TeamRepositoryException was logged.
		response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
				NLS.bind(Messages.getClientString("BuildMapRestService_DOES_NOT_EXIST_EXCEPTION"), uri)); //$NON-NLS-1$
	}

	/**
	 * Writes text encoded as UTF-8 and sets Last-Modified to the current time; no content type is
	 * set here.
	 */
	private void buildResponse(HttpServletResponse response, String xml) throws UnsupportedEncodingException, IOException {
		Http.setLastModified(response, new Date(System.currentTimeMillis()));
		PrintStream printStream = new PrintStream(response.getOutputStream(), false, UTF_8);
		printStream.append(xml);
		printStream.flush();
		printStream.close();
		response.setStatus(HttpServletResponse.SC_OK);
	}
	
	/**
	 * Writes the bytes unchanged, for binary data such as images.
	 */
	private void buildResponse(HttpServletResponse response, byte[] xml) throws UnsupportedEncodingException, IOException {
		Http.setLastModified(response, new Date(System.currentTimeMillis()));
		OutputStream os = response.getOutputStream();
		os.write(xml);
		os.flush();
		os.close();
		response.setStatus(HttpServletResponse.SC_OK);
	}

	public IBuildMap getBuildMap(String buildableFileUUID, String buildDefinitionUUID) {
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token"); //$NON-NLS-1$
			logger.warn(e.getMessage());
			return null;
		}
		
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID="); //$NON-NLS-1$ 
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID="); //$NON-NLS-1$
		slugBuffer.append(buildDefinitionUUID);
		try {
			return client.retrieveBuildMap(slugBuffer.toString());
		}
		catch (Exception e) {
			log("failed to retrieve build map for " + slugBuffer.toString()); //$NON-NLS-1$
			log(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Same as getBuildMap but with a caller-supplied slug; token and retrieval failures both
	 * return null.
	 */
	public IBuildMap getBuildMapForSlug(String slug){
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e){
			logger.warn("failed to obtain access token"); //$NON-NLS-1$
			logger.warn(e.getMessage());
			return null;
		}
		
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			return client.retrieveBuildMap(slug);
		} catch (Exception e) {
			log("failed to retrieve build map for " + slug); //$NON-NLS-1$
			log(e.getMessage());
			return null;
		}
	}
	
	/**
	 * Parses the body into a build map and passes it to createNewBuildMap; the uri appears only in
	 * log and error messages, and a success response has no body.
	 */
	public void perform_POST(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException {
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token"); //$NON-NLS-1$
			logger.warn(e.getMessage());
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_ACCESS_TOKEN_FAILED"), uri)); //$NON-NLS-1$
			return;
		}
		
		try {
			JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
			IBuildMap buildMap = createBuildMapFromRequest(request);
			client.createNewBuildMap(buildMap);
			Http.setLastModified(response, new Date());
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception e) {
			logger.error("failed to create the build map for " + uri); //$NON-NLS-1$
			logger.error(e.getMessage());
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_CREATE_EXCEPTION"), uri, e.getMessage())); //$NON-NLS-1$
			return;
		}
	}

	/**
	 * Like POST, but the uri names the map that updateBuildMap replaces.
	 */
	public void perform_PUT(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException {
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token"); //$NON-NLS-1$
			logger.warn(e.getMessage());
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_ACCESS_TOKEN_FAILED"), uri)); //$NON-NLS-1$
			return;
		}

		try {
			JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
			IBuildMap buildMap = createBuildMapFromRequest(request);
			client.updateBuildMap(buildMap, uri);
			Http.setLastModified(response, new Date());
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception e) {
			logger.error("failed to update the build map for " + uri); //$NON-NLS-1$
			logger.error(e.getMessage());
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_UPDATE_EXCEPTION"), uri, e.getMessage())); //$NON-NLS-1$
			return;
		}
	}
	
	/**
	 * Catches Throwable rather than Exception, so errors are also turned into a 500 response; no
	 * Last-Modified header is set on success.
	 */
	public void perform_DELETE(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException {
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token"); //$NON-NLS-1$
			logger.warn(e.getMessage());
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_ACCESS_TOKEN_FAILED"), uri)); //$NON-NLS-1$
			return;
		}

		try {
			JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
			client.deleteBuildMap(uri);
			response.setStatus(HttpServletResponse.SC_OK);
		} catch (Throwable e) {
			logger.error("failed to delete the build map for " + uri); //$NON-NLS-1$
			logger.error(e.getMessage());
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
					NLS.bind(Messages.getClientString("BuildMapRestService_DELETE_EXCEPTION"), uri, e.getMessage())); //$NON-NLS-1$
			return;
		}
	}

	/**
	 * Extracts the BuildMap object from the contents of the HTTP request
	 * @throws ParserConfigurationException 
	 * @throws SAXException 
	 * @throws IOException 
	 */
	private IBuildMap createBuildMapFromRequest(HttpServletRequest request) throws IOException, SAXException, ParserConfigurationException {
		// A content length of -1 means the length is unknown, so a 1024-character buffer is used
		// instead of presizing.
		int contentLength = request.getContentLength();
		StringBuffer buffer = null;
		if (contentLength != -1) {
			buffer = new StringBuffer(contentLength + 1);
		} else {
			buffer = new StringBuffer(1024);
		}

		// The whole body is read as bytes in 1 KB chunks before any decoding, so a multi-byte
		// character split across two reads still decodes correctly.
		ServletInputStream sis = request.getInputStream();
		byte bytes[] = new byte[1024];
		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
		int count = sis.read(bytes);

		while (count != -1) {
			bytesOut.write(bytes, 0, count);
			count = sis.read(bytes);
		}
		// The request's declared charset is used, and UTF-8 when the client sends none.
		String encoding = request.getCharacterEncoding();
		if (encoding == null)
			encoding = UTF_8;
		buffer.append(bytesOut.toString(encoding));

		// Parse errors surface as SAXException or ParserConfigurationException, which POST and PUT
		// turn into 500 responses.
		return BuildMapUtil.createBuildMapFromRDFXML(buffer.toString());
	}
	
	/**
	 * Create an OAuthInfo instance.
	 * 
	 * @throws TeamRepositoryException
	 * @throws IOException
	 * @throws URISyntaxException
	 * @throws JfsHttpException 
	 * @throws OAuthException 
	 * @throws HttpException 
	 */
	private OAuthInfo setupOAuth() throws TeamRepositoryException, IOException, URISyntaxException, JfsHttpException, HttpException, OAuthException {
		// Runs on every request and performs a full token exchange each time, because no access
		// token is kept between calls.
		log("reading OAuth consumer properties"); //$NON-NLS-1$
	  OAuthInfo oauthInfo = new OAuthInfo();
	     
		// initialize config instance with repository location
	  String repoURLString = getPublicRepositoryURL();
		// The repository location is set on Config before the instance is fetched; the instance's
		// provider is used for the exchange below.
		Config.setRespositoryLocation(repoURLString);
		
		Config config = Config.getInstance();
		
		// get consumer key & secret; the token is authorized for the user who made the request
		IOAuthProviderService.KeyAndSecret kas = getOAuthProviderService().getKeyAndSecret("com.ibm.teamz.buildMap"); //$NON-NLS-1$
		OAuthConsumerProperties consumerProperties = new OAuthConsumerProperties(kas.key, kas.secret);
		oauthInfo.setConsumer(consumerProperties);
		
		// The provider service supplies a request token for the consumer key; it is paired with
		// the consumer secret and exchanged at the configured provider for an access token.
		String token = getOAuthProviderService().getAuthorizedRequestToken(consumerProperties.consumerKey);
		OAuthRequestToken requestToken = new OAuthRequestToken(token, consumerProperties.consumerSecret);
		OAuthAccessToken accessToken = OAuthHelper.exchangeRequestTokenForAccessToken(config.getProvider(), oauthInfo.getConsumer(), requestToken);
		oauthInfo.setAccessToken(accessToken);
		    
		log("obtained accessToken"); //$NON-NLS-1$
	    
	  return oauthInfo;
	}
	
	/**
	 * Looks up the provider service on each call instead of keeping a reference.
	 */
	private IOAuthProviderService getOAuthProviderService() {
		return (IOAuthProviderService) getService(IOAuthProviderService.class);
	}
	
	/**
	 * Sends messages at debug level, so failures logged through this method in getBuildMap and
	 * perform_GET appear only when debug logging is enabled.
	 */
	private void log(String log) {
		logger.debug(log);
	}
}
