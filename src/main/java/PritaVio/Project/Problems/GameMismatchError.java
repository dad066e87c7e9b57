package PritaVio.Project.Problems;

/**
 * Problem dealing with the Game of a specific module being invalid; most commonly
 * if an Action or Perception is received, but the module defines a different
 * game.
 *
 *
 */
public class GameMismatchError extends Problem {
	String moduleGame;
	String projGame;
	String moduleName;

	/**
	 * Argument order (name, module game, project game) differs from the field order; the message
	 * relies on the last two not being swapped.
	 */
	public GameMismatchError(String moduleName, String moduleGame, String projGame){
		super(ErrorLevel.ERROR);
		this.moduleName = moduleName;
		this.moduleGame = moduleGame;
		this.projGame = projGame;
	}
	@Override
	public String getMessage() {
		return "Module "+moduleName+" has game imports for "+moduleGame+
				" when target game is "+projGame+".";
	}

	@Override
	public String getName() {
		return "Game Mismatch";
	}

}
