package PritaVio.Project.Problems;

/**
 * An error or warning associated with a Project
 *
 *
 */
public abstract class Problem {
	/**
	 * Set once by the subclass constructor; nothing in this class changes it afterwards.
	 */
	protected ErrorLevel errorLevel;
	public enum ErrorLevel { WARNING, ERROR }

	protected Problem(ErrorLevel el){
		this.errorLevel = el;
	}
	/**
	 * Get this error's level.
	 */
	public ErrorLevel getErrorLevel(){
		return errorLevel;
	}
	/**
	 * Get the message as a String for the console
	 */
	public abstract String getMessage();

	/**
	 * Get the obj in expand-able list
	 */
	public abstract String getName();
}
