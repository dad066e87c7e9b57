/*
 * Checks that SCXMLWrapper reads a statechart into three things: its interface events, the number
 * of the state it really starts in with that state's entry actions, and one transition table per
 * state. The transitions helper flattens a TransitionStructure into a line so the whole table is
 * compared as one string. The second test copies Guard.scxml into a JUnit temporary folder with
 * the initial state switched to the compound state alert. It checks that the start then goes down
 * to alert's initial child.
 */
package AIModule.SCXML;

import static org.junit.jupiter.api.Assertions.assertEquals;

import AIModule.InterfaceEvent;

import Utils.TestModules;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SCXMLWrapperTest {

    // "name:target[action/source ...]" for each transition of a state
    private static String transitions(SCXMLWrapper.TransitionStructure ts) {
        // The state comes out as its number, which gives lines such as "0:".
        String out = ts.getState() + ":";
        for (SCXMLWrapper.ProcessedTransition pt : ts.getTransitions()) {
            // Each transition adds " event->target[", with the target also given as a state
            // number.
            out += " " + pt.getEventName() + "->" + pt.getTarget() + "[";
            for (SCXMLWrapper.EventGenerationAction action : pt.getActions()) {
                // Each action is written as "event/source" followed by a space, which is kept
                // before the closing bracket, as in "[stand/Game ]".
                out += action.getEventName() + "/" + action.getSource() + " ";
            }
            out += "]";
        }
        return out;
    }

    @Test
    void readsEventsInitialStateAndTransitionTable() throws Exception {
        SCXMLWrapper wrapper = new SCXMLWrapper(TestModules.example("Guard.scxml"));

        ArrayList<String> events = new ArrayList<>();
        for (InterfaceEvent ie : wrapper.extractEvents()) {
            events.add(ie.getEventName() + " " + ie.getUsage() + " " + ie.getSource());
        }
        // Inputs read from the chart have source Undefined, and outputs carry Game or AI.
        assertEquals("[seeEnemy Input Undefined, lostEnemy Input Undefined, enemyNear Input Undefined, "
                + "stand Output Game, callHelp Output AI, shoot Output Game]", events.toString());

        // States are numbered idle 0, alert 1, watch 2, attack 3.
        assertEquals(0, wrapper.getActualInitial());
        // Starting in idle runs stand first.
        assertEquals("stand", wrapper.getInitialActions().get(0).getEventName());

        ArrayList<String> table = new ArrayList<>();
        for (SCXMLWrapper.TransitionStructure ts : wrapper.getTransitionStructure()) {
            table.add(transitions(ts));
        }
        // seeEnemy enters alert's initial child watch; watch and attack inherit alert's lostEnemy.
        assertEquals("[0: seeEnemy->2[], 1: lostEnemy->0[stand/Game ], "
                + "2: enemyNear->3[shoot/Game callHelp/AI ] lostEnemy->0[stand/Game ], "
                + "3: lostEnemy->0[stand/Game ]]", table.toString());
    }

    @Test
    void initialStateDescendsIntoInitialChildren(@TempDir Path dir) throws Exception {
        Path chart = dir.resolve("alert.scxml");
        Files.writeString(chart, Files.readString(Path.of(TestModules.example("Guard.scxml")))
                .replace("initialstate=\"idle\"", "initialstate=\"alert\""));
        SCXMLWrapper wrapper = new SCXMLWrapper(chart.toString());

        // alert is state 1, but starting there lands in its initial child watch, number 2.
        assertEquals(2, wrapper.getActualInitial());
        // Entering through alert yields no initial actions, unlike the idle start checked above.
        assertEquals(0, wrapper.getInitialActions().size());
    }
}
