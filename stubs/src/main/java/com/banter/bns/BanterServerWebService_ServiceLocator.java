/*
 * Stand-in for the service locator of the classification server's SOAP client, which cannot be
 * had. The port it gives checks the connection with a plain HTTP GET of the server's address.
 */
package com.banter.bns;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

public class BanterServerWebService_ServiceLocator {

	/**
	 * @return the port of the server at the given address
	 */
	public BanterServerWebServicePortType getBanterServerWebService(final URL portAddress) {
		return new BanterServerWebServicePortType() {

			/**
			 * Any HTTP answer will do; no answer throws.
			 */
			public void validateConnection() throws RemoteException {
				try {
					HttpURLConnection connection = (HttpURLConnection) portAddress.openConnection();
					try {
						connection.getResponseCode();
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					throw new RemoteException("No answer from " + portAddress, e);
				}
			}
		};
	}
}
