// Stand-in for the enterprise promotion library: the content of a promotion manifest.
package com.ibm.team.enterprise.build.common.promotion.util;

import com.ibm.team.enterprise.build.common.promotion.IPromotableFile;
import com.ibm.team.enterprise.build.common.promotion.IPromotableResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PromotionInfo {

	private final Map<String, IPromotableResource> resources = new LinkedHashMap<String, IPromotableResource>();
	private final List<String> temporaryBuildMaps = new ArrayList<String>();

	/** The promotable resources, keyed by source resource. */
	public Map<String, IPromotableResource> getPromotableResources() {
		return resources;
	}

	/** The slugs of the build maps made for the promotion only. */
	public List<String> getTemporaryBuildMaps() {
		return temporaryBuildMaps;
	}

	static final class Resource implements IPromotableResource {
		final String source;
		final String target;
		final List<IPromotableFile> files = new ArrayList<IPromotableFile>();

		Resource(String source, String target) {
			this.source = source;
			this.target = target;
		}

		public String getSourceResource() {
			return source;
		}

		public String getTargetResource() {
			return target;
		}

		public List<IPromotableFile> getFiles() {
			return files;
		}
	}

	static final class File implements IPromotableFile {
		final String name;
		final String type;
		final long timestamp;
		final String scmLocation;

		File(String name, String type, long timestamp, String scmLocation) {
			this.name = name;
			this.type = type;
			this.timestamp = timestamp;
			this.scmLocation = scmLocation;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public String getScmLocation() {
			return scmLocation;
		}
	}
}
