package PritaVio.Project.Problems;

/**
 * Warning for when an event is sent, but no module is receiving it.
 *
 *
 */
public class NoReceiverWarning extends Problem {

	String moduleName;
	String eventName;
	/**
	 * Counterpart of InputNeverSentWarning: this one reports a sender with no listener, at WARNING
	 * level.
	 */
	public NoReceiverWarning(String modName, String evName) {
		super(ErrorLevel.WARNING);
		this.moduleName = modName;
		this.eventName = evName;
	}
	@Override
	public String getMessage() {
		return "Module "+moduleName+" outputs event "+eventName+
				", which is not received by any module.";
	}

	@Override
	public String getName() {
		return "No Receiver";
	}

}
