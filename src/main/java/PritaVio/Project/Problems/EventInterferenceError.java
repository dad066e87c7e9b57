package PritaVio.Project.Problems;

/**
 * Error that occurs when an internal Event is sent in to a module by another
 * module
 *
 *
 */
public class EventInterferenceError extends Problem {

	String internalModule;
	String interferingModule;
	String eventName;

	/**
	 * Argument order is internal module, interfering module, event name; swapping the first two
	 * inverts who the message blames.
	 */
	public EventInterferenceError(String internal,String interferer,String event) {
		super(ErrorLevel.ERROR);
		this.internalModule = internal;
		this.interferingModule = interferer;
		this.eventName = event;
	}
	@Override
	public String getMessage() {
		// Example: event E, internal to A, used by B gives "Event E is marked internal by module
		// A, but is used by module B."
		return "Event "+eventName+" is marked internal by module "+internalModule+
				", but is used by module "+interferingModule+".";
	}

	@Override
	public String getName() {
		return "Event Interference";
	}

}
