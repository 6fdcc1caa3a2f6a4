package com.ibm.teamz.supa.client.core.utils;

public class URLEncoderDecoder {

	public static String encode(String uriString) {
		if (uriString.startsWith("file://")) {
			return FSURIUtil.encode(uriString);
		}
		return AbstractBaseURIUtil.encode(uriString);
	}

	public static String decode(String uriString) {
		if (uriString.startsWith("file://")) {
			return FSURIUtil.decode(uriString);
		}
		return AbstractBaseURIUtil.decode(uriString);
	}
}
