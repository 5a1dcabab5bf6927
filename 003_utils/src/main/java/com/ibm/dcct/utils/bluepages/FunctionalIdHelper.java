package com.ibm.dcct.utils.bluepages;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class FunctionalIdHelper {
	
	private static Logger logger = Logger.getLogger(FunctionalIdHelper.class);
	
	/**
	 * Accepts the following arguments
	 * 
	 * 		&lt;input-filename&gt; &lt;output-filename&gt;
	 * 
	 * Both are then replaced by fixed file names before processing.
	 * 
	 * @param args
	 * 
	 */
	public static void main(String args[]) {

		String inputFileName = "/temp/dcct/lc-user-emails-with-public-files.txt";
		String outputFileName = "/temp/dcct/lc-output-emails-functional.txt";
		
		if(args.length>0)
			inputFileName = args[0];
		
		if(args.length>1)
			outputFileName = args[1];
			
		
		// These assignments overwrite any command-line arguments, so args have no effect.
		inputFileName = "/temp/dcct/lc-output-emails-functional.txt";
		outputFileName = "/temp/dcct/lc-functional-ids-details.txt";
		
		// Reads the functional ids written by an earlier run of getFunctionalEmailIds.
		List<String> funcIdAdminAndMgrList = getFunctionalIdsAdminAndMgr(inputFileName);
		saveEmailList(funcIdAdminAndMgrList,outputFileName);
		
	}
	
	/**
	 * Get/fetch list of email ids from the input-filename
	 * Return them if they are NON-functional userids e.g. real userids
	 * 
	 * @param fileName
	 * @return
	 */
	public static List<String> getNonFunctionalEmailIds(String fileName) {
		
		logger.info("Printing NON-functional ids in the input file: " + fileName);
		
		List<String> nonFunctionalEmailList = new Vector<String>();
		
		FileInputStream fstream = null;
		BufferedReader br = null;

		try {
			// Open the file
			fstream = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(fstream));

			// read each line
			String email = null;
			// Each line is looked up as it is, with no trimming, so blank or padded lines go to
			// BluePages unchanged.
			while ((email = br.readLine()) != null) {
				// The first lookup failure ends the loop; the addresses collected so far are still
				// returned.
				if (BluePagesHelper.isFunctionald(email)) {
					logger.info("SKIPPING: " + email);
				} else {
					logger.info("ADDING: " + email);
					nonFunctionalEmailList.add(email);
				}
			}

		} catch (Exception e) {// Catch exception if any
			e.printStackTrace();
			System.err.println("\nTERMINATING due to error");
		} finally {
			try {
				br.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			try {
				fstream.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return nonFunctionalEmailList;
	}

	/**
	 * Get/fetch list of email ids from the input-filename
	 * Return them if they are functional userids
	 * 
	 * @param fileName
	 * @return
	 */
	public static List<String> getFunctionalEmailIds(String fileName) {
		
		logger.info("Printing functional ids in the input file: " + fileName);
		
		List<String> functionalEmailList = new Vector<String>();
		
		FileInputStream fstream = null;
		BufferedReader br = null;

		try {
			// Open the file
			fstream = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(fstream));

			// read each line
			String email = null;
			while ((email = br.readLine()) != null) {
				if (BluePagesHelper.isFunctionald(email)) {
					logger.info("ADDING: " + email);
					functionalEmailList.add(email);
				} else {
					logger.info("SKIPPING: " + email);
				}
			}

		} catch (Exception e) {// Catch exception if any
			e.printStackTrace();
			System.err.println("\nTERMINATING due to error");
		} finally {
			try {
				br.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			try {
				fstream.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return functionalEmailList;
	}
	
	/**
	 * Get/fetch list of functional email ids from the input-filename
	 * together with the email of their administrator and manager
	 * 
	 * @param fileName
	 * @return List of emails in the format &lt;funcId&gt;,&lt;funcIdAdmin&gt;,&lt;funcIdMgr&gt;
	 */
	public static List<String> getFunctionalIdsAdminAndMgr(String fileName) {
		
		logger.info("Fetching admins and manager emails for each given functional ids");
		
		List<String> funcIdAdminMgrList = new Vector<String>();
		
		FileInputStream fstream = null;
		BufferedReader br = null;

		try {
			// Open the file
			fstream = new FileInputStream(fileName);
			br = new BufferedReader(new InputStreamReader(fstream));

			// read each line
			String funcIdEmail = null;
			while ((funcIdEmail = br.readLine()) != null) {
				
				String funcIdAdmin, funcIdMgr;
				funcIdAdmin = BluePagesHelper.getFunctionalIdAdministrator(funcIdEmail);
				// The administrator value is treated as a cnum and turned into an email; a missing
				// administrator becomes "".
				funcIdAdmin = (funcIdAdmin!=null ? BluePagesHelper.getEmailByCnum(funcIdAdmin) : "");
				// Any lookup failure stops processing of the remaining lines and is thrown, so no
				// partial list is returned.
				funcIdMgr = BluePagesHelper.getManagerMail(funcIdEmail);
				
				// Each line is "funcId,admin,manager", with nulls written as "" so there are
				// always three fields.
				funcIdAdminMgrList.add( 
						new StringBuffer()
						.append(funcIdEmail)
						.append(',')
						.append(funcIdAdmin == null ? "" : funcIdAdmin)
						.append(',')
						.append(funcIdMgr == null ? "" : funcIdMgr)
						.toString()
				);
				
				
			}

		} catch (Exception e) {// Catch exception if any
			e.printStackTrace();
			System.err.println("\nTERMINATING due to error");
			throw new RuntimeException(e);
		} finally {
			// If opening the file failed, br and fstream are null; the resulting
			// NullPointerException is caught here and printed.
			try {
				br.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}

			try {
				fstream.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		System.out.println(funcIdAdminMgrList);
		return funcIdAdminMgrList;
	}
	
	/**
	 * Saves given list of emails/strings to the output-filename
	 * 
	 * @param emailList
	 * @param outputFileName
	 */
	public static void saveEmailList(List<String> emailList, String outputFileName) {

		logger.info("Saving to file: " + outputFileName);
		PrintWriter writer = null;
		try {
			// Creates or truncates the output file before writing, one entry per line.
			writer = new PrintWriter(outputFileName);
			for (String email : emailList) {
				writer.println(email);
			}
		} catch (Exception e) {// Catch exception if any
			e.printStackTrace();
			System.err.println("\nTERMINATING due to error");
		} finally {
			// writer is null if the file could not be opened; that case is caught here.
			try {
				writer.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
