package XML;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Stateless singleton that reads an XML file into a DOM document. Every read or parse failure is
 * thrown as XMLParseException.
 */
public class XMLLoader {

	private static XMLLoader instance = new XMLLoader();

	private XMLLoader() {}

	public static XMLLoader getInstance() {
		return instance;
	}

	/**
	 * Returns the root element of the document at url.
	 */
	public Element load(URL url) throws XMLParseException {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new XMLLoaderErrorHandler());
			return builder.parse(url.toString()).getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new XMLParseException(e);
		} catch (SAXException e) {
			throw new XMLParseException(e);
		} catch (IOException e) {
			throw new XMLParseException(e);
		}
	}
}
