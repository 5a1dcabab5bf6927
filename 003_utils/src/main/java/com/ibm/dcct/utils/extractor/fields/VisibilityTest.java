package com.ibm.dcct.utils.extractor.fields;

import java.io.File;
import java.io.FileInputStream;

/**
 * Standalone entry point for checking header and footer visibility in
 * OpenDocument files. Uses a default file when no path argument is given.
 */
public class VisibilityTest {

	/**
	 * Takes the stream but does nothing with it; the stream stays open.
	 */
	public VisibilityTest(FileInputStream is) {	
	}

	/**
	 * With exactly one argument, that path is opened; any other argument count falls back to the
	 * fixed default file.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("Used the file by defaut");
			File resourceToClassify = new File("C:\\Temp\\dcct\\test_footer_visibility.odp");
			FileInputStream fis = new FileInputStream(resourceToClassify);
			VisibilityTest vt = new VisibilityTest(fis);
		} else {
			File resourceToClassify = new File(args[0]);
			FileInputStream fis = new FileInputStream(resourceToClassify);
			VisibilityTest vt = new VisibilityTest(fis);
		}

	}

}
