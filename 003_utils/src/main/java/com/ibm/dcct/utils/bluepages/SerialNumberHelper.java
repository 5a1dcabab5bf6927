/*
 * Resolves full names listed in a fixed file to BluePages email addresses and prints each pair as
 * name#email. main passes the lines from getListFromFile to BluePagesHelper.getEmailsByFullName,
 * which takes each name's first match. That call keeps a name only when its address is non-empty,
 * and it logs rather than throws a failure for a single name.
 */
package com.ibm.dcct.utils.bluepages;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SerialNumberHelper {

	private static Logger logger = Logger.getLogger(SerialNumberHelper.class);
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		
		try {
			
			Map<String,String> fullNameToEmailList = BluePagesHelper.getEmailsByFullName(getFullNamesFromFile());
			Iterator<String> itr = fullNameToEmailList.keySet().iterator();
			while(itr.hasNext()){
				String fullName = itr.next();
				// Output follows HashMap iteration order, not file order, and names that failed or
				// had no address are absent.
				System.out.println(fullName+"#"+fullNameToEmailList.get(fullName));
			}

		} catch (Throwable t) {
			logger.error(t.getMessage(),t);
		}

	}
	
	private static List<String> getFullNamesFromFile() {
		
		String fileName = "/temp/sc-fullnames-list.txt";
		return getListFromFile(fileName);
		
	}
	
	/**
	 * Reads a fixed list file of cnums, one per line, through getListFromFile.
	 */
	private static List<String> getCnumsFromFile() {
		
		String fileName = "/temp/sc-cnum-list.txt";
		return getListFromFile(fileName);
		
	}
	
	/**
	 * Read list of items (one per line) from given input file name
	 * 
	 * @param fileName
	 * @return
	 */
	private static List<String> getListFromFile(String fileName) {
		List<String> itemsList = new Vector<String>();
		FileInputStream fstream = null;
		BufferedReader br = null;

		try {
			// Open the file
			fstream = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(fstream));

			// read each line
			String item = null;
			while ((item = br.readLine()) != null) {

				itemsList.add(item);

			}

		} catch (Exception e) {// Catch exception if any
			e.printStackTrace();
			System.err.println("\nTERMINATING due to error");
			// Unlike ManagerEmailsHelper.readEmailsFromFile, a read error here is rethrown wrapped
			// in RuntimeException and logged by main's catch, so no partial list reaches the
			// lookup.
			throw new RuntimeException(e);
		} finally {
			// Close failures are only logged, so they replace neither the returned list nor the
			// exception from the catch.
			try {
				br.close();
			} catch (Throwable e) {
				Logger.getLogger(SerialNumberHelper.class).warn("exception caught", e);
			}

			try {
				fstream.close();
			} catch (Throwable e) {
				Logger.getLogger(SerialNumberHelper.class).warn("exception caught", e);
			}
		}
		return itemsList;
	}

}
