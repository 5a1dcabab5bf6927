/*
 * Stand-in for the port type of the classification server's SOAP client, which cannot be had.
 * Only the call that com.ibm.dcct.utils.icm makes is here.
 */
package com.banter.bns;

import java.rmi.RemoteException;

public interface BanterServerWebServicePortType {

	/**
	 * Fails when the server does not answer.
	 */
	void validateConnection() throws RemoteException;
}
