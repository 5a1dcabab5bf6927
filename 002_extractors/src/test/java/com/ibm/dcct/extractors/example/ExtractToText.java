package com.ibm.dcct.extractors.example;

import com.ibm.dcct.extractors.Settings;
import com.ibm.dcct.extractors.builder.ExtractorBuilder;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.nio.file.Files;

/**
 * README example: extracts the named document to plain text beside it and prints the text.
 * Arguments: the file, then its mime type.
 */
public class ExtractToText {

	public static void main(String[] args) throws Exception {
		File input = new File(args[0]);
		// The text goes beside the input, e.g. "report.doc" gives "report.doc.txt"; a file already
		// there under that name is the one read back below.
		String output = input.getPath() + ".txt";
		new ExtractorBuilder().setFormat(FileFormat.fromString(args[1])).setOutput(OutputType.PLAIN_TEXT, input).getExtractor()
				.getContent(output, Settings.getInstance().getPropertiesMap(), null);
		// new String(byte[]) decodes with the platform's default charset.
		System.out.println(new String(Files.readAllBytes(new File(output).toPath())));
	}

}
