package Utils;

/**
 * Exception for reporting errors in reading .prop files for AIModules
 *
 */
public class PropertyFileException extends RuntimeException {
	private static final long serialVersionUID = -4789266226735287182L;
	private String message;

    public PropertyFileException(String message) {
    	// The message is kept in its own field, not passed to the superclass, so getMessage()
    	// returns null; only toString shows it.
    	this.message = message;
    }

    @Override
    public String toString() {
        return "PropertyFileException " + message;
    }
}
