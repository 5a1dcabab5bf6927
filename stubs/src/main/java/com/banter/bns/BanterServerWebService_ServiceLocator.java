/*
 * Stand-in for the service locator of the classification server's SOAP client, which cannot be
 * had. It is not yet backed by a connection to a server.
 */
package com.banter.bns;

import java.net.URL;

public class BanterServerWebService_ServiceLocator {

	/**
	 * @return the port of the server at the given address
	 */
	public BanterServerWebServicePortType getBanterServerWebService(URL portAddress) {
		throw new UnsupportedOperationException("No server connection is behind this stand-in yet");
	}
}
