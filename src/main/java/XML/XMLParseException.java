/*
 * A checked exception for XML parsing failures. Unlike XMLWriteException it is not an IOException,
 * and it can carry an optional message and cause.
 */
package XML;

public class XMLParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public XMLParseException() {
		super();
	}
	
	public XMLParseException(String message) {
		super(message);
	}
	
	public XMLParseException(Throwable cause) {
		super(cause);
	}
	
	public XMLParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
