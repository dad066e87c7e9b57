/*
 * Checks that AssociatedClassWrapper reads a Java source file into game imports, shared calls and
 * parameters. Each list is flattened to text so that one assertion checks names, types, values and
 * order together. The first test reads the example Guard.java. The second writes its own sources
 * into the work folder from TestModules.workIn. With them it shows that source that cannot be
 * parsed is refused with an IOException, and that an import qualifies a return type only when the
 * whole simple name matches.
 */
package AIModule.AssociatedClassWrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import Utils.TestModules;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class AssociatedClassWrapperTest {

    @Test
    void readsGameImportsSharedCallsAndParameters() throws Exception {
        AssociatedClassWrapper wrapper = new AssociatedClassWrapper(TestModules.example("Guard.java"));

        // java.util.List is a standard import and is left out.
        assertEquals("[game.world.Enemy, game.world.Position]", wrapper.getImports().toString());

        ArrayList<String> calls = new ArrayList<>();
        for (SharedCall call : wrapper.getSharedCalls()) {
            // The parameter types are joined with a trailing space that trim removes, so types
            // Position and int give "Position int".
            String signature = "";
            for (Parameter p : call.getParameters()) {
                signature += p.getType() + " ";
            }
            // Each call becomes "returnType name(types)", the form the expected string is written
            // in.
            calls.add(call.getReturnType() + " " + call.getName() + "(" + signature.trim() + ")");
        }
        // The return type is qualified by its import.
        assertEquals("[game.world.Enemy nearestEnemy(Position int), boolean isAlert()]", calls.toString());

        ArrayList<String> parameters = new ArrayList<>();
        for (Parameter p : wrapper.getParameters()) {
            parameters.add(p.getType() + " " + p.getName() + "=" + p.getValue());
        }
        // A parameter with no value reads back as null, as route does here.
        assertEquals("[int speed=2, String route=null]", parameters.toString());
    }

    @Test
    void unparsableSourceIsRefusedAndOnlyTheWholeNameQualifiesAType() throws Exception {
        File dir = TestModules.workIn();
        File broken = new File(dir, "Broken.java");
        Files.writeString(broken.toPath(), "public class Broken {");
        // The class brace is never closed, so the constructor must throw rather than return a
        // wrapper with empty lists.
        assertThrows(IOException.class, () -> new AssociatedClassWrapper(broken.getPath()));

        File scout = new File(dir, "Scout.java");
        Files.writeString(scout.toPath(), "import game.world.BigEnemy;\npublic class Scout { public Enemy nearest() { return null; } }");
        // BigEnemy ends in the letters "Enemy" but is not the same name, so the return type must
        // stay the bare "Enemy".
        assertEquals("Enemy", new AssociatedClassWrapper(scout.getPath()).getSharedCalls().get(0).getReturnType());
    }
}
