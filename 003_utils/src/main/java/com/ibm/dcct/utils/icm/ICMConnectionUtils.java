/*
 * Turns a URL string into a classification-module web-service port and calls validateConnection on
 * it before returning it, so a caller only gets a port that has answered once. Both the URL
 * parsing and the connecting steps wrap any failure in RuntimeException, so callers need no
 * checked-exception handling.
 */
package com.ibm.dcct.utils.icm;

import com.banter.bns.BanterServerWebServicePortType;
import com.banter.bns.BanterServerWebService_ServiceLocator;

import java.net.MalformedURLException;
import java.net.URL;

public class ICMConnectionUtils {

	public static BanterServerWebServicePortType createClassificationModuleConnection(String icmURL) {
		URL targetURL = null;
		BanterServerWebServicePortType icmConnection;
		try {
			targetURL = new URL(icmURL);
		} catch (MalformedURLException urlException) {
			throw new RuntimeException("ICMSPIContentClassifier.createConnection() >> MalFormed URL for parameter icm.url " + targetURL, urlException);
		} catch (Exception x) {
			throw new RuntimeException("ICMSPIContentClassifier.createConnection() >> Exception creating URL for parameter icm.url " + targetURL, x);
		}

		// Locator creation, port lookup and validation share one catch, so a failure in any of the
		// three is reported as a refused connection.
		try{
			BanterServerWebService_ServiceLocator service = new BanterServerWebService_ServiceLocator();
			icmConnection = service.getBanterServerWebService(targetURL);
			icmConnection.validateConnection();
			return icmConnection;
		}catch (Exception x) {
			throw new RuntimeException("Refused Connection to Classification Module for url " + targetURL, x);
		}

	}
	
}
