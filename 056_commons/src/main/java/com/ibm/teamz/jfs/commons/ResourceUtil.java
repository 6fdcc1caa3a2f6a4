/*
 * Wraps storage-service Resource calls, building URLs under Config's "storage" path from a path
 * and a slug. The consumer and access token are read from the given OAuthInfo on every call, so a
 * token replaced later applies to the next request. Lookups turn "does not exist" or a failed
 * existence check into null, while create, update and delete let exceptions propagate. The static
 * helpers build slugs and turn content streams into text.
 */
package com.ibm.teamz.jfs.commons;

import com.ibm.team.jfs.app.oauth.OAuthAccessToken;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.teamz.jfs.commons.storage.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtil
{
	private OAuthInfo oauthInfo;

	public ResourceUtil(OAuthInfo oauthInfo)
	{
		this.oauthInfo = oauthInfo;
	}

	/**
	 * Example: ("s1", "i2") gives "_streamId=s1_itemId=i2". A null argument is appended as "null".
	 */
	public static String getSlug(String streamId, String itemId) {
		
		StringBuffer slugBuffer = new StringBuffer("_streamId=");
		slugBuffer.append(streamId);
		slugBuffer.append("_itemId=");
		slugBuffer.append(itemId);
		return slugBuffer.toString();
	}

	/**
	 * The slug of a source code data resource of an item: "_itemId=<itemId>", followed by
	 * "_streamId=<streamId>" and "_componentId=<componentId>" when they are given.
	 */
	public static String getSCDSlug(String itemId, String streamId, String componentId) {
		// Example: ("i7", "s1", null) gives "_itemId=i7_streamId=s1".
		StringBuffer slugBuffer = new StringBuffer("_itemId=");
		slugBuffer.append(itemId);
		if (streamId != null) {
			slugBuffer.append("_streamId=").append(streamId);
		}
		if (componentId != null) {
			slugBuffer.append("_componentId=").append(componentId);
		}
		return slugBuffer.toString();
	}

	public Resource getNamespace(String slug) throws Exception {
	
		String storageURL = Config.getAbsoluteURL("storage");
		// The slug is joined as given, e.g. ".../jazz/storage/" followed by the slug.
		String namespaceStorageURL = storageURL + "/" + slug ;

		OAuthConsumerProperties consumer = oauthInfo.getConsumer();
		OAuthAccessToken accessToken = oauthInfo.getAccessToken();

		Resource namespace = Resource.getStorageResource(namespaceStorageURL, null,consumer, accessToken);
		// A failing exists() is printed and treated as absent, so null means either missing or not
		// checkable. Exceptions from getStorageResource itself still propagate.
		try {
			if (!namespace.exists()){
				namespace = null;
			}

		} catch (Exception e){
			e.printStackTrace();
			namespace = null;
		}
		return namespace;
	}
			
	public Resource createNamespace(String slug) throws Exception {
				
		String storageURL = Config.getAbsoluteURL("storage");
		
		OAuthConsumerProperties consumer = oauthInfo.getConsumer();
		OAuthAccessToken accessToken = oauthInfo.getAccessToken();

		Resource storage = Resource.getStorageResource(storageURL, null,consumer, accessToken);
		// Posts a fixed RDF namespace document to the storage root under the given slug and
		// returns what post returns.
		return storage.post(slug,"<Namespace xmlns=\"http://www.ibm.com/xmlns/prod/jazz/foundation/1.0/\" \n      xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" \n      xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" \n      rdf:about=\"\"> \n<rdfs:label>Examples</rdfs:label> \n</Namespace> \n","application/rdf+xml");
		
	}
	
	public Resource getResource(String path,String slug) throws Exception {
		
		
		Resource resource = getTransientResource(path, slug);
				
		try {
			// Unlike getNamespace, a failing existence check is swallowed without printing.
			if (!resource.exists()){
				resource = null;
			}

		} catch (Exception e){
			resource = null;
		}
		return resource;
	}
	
	public Resource getResource(String path,String slug, String contentType) throws Exception {
		
		
		Resource resource = getTransientResourceWithContentType(path, slug, contentType);
				
		try {
			if (!resource.exists()){
				resource = null;
			}

		} catch (Exception e){
			resource = null;
		}
		return resource;
	}
	
	public String getResourceContent(String resourceStorageURL) throws Exception 
	{

			// Takes a complete URL rather than a path and slug. A null content stream yields null,
			// and any other content is line-normalized by getStringFromStream.
			Resource resource = getTransientResource(resourceStorageURL);
			InputStream is = resource.getContent();
			if (is!=null){
				return getStringFromStream(is);
			}


		return null;
	}
	
	public String getResourceContent(String resourceStorageURL, String contentType) throws Exception 
	{

			Resource resource = getTransientResourceWithContentType(resourceStorageURL, contentType);
			// The content type is used both to build the resource and to request its content.
			InputStream is = resource.getContent(contentType);
			if (is!=null){
				return getStringFromStream(is);
			}


		return null;
	}
	
	private Resource getTransientResource(String path,String slug) throws Exception {
	
	
		String storageURL = Config.getAbsoluteURL("storage");
		// Parts are joined with "/" without trimming, so a path ending in "/" produces a double
		// slash.
		String resourceStorageURL = storageURL + "/" + path + "/" + slug;
		return  getTransientResource(resourceStorageURL);
		
	}

	private Resource getTransientResourceWithContentType(String path,String slug, String contentType) throws Exception {
		
		
		String storageURL = Config.getAbsoluteURL("storage");
		String resourceStorageURL = storageURL + "/" + path + "/" + slug;
		return  getTransientResourceWithContentType(resourceStorageURL, contentType);
		
	}
	
	
	private Resource getTransientResource(String resourceStorageURL) throws Exception  {
		
		OAuthConsumerProperties consumer = oauthInfo.getConsumer();
		OAuthAccessToken accessToken = null;
		
			// The token is read on every call, so after resetAccessToken or initAccessToken on the
			// same OAuthInfo the next request uses the new value.
			accessToken = oauthInfo.getAccessToken();
		
		return Resource.getStorageResource(resourceStorageURL, null,consumer, accessToken);
	}

	private Resource getTransientResourceWithContentType(String resourceStorageURL, String contentType) throws Exception  {
		
		OAuthConsumerProperties consumer = oauthInfo.getConsumer();
		OAuthAccessToken accessToken = null;
		
			accessToken = oauthInfo.getAccessToken();
		
		return Resource.getStorageResource(resourceStorageURL, null,consumer, accessToken, contentType);
	}
	
	
	public Resource createResource(Resource namespace,String slug, String content) throws
	Exception {

		// The content type defaults to application/rdf+xml.
		return namespace.post(slug,content,"application/rdf+xml");
	}
	
	public Resource createResource(Resource namespace,String slug, String content, String contentType) throws
	Exception {

		return namespace.post(slug,content,contentType);
	}
	
	public void updateResource(String path,String slug, String content) throws
	Exception {
		Resource resource = getTransientResource(path, slug);
		resource.put(content,"application/rdf+xml");
	}
	
	public void updateResource(String path,String slug, String content, String contentType) throws
	Exception {
		// The resource is built without a content type; only the put carries contentType.
		Resource resource = getTransientResource(path, slug);
		resource.put(content,contentType);
	}
	
	public void deleteResource(String path,String slug) throws
	Exception {
		// No existence check is made first; any failure of delete propagates.
		Resource resource = getTransientResource(path, slug);
		resource.delete();
	}
	
	/**
	 * Decodes the stream as UTF-8 and ends every line with "\n", including the last one, so
	 * "a\r\nb" becomes "a\nb\n". A read error is thrown to the caller. The input stream is
	 * always closed.
	 */
	public static String getStringFromStream (InputStream is) throws Exception {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	public String getResourceContentLocation(String path,String slug)
			throws Exception {
		Resource resource = getTransientResource(path, slug);
		// Returns the location the Resource reports, without checking that the resource exists.
		return resource.getResourceContentLocation();	
	}
}
