package com.ibm.dcct.utils.bluepages;

import com.ibm.bluepages.BPResults;
import com.ibm.bluepages.BluePages;
import com.ibm.bluepages.slaphapi.LDAPAttribute;
import com.ibm.bluepages.slaphapi.SLAPHAPIResults;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.log4j.Logger;

/**
 * Provides wrapper functionality over BluePages functionality using the bluepages-api.jar
 */
public class BluePagesHelper {
	
	private static Logger logger = Logger.getLogger(BluePagesHelper.class);
	
	/**
	 * Fetches full name of person based on its email address
	 * 
	 * @param email
	 * @return
	 * @throws BluePagesException
	 */
	public static String getPersonFullNameByEmail( String email ) throws BluePagesException {
		BPResults results = BluePages.getPersonsByInternet( email );
	
		if (!results.succeeded())
			throw new BluePagesException("Unable to fetch person record from bluepages with email \"" + email + "\"" );

		// Any failure while reading the row, such as no rows, no NAME column or a non-string
		// value, is wrapped as a BluePagesException.
		try {
			// take the NAME attribute of the first row, split it on ',',
			// join the trimmed parts in reverse order separated by ' '
			// and trim off the white space on each end

			StringTokenizer st = new StringTokenizer(
					(String) results.getColumn("NAME").get(0), ",");
			StringBuffer personFullName = new StringBuffer();
			// Each token goes to the front, so the parts come out reversed: "Smith, John" becomes
			// "John Smith".
			while (st.hasMoreTokens())
				personFullName.insert(0, " ").insert(0, st.nextToken().trim());
			// Every part leaves a trailing space behind it, so a final trim is needed.
			return personFullName.toString().trim();
		} catch (Throwable e) {
			throw new BluePagesException("Failed to fetch person full name by email \"" + email + "\"" + ". Error: " + e.getMessage(),e);
		}
	}
	
	  /**
     * Get the manager mail
     *
     * @param employeeId The employee id
     * @return The manager mail
     */
	public static String getManagerMail(String employeeId) throws BluePagesException {
        BPResults results;
        String cnum;
        String managerMail = "";

        // The argument is looked up as an internet address, not as a serial number, despite its
        // name.
        results = BluePages.getPersonsByInternet(employeeId);
        if (!results.succeeded()) {
           throw new BluePagesException("There was a problem while trying to get information from BluePages.");
        }

        cnum = null;
        // An unknown person gives an empty string rather than an exception.
        if (results.rows() != 0) {
            cnum = (String) results.getRow(0).get("CNUM");
            // The first row of the manager chain is taken as the direct manager.
            results = BluePages.getMgrChainOf(cnum);
            if (!results.succeeded()) {
                throw new BluePagesException("There was a problem while trying to get information from BluePages.");
            }

            if (results.rows() != 0) {
                managerMail = (String) results.getRow(0).get("INTERNET");
            }
        }
        return managerMail;
    }
	
	/**
	 * Fetch list of manager mails corresponding to the given list of
	 * employee ids
	 * 
	 * 
	 * @param employeeIds
	 * @return
	 * @throws BluePagesException
	 */
	public static Map<String,String> getManagerMail(List<String> employeeIds) throws BluePagesException {
		
		Map<String,String> managerMails = new HashMap<String,String>();
		
		// A failure for any one id throws and discards the whole map; duplicate ids keep a single
		// entry.
		Iterator<String> iterator = employeeIds.iterator();
		while( iterator.hasNext() ) {
			String employeeMail = iterator.next();
			managerMails.put(employeeMail,getManagerMail(employeeMail));
		}
		
		return managerMails;
		
	}
	
	/**
	 * Fetch FuncIdAdministrator for given funcId
	 * 
	 * 
	 * @param email
	 * @return
	 * @throws BluePagesException
	 * @throws UnsupportedEncodingException
	 * 
	 */
	public static String getFunctionalIdAdministrator(String email) throws BluePagesException,UnsupportedEncodingException{
		// The whole filter, including "ibmperson/mail=", is URL-encoded as UTF-8 before being
		// passed to the lookup.
		SLAPHAPIResults results = BluePages.callSLAPHAPI( URLEncoder.encode( "ibmperson/mail=" + email, "UTF-8"),
                new String[] {"administrator" } );
		
		String funcIdAdmin = null;
		
		// A null or failed result throws, while a successful result with no entries returns null.
		if (results!=null && results.succeeded()){
			// read the admin attribute
			try {
				if (results.getSize() > 0){
					LDAPAttribute funcIdAdmin_ldap = results.getEntry().getAttribute("administrator");
					// A functional id without an administrator attribute gives null rather than an
					// exception.
					if(funcIdAdmin_ldap == null){
						return null;
					}
					funcIdAdmin = funcIdAdmin_ldap.getValue();
				}
				
			} catch (Throwable e) {
				throw new BluePagesException("Error encountered attempting to fetch functional id administrator for functional id with email id \"" + email + "\". Error: " + e.getMessage(),e);
			}
			
		}else{
			throw new BluePagesException("Email id \"" + email + "\" was not found in enterprise directory (bluepages). Failed to fetch its admin id" );

		}
		// Callers such as FunctionalIdHelper treat the returned value as a cnum and resolve it
		// with getEmailByCnum.
		return funcIdAdmin;
	}
	
