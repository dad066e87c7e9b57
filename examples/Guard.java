package guards;

import game.world.Enemy;
import game.world.Position;
import java.util.List;

/**
 * The associated class of the Guard statechart.
 */
public class Guard {

    private int speed = 2;
    private String route;

    public Enemy nearestEnemy(Position from, int range) {
        return null;
    }

    public boolean isAlert() {
        return false;
    }
}
