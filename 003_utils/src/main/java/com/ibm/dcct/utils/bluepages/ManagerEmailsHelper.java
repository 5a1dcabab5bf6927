/*
 * Reads one email address per line from a fixed file and prints the manager email BluePages gives
 * for each. main passes the lines from readEmailsFromFile to BluePagesHelper.getManagerMail, which
 * maps each line to its first manager-chain address, or to an empty string when no row comes back.
 */
package com.ibm.dcct.utils.bluepages;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class ManagerEmailsHelper {

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		String fileName = "/temp/dcct/lc-emails-mixed-users.txt";
		List<String> emailList = readEmailsFromFile(fileName);
		try {
			// Duplicate lines collapse into one key, values() follows HashMap order rather than
			// file order, and one failed lookup drops the whole map.
			Map<String,String> managerEmails = BluePagesHelper.getManagerMail(emailList);
			System.out.println("Manager Emails:\n" + managerEmails.values());
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	/**
	 * Read list of emails from given input file name
	 * 
	 * @param fileName
	 * @return
	 */
	public static List<String> readEmailsFromFile(String fileName) {
		List<String> emailList = new Vector<String>();
		FileInputStream fstream = null;
		BufferedReader br = null;

		try {
			// Open the file
			fstream = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(fstream));

			// read each line
			String email = null;
			while ((email = br.readLine()) != null) {

				emailList.add(email);

			}

		} catch (Exception e) {// Catch exception if any
			// A read error is reported but not rethrown, so the caller gets the lines read before
			// it.
			e.printStackTrace();
			System.err.println("\nTERMINATING due to error");
		} finally {
			try {
				br.close();
			} catch (Throwable e) {
				Logger.getLogger(ManagerEmailsHelper.class).warn("exception caught", e);
			}

			try {
				fstream.close();
			} catch (Throwable e) {
				Logger.getLogger(ManagerEmailsHelper.class).warn("exception caught", e);
			}
		}
		return emailList;
	}

}