	/**
	 * Determines whether the given user email id is a functional id or not
	 * 
	 * 
	 * @param email
	 * @return
	 * @throws BluePagesException
	 */
	public static boolean isFunctionald(String email) throws BluePagesException{
		
		BPResults rs = null;

		
		rs = BluePages.getPersonsByInternet( email );
		
		// Only the first row is inspected; an empty result fails inside the try and is wrapped.
		if (rs!=null && rs.succeeded()){
			
			// extract individual result fields
			
			try {
				// An OFFICE of "SERVICEID" (any case) is enough to count as functional.
				String office = (String)rs.getRow(0).get("OFFICE");
				if (office != null){
					if(office.equalsIgnoreCase("SERVICEID")){
						return true;
					}
				}
				
				String employeeType = (String)rs.getRow(0).get("EMPTYPE");
				
				// An EMPTYPE of "N" or "Q" (any case) also counts as functional.
				if(employeeType != null){
					if( employeeType.equalsIgnoreCase("N") || employeeType.equalsIgnoreCase("Q")){
						return true;
					}
				}
				
			} catch (Throwable e) {
				throw new BluePagesException("Error encountered attempting to determine if the following email id is a functional id \"" + email + "\". Error: " + e.getMessage(),e);
			}

		}else{
			throw new BluePagesException("Email id \"" + email + "\" was not found in enterprise directory (bluepages). Failed to determine if it is a functional id or not" );
		}
		
		return false;
	}
	
	/**
	 * Fetch email address from enterprise directory (bluepages)
	 * by searching with given the serial number
	 * 
	 * @param serialNum
	 * @return
	 * @throws BluePagesException
	 */
	public static String getEmailBySerial(String serialNum) throws BluePagesException {
		
		BPResults rs = null;
		
		rs = BluePages.getPersonsBySerial( serialNum );
		String email = null;
		if (rs!=null && rs.succeeded()){
			try {
				// Only the first matching row is used.
				email = (String)rs.getRow(0).get("INTERNET");
			} catch (Throwable e) {
				throw new BluePagesException("Error encountered while fetching email address for Serial Number \"" + serialNum + "\". Error: " + e.getMessage(),e);
			}
			
		}else{
			throw new BluePagesException("Serial Number \"" + serialNum + "\" was not found in enterprise directory (bluepages). Unable to fetch email address." );
		}
		
		return email;
	}
	
	/**
	 * Fetch email address corresponding to the cnum
	 * 
	 * @param cnum
	 * @return
	 * @throws BluePagesException
	 */
	public static String getEmailByCnum(String cnum) throws BluePagesException {
		
		BPResults rs = null;
		
		rs = BluePages.getPersonByCnum( cnum );
		String email = null;
		if (rs!=null && rs.succeeded()){
			try {
				email = (String)rs.getRow(0).get("INTERNET");
				// Logs each cnum and its email pair at info level.
				logger.info(cnum + "," + email);
			} catch (Throwable e) {
				throw new BluePagesException("Error encountered while fetching email address for Cnum \"" + cnum + "\". Error: " + e.getMessage(),e);
			}
			
		}else{
			throw new BluePagesException("Cnum \"" + cnum + "\" was not found in enterprise directory (bluepages). Unable to fetch email address." );
		}
		
		return email;
	}
	
	/**
	 * Fetch list of email addresses for the provided cnums
	 * 
	 * @param cnumList
	 * @return - map of &lt;cnum,email&gt;
	 * @throws BluePagesException
	 */
	public static Map<String,String> getEmailsByCnum(List<String> cnumList) throws BluePagesException {
		
		Map<String,String> cnumToEmailMap = new HashMap<String,String>();
		
		if(cnumList==null || cnumList.isEmpty()) return cnumToEmailMap;
		
		// Lookup failures are logged and skipped, so the map may hold fewer entries than the input
		// list.
		for (String cnum : cnumList) {
			try {
				String email = getEmailByCnum(cnum); 
				// Null or empty emails are left out, so absence from the map covers both not found
				// and no email.
				if(email!=null && !email.isEmpty())
					cnumToEmailMap.put(cnum,email);
			}catch(Throwable t) {
				logger.error("Failed to fetch email for Cnum " + cnum,t);
			}
		}
		
		return cnumToEmailMap;
	}
	
