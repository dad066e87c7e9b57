package PritaVio.Project.Problems;

/**
 * Error when a module has null parameter values, which would cause an error in
 * the old system.
 *
 *
 */
public class NullParameterWarning extends Problem {
	private String moduleName;

	public NullParameterWarning(String moduleName){
		// Reported at ERROR level even though the class is named a warning.
		super(ErrorLevel.ERROR);
		this.moduleName = moduleName;
	}
	@Override
	public String getMessage() {
		return "Module "+moduleName+ " has null parameters.";
	}

	@Override
	public String getName() {
		return "Null Parameter";
	}
	public String getModuleName(){
		return this.moduleName;
	}
	@Override
	public boolean equals(Object that) {
		// Equality uses only the module name, so two instances for the same module compare equal.
		if (that instanceof NullParameterWarning && ((NullParameterWarning)that).getModuleName().equals(this.moduleName)){
			return true;
		} else {
			return false;
		}
	}

}
