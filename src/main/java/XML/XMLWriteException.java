/*
 * A checked exception for XML output failures. Because it extends IOException, methods that also
 * write files can declare only IOException.
 */
package XML;

import java.io.IOException;

public class XMLWriteException extends IOException {

	private static final long serialVersionUID = 1L;

	public XMLWriteException() {
		super();
	}
	
	public XMLWriteException(String message) {
		super(message);
	}
	
	public XMLWriteException(Throwable cause) {
		super(cause);
	}
	
	public XMLWriteException(String message, Throwable cause) {
		super(message, cause);
	}
}
