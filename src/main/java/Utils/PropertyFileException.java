package Utils;

/**
 * Exception for reporting errors in reading .prop files for AIModules
 *
 */
public class PropertyFileException extends RuntimeException {
	private static final long serialVersionUID = -4789266226735287182L;
	private String message;

    public PropertyFileException(String message) {
    	// getMessage() returns the message too; toString shows it after the class name.
    	super(message);
    	this.message = message;
    }

    @Override
    public String toString() {
        return "PropertyFileException " + message;
    }
}
