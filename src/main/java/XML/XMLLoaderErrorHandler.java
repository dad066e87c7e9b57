/*
 * Counts every warning, error and fatal error that the SAX parser reports during schema
 * validation. It prints a header on the first report and prints at most twenty report lines.
 */
package XML;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

class XMLLoaderErrorHandler implements ErrorHandler {

	private int count;
	
	public XMLLoaderErrorHandler() {
		count = 0;
	}
	
	public void error(SAXParseException e) {
		printMessage(e);
	}

	public void fatalError(SAXParseException e) {
		printMessage(e);
	}

	public void warning(SAXParseException e) {
		printMessage(e);
	}
	
	private void printMessage(SAXParseException e) {
		if(count==0) {
			System.out.println("The Map is not valid with the aimodule.xsd schema.");
		}
		// Printing stops after twenty messages while count keeps growing, so errorCount also
		// includes warnings and reports that were never printed.
		if(count<20)
			System.out.println("LINE " + e.getLineNumber() + ": " + e.getMessage());
		count++;
	}
	
	public int errorCount() {
		return count;
	}
}