	/**
	 * Fetch list of email addresses for the provided full names
	 * 
	 * TODO: Currently this method is reusing getEmailByFullName which returns the first email match
	 *       Ensure this does not throw multiple emails for one name AND also that this does not throw
	 *       a blank email.
	 * 
	 * @param fullNameList
	 * @return - map of &lt;fullName,email&gt;
	 * @throws BluePagesException
	 */
	public static Map<String,String> getEmailsByFullName(List<String> fullNameList) throws BluePagesException {
		
		Map<String,String> fullNameToEmailMap = new HashMap<String,String>();
		
		if(fullNameList==null || fullNameList.isEmpty()) return fullNameToEmailMap;
		
		// Same rules as getEmailsByCnum: failures and empty emails are dropped, and repeated names
		// keep one entry.
		for (String fullName : fullNameList) {
			try {
				String email = getEmailByFullName(fullName); 
				if(email!=null && !email.isEmpty())
					fullNameToEmailMap.put(fullName,email);
			}catch(Throwable t) {
				logger.error("Failed to fetch email for Full Name " + fullName,t);
			}
		}
		
		return fullNameToEmailMap;
	}
	
	/**
	 * Fetch email address corresponding to the Full Name
	 * 
	 * If there are multiple emails corresponding to a single full name, 
	 *    this will return the first match only.
	 * 
	 * <b>Tip:</b> Do not rely on this for authoritative resolution of an
	 *    email from an individual (non-functional) id.
	 * 
	 * @param fullName
	 * @return
	 * @throws BluePagesException
	 */
	public static String getEmailByFullName(String fullName) throws BluePagesException {
		
		BPResults rs = null;
		
		rs = BluePages.getPersonsByName( fullName );
		String email = null;
		if (rs!=null && rs.succeeded()){
			try {
				email = (String)rs.getRow(0).get("INTERNET");
				logger.info(fullName + "," + email);
			} catch (Throwable e) {
				throw new BluePagesException("Error encountered while fetching email address for Full Name \"" + fullName + "\". Error: " + e.getMessage(),e);
			}
			
		}else{
			throw new BluePagesException("Full Name \"" + fullName + "\" was not found in enterprise directory (bluepages). Unable to fetch email address." );
		}
		
		return email;
	}
	
	/**
	 * Get/fetch list of functional ids from given list of email addresses 
	 * 
	 * @param emailList
	 * @return
	 */
	public static List<String> getFunctionalIdsFromList( String[] emailList ){
		
		// A null or empty array gives null, not an empty list.
		if (emailList==null || emailList.length==0){
			return null;
		}
		List<String> functionEmails = new Vector<String>();
		
		for (String email:emailList){
			
			try {
				// Lookup errors are printed and the address is treated as non-functional.
				if (isFunctionald(email)){
					functionEmails.add(email);
				}
			} catch (BluePagesException e) {
				
				e.printStackTrace();
			}
		}
		return functionEmails;
	}
	
	/**
	 * Prints employee codes
	 */
	public static void printEmployeeCodes() {

		BPResults results = null;
		try {
			results = BluePages.getEmployeeCodes();

			// dump out the results
			for (int i = 0; i < results.rows(); i++) {
				Hashtable resultRow = results.getRow(i); // result
														// row
														// is a
														// hashtable
														// of
														// attributes
				Enumeration<String> keys = resultRow.keys(); // extract the
																		// column
																		// label
																		// keys

				while (keys.hasMoreElements()) { // enumerate through the
													// hashtable to get the
													// individual attributes
					String key = keys.nextElement();
					String value = (String) resultRow
							.get(key);
					System.out.println(key + " = " + value);
				}
				System.out.println("*********************\n");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	
/**
* Prints employee
* @param email
*/
	@SuppressWarnings({ "rawtypes", "unused" })
	public static void printEmployee(String email) {

		BPResults results = null;
		try {
			results = BluePages.getPersonsByInternet(email);

			// No success check is made; any failure, such as an empty result, only prints a stack
			// trace.
			Hashtable employee = results.getRow(0);

			Enumeration<String> keys = employee.keys(); // extract the column
																// label keys

			while (keys.hasMoreElements()) { // enumerate through the
												// hashtable to get the
												// individual attributes
				String key = keys.nextElement();
				String value = (String) employee.get(key);
				System.out.println(key + " = " + value);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Returns false only for an AddressException thrown by parsing or validation.
	 */
	public static boolean isValidEmailAddress(String email) {
		   boolean result = true;
		   try {
		      InternetAddress emailAddr = new InternetAddress(email);
		      emailAddr.validate();
		   } catch (AddressException ex) {
		      result = false;
		   }
		   return result;
		}

	
	/**
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			
			System.out.println(BluePagesHelper.getPersonFullNameByEmail("test-account@corp.example"));

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	

}
