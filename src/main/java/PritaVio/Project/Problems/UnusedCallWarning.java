package PritaVio.Project.Problems;

/**
 * Warning for when a module requests some information from another module
 * but that information is never used
 * e.g. if a HeardTracker has the method getKeyItemList, but the actuator
 * never requests the list
 *
 * XXX not implemented yet
 *
 *
 */
public class UnusedCallWarning extends Problem {

	/**
	 * Always WARNING level; no arguments, so every instance reports identical text.
	 */
	public UnusedCallWarning(){
		super(ErrorLevel.WARNING);
	}
	@Override
	public String getMessage() {
		return "Module KeyItemMemorizer provides method getKeyItemList which is never called";
	}

	@Override
	public String getName() {
		return "Unused Call";
	}

}
