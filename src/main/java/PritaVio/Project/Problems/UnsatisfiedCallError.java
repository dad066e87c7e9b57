package PritaVio.Project.Problems;

/**
 * Error for when a module requests some information from another module
 *
 * XXX  not implemented yet
 *
 *
 */
public class UnsatisfiedCallError extends Problem {

	/**
	 * Always ERROR level; no arguments, so the text never varies per instance.
	 */
	public UnsatisfiedCallError(){
		super(ErrorLevel.ERROR);
	}
	@Override
	public String getMessage() {
		return "Module $x$ calls $method$ in $class$, which does not exist";
	}

	@Override
	public String getName() {
		return "Unsatisfied Call";
	}

}
