/*
 * Serializes DOM documents to a file, a byte stream or a character writer with indentation, and
 * creates empty documents to fill. The static block creates one shared instance, and getInstance
 * returns it. The file overload opens a stream, hands it to the stream overload and then closes
 * it. Transformer configuration, transform and encoding errors are wrapped in XMLWriteException.
 */
package XML;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XMLWriter {
	
	/**
	 * The static initializer at the end of the class sets this field once, and the private
	 * constructor stops other code from creating instances.
	 */
	private static XMLWriter instance;
	
	private XMLWriter() {}
	
	public static XMLWriter getInstance()  {
		return instance;
	}
	
	public void writeXML(Document document, String xmlFile) throws IOException {
		File file = new File(xmlFile);
		// FileOutputStream creates or truncates the file, and the finally block closes it even
		// when the transform throws.
		OutputStream out = new FileOutputStream(file);
		try {
			writeXML(document, out);
		}finally {
			out.close();
		}
	}
	
	public void writeXML(Document document, OutputStream out) throws XMLWriteException {
        try {
        	// A new factory and a new transformer are built on each call, so no transformer state
        	// is shared between calls.
        	TransformerFactory trfFactory = TransformerFactory.newInstance();
        	Transformer traTransformer = trfFactory.newTransformer();
        	traTransformer.setOutputProperty(OutputKeys.INDENT, "yes"); 
        	traTransformer.setOutputProperty(
        		    "{http://xml.apache.org/xslt}indent-amount", "4");
            DOMSource dosSource = new DOMSource(document);
            // Write the document to the stream as UTF-8
            StreamResult sreResult = new StreamResult(new OutputStreamWriter(out, "utf-8"));
            traTransformer.transform(dosSource, sreResult);
        } catch (TransformerConfigurationException e1) {
        	throw new XMLWriteException(e1);
        } catch (TransformerException e2) {
        	throw new XMLWriteException(e2);
        } catch (UnsupportedEncodingException e3) {
        	// This exception comes from building the OutputStreamWriter if the "utf-8" encoding is
        	// not supported.
        	throw new XMLWriteException(e3);
        }
    }
	
	public void writeXML(Document document, Writer out) throws XMLWriteException {
        try {
        	TransformerFactory trfFactory = TransformerFactory.newInstance();
        	// Unlike the stream overload, this one also sets the factory's indent-number attribute
        	// to 2, while the transformer's indent-amount is still set to 4.
        	trfFactory.setAttribute("indent-number", new Integer(2));
        	Transformer traTransformer = trfFactory.newTransformer();
        	traTransformer.setOutputProperty(OutputKeys.INDENT, "yes"); 
        	traTransformer.setOutputProperty(
        		    "{http://xml.apache.org/xslt}indent-amount", "4");
            DOMSource dosSource = new DOMSource(document);
            // Output goes straight to the caller's Writer, so that Writer's encoding decides the
            // bytes that are written.
            StreamResult sreResult = new StreamResult(out);
            traTransformer.transform(dosSource, sreResult);
        } catch (TransformerConfigurationException e1) {
        	throw new XMLWriteException(e1);
        } catch (TransformerException e2) {
        	throw new XMLWriteException(e2);
        }
    }
	
	/**
	 * Returns a new empty Document that the caller fills in before passing it to one of the
	 * writeXML overloads.
	 */
	public Document createXML() throws XMLWriteException {
		 DocumentBuilderFactory dbfFactory = DocumentBuilderFactory.newInstance();
		 try {
			 DocumentBuilder dobBuilder = dbfFactory.newDocumentBuilder();
			 return dobBuilder.newDocument();
		 } catch (ParserConfigurationException e) {			 
		     throw new XMLWriteException();
		 }
	}

	
	static {
		// This block runs when the class loads, before any static method can be called, so
		// getInstance never returns null.
		instance = new XMLWriter();
	};
}
