package PritaVio.Project.Problems;

/**
 * Warning for when there is no actuator module included; this
 * results in an AI that calculates things but causes no outputs
 *
 *
 */
public class NoActuatorsWarning extends Problem {

	/**
	 * Carries no module or event data, so every instance reports the same message.
	 */
	public NoActuatorsWarning(){
		super(ErrorLevel.WARNING);
	}

	@Override
	public String getMessage() {
		return "Project has no actuators. Resulting AI cannot act";
	}

	@Override
	public String getName() {
		return "No Actuators";
	}

}
