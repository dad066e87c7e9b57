package Verification;

import AIModule.AIModule_2;
import AIModule.InterfaceEvent;
import AIModule.SCXML.SCXMLWrapper;

import PritaVio.Project.Project;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class that parses the PritaVio data structures (primarily the projects)
 * into a Promela model.
 */
public class PromelaWriter 
{
    /**
     * Builds the whole Promela model as one string and writes it into the project directory as
     * name plus ".pml". Write failures are reported and thrown.
     */
    public static void writePromela(Project proj) throws IOException
    {
        String output = "";

        // Collect the event names and the externally generated ones
        HashSet<String> eventSet = new HashSet<>();
        // A set, so an event shared by several modules gets a single EventBucket field. Its
        // iteration order, and so the field order, is not fixed.
        for (AIModule_2 mod : proj.getModules())
            for (InterfaceEvent event : mod.getEvents())
                eventSet.add(event.getEventName());

        ArrayList<String> externalEventNames = new ArrayList<>();
        for (AIModule_2 mod : proj.getModules())
            for (InterfaceEvent event : mod.getEvents())
                // An event that several modules share is listed, and so declared, once.
                if (event.getSource() == InterfaceEvent.Source.GAME && !externalEventNames.contains(event.getEventName()))
                    externalEventNames.add(event.getEventName());
        // "null" is added as one more external choice, matching the null field that is always
        // declared below.
        externalEventNames.add("null");

        /* Write out declaration of event struct */
        output += "typedef EventBucket {\r\n";
        for (String eventName : eventSet)
            output += "    bool " + eventName + " = false;\r\n";
        output += "    bool null = false;\r\n";
        output += "};\r\n";
        output += "\r\n";

        /* Global control variables and channels */
        output += "chan eventAccumulator = [1] of {EventBucket};\r\n";
        // Holds one all-false bucket. Readers use ?<x>, which copies the message without removing
        // it, so the bucket serves as a reusable clear template.
        output += "chan eventBucketClear = [1] of {EventBucket};\r\n";
        // Handshake flag: processEvents sets it when done, and init and externalGenerator block on
        // it as a bare expression.
        output += "bool internalEventsHandled=false;\r\n";
        output += "\r\n";

        /* Guards for external event generation */
        // Note: This counter tracks the number of machines that will respond to external events
        output += "/* External event guards */ \r\n";
        // Counts the states that currently enable each external event. Entering such a state
        // increments it and leaving the state decrements it.
        for (String name : externalEventNames)
            output += "int exGuard_" + name + " = false;\r\n";
        output += "\r\n";

        /* Init block */
        output += "init {\r\n";
        output += "   /*Create and store an empty eventbucket to concisely clear buckets*/\r\n";
        output += "   EventBucket clear;\r\n";
        output += "   eventBucketClear!clear;\r\n";
        output += "   \r\n";

        // Seed the initial events with each module's initial actions
        output += "   /* load up initial Events with any on-entry events from default states */\r\n";
        output += "   EventBucket initialEvents;\r\n";
        for (AIModule_2 aiMod : proj.getModules())
            for (SCXMLWrapper.EventGenerationAction event: aiMod.getWrappedSCXML().getInitialActions())
                output += "   initialEvents." + event.getEventName() + " = true;\r\n";

        // Each module starts in its initial state, which enables its external events as entering
        // it does; leaving it decrements them again.
        for (AIModule_2 aiMod : proj.getModules())
            for (SCXMLWrapper.TransitionStructure ts : aiMod.getWrappedSCXML().getTransitionStructure())
                if (ts.getState() == aiMod.getWrappedSCXML().getActualInitial())
                    for (SCXMLWrapper.ProcessedTransition pt : ts.getTransitions())
                        if ((!pt.getEventName().equals("null")) && aiMod.getEvent(pt.getEventName()).getSource() == InterfaceEvent.Source.GAME)
                            output += "   exGuard_" + pt.getEventName() + "++;\r\n";

        output += "   run processEvents(initialEvents);\r\n";
        // Blocks init until the initial round of processing has finished.
        output += "   internalEventsHandled;\r\n";
        output += "\r\n";
        output += "   /* now we are in the proper default state. */\r\n";

        // Execute external event generator
        output += "   run externalGenerator();\r\n";

        output += "}\r\n";
        output += "\r\n";
        output += "\r\n";

        /* Generate external events */
        output += "proctype externalGenerator() {\r\n";
        output += "   EventBucket external;\r\n";
        output += "   do\r\n";
        output += "   :: atomic {\r\n";
        output += "           eventBucketClear?<external>;\r\n";
        // Reset before the run, so the wait at the end of the loop blocks until this round's
        // processEvents completes.
        output += "           internalEventsHandled = false;\r\n";
        output += "           if\r\n";

        for (String externalEvent : externalEventNames)
        {
            // Promela picks nondeterministically among the guards above zero, so one external
            // event is set per round.
            output += "               :: (exGuard_" + externalEvent + " > 0) -> external." + externalEvent + " = true;\r\n";
        }

        output += "           fi;\r\n";
        output += "           run processEvents(external);\r\n";
        output += "       }\r\n";
        output += "       internalEventsHandled;\r\n";
        output += "   od;\r\n";
        output += "}\r\n";
        output += "\r\n";

        output += "/****** Statechart processes ******/\r\n";
        output += "\r\n";

        // For each module, build a state machine based on their SCXML, with support for external events
        for (AIModule_2 module : proj.getModules())
        {
            // Spaces are replaced so the name is a valid identifier. The same replacement is
            // repeated wherever the State, Callback or proctype name is emitted.
            String name = module.getName().replace(" ", "_");

            /* Output global state var and callback var*/
            output += "byte " + name + "State = " + module.getWrappedSCXML().getActualInitial() + ";\r\n";
            output += "bool " + name + "Callback = false;\r\n";
            output += "proctype " + name + "(EventBucket events) {\r\n";
            output += "   atomic {\r\n";
            output += "   EventBucket nextEvents;\r\n";
            // The accumulator has capacity 1, so taking the bucket here and returning it at the
            // end serialises the module processes on it.
            output += "   eventAccumulator?nextEvents;\r\n";

            // For transitions that can occurr, output them as conditions
            // If no conditions can match, the eventbucket will be returned empty
            output += "   if\r\n";

            ArrayList<SCXMLWrapper.TransitionStructure> ts_list = module.getWrappedSCXML().getTransitionStructure();
            for (SCXMLWrapper.TransitionStructure ts : ts_list) 
            {
                if (!ts.getTransitions().isEmpty()) 
                {
                    output += "       :: (" + name + "State == " + ts.getState() + ") ->\r\n";
                    output += "           if\r\n";

                    // Deactivate external events from the current state
                    String externalDisable = "";

                    // Built once per source state and appended to every branch, so leaving the
                    // state by any transition removes its external triggers. For a self-transition
                    // the increments and decrements cancel out.
                    for (SCXMLWrapper.ProcessedTransition pt : ts.getTransitions()) 
                    {
                        if ((!pt.getEventName().equals("null")) && module.getEvent(pt.getEventName()).getSource() == InterfaceEvent.Source.GAME)
                            externalDisable += "exGuard_" + pt.getEventName() + "--; ";
                    }

                    // Output each event condition
                    for (SCXMLWrapper.ProcessedTransition pt : ts.getTransitions())
                    {
                        // When several event flags are set, one matching transition is chosen
                        // nondeterministically.
                        output += "               :: (events." + pt.getEventName() + ") -> " + name + "State = " + pt.getTarget() + "; ";

                        // Loop through any actions that should occurr
                        for (SCXMLWrapper.EventGenerationAction action : pt.getActions())
                        {
                            // We only consider AI actions, to be seeded into the event bucket
                            if (action.getSource().equals("AI"))
                                output += "nextEvents." + action.getEventName() + " = true; ";
                        }

                        // Loop through and activate any external events in the new state
                        for (SCXMLWrapper.TransitionStructure target : ts_list)
                        {
                            if (target.getState() == pt.getTarget())
                                for (SCXMLWrapper.ProcessedTransition targetPT : target.getTransitions())
                                    if ((!targetPT.getEventName().equals("null")) && module.getEvent(targetPT.getEventName()).getSource() == InterfaceEvent.Source.GAME)
                                        output += "exGuard_" + targetPT.getEventName() + "++; ";
                        }

                        output += externalDisable;
                        output += "\r\n";
                    }
                    output += "               :: (";

                    // This final clause is a loopback for any case where no transition is matched
                    for (SCXMLWrapper.ProcessedTransition pt : ts.getTransitions())
                        output += " !events." + pt.getEventName() + " &&";
                    // Strips the trailing "&&". The isEmpty check above guarantees there is at
                    // least one. Events a and b give "( !events.a && !events.b )".
                    output = output.substring(0, output.length() - 2);

                    output += ") -> skip;\r\n";
                    output += "           fi;\r\n";
                }
            }

            // Close off if and atomic and pass new events onto the eventQueue and set the callback
            output += "   fi;\r\n";
            // The bucket is returned before the callback is set, so processEvents never finds the
            // accumulator empty after its waits.
            output += "   eventAccumulator!nextEvents;\r\n";
            output += "   " + name + "Callback = true;\r\n";
            output += "   } /* end atomic */\r\n";
            output += "}\r\n";
            output += "\r\n";
        }

        /* process events */
        output += "proctype processEvents(EventBucket currentEvents) {\r\n";
        output += "   EventBucket nextEvents;\r\n";
        output += "   do\r\n";
        output += "   :: atomic {\r\n";
        // Each round starts by seeding the accumulator with a cleared bucket. The accumulator must
        // be empty here, and the receive at the end of every round ensures it.
        output += "        eventBucketClear?<nextEvents>;";
        output += "\r\n";
        output += "        eventAccumulator!nextEvents;\r\n";
        output += "        ";

        // reset the callbacks
        for (AIModule_2 module : proj.getModules())
            output += module.getName().replace(" ", "_") + "Callback = false;";

        output += "\r\n";
        output += "      }\r\n";

        // Run each state machine process
        for (AIModule_2 module : proj.getModules())
        {
            String name = module.getName().replace(" ", "_");
            // Waiting on each callback runs the modules one at a time in project order, all
            // reading the same currentEvents.
            output += "      run " + name + "(currentEvents); " + name + "Callback;\r\n";
        }

        output += "\r\n";
        output += "   atomic {";
        output += "   eventAccumulator?nextEvents;\r\n";
        output += "   if\r\n";
        output += "       :: (";

        // Determine whether any new events have been seeded
        for(String event : eventSet)
            output += "nextEvents." + event + " || ";
        // Cuts the trailing "|| ", so eventSet must be non-empty. Events a and b give
        // "(nextEvents.a || nextEvents.b )". The null flag is not tested.
        output = output.substring(0, output.length() - 3);
        output += ")\r\n";

        // If so, leave atomic and loop again
        output += "           -> eventAccumulator!nextEvents; eventAccumulator?currentEvents;\r\n";

        // If not, break and continue
        output += "       :: else -> break;\r\n";
        output += "       fi;\r\n";
        output += "   }\r\n";
        output += "   od;\r\n";
        // Reached only after a round generates no new events.
        output += "   internalEventsHandled = true;\r\n";
        output += "}\r\n";
        output += "\r\n";

        // The model is written into the project directory
        String fileLocation = proj.getProjectDirectory() + File.separator + proj.getName() + ".pml";

        // Clear file if it exists
        File target = new File(fileLocation);
        if (target.exists()) target.delete();

        // Save the representation
        BufferedWriter writer = null;
        try 
        {
            writer = new BufferedWriter(new FileWriter(fileLocation));
            writer.write(output, 0, output.length());
        } catch (IOException x) {
            // The error is printed and rethrown, so callers can tell that the file was not written.
            System.err.format("IOException: %s%n", x);
            throw x;
        } finally {
            if (writer != null)
            {
                try 
                {
                    writer.close();
                } catch (IOException ex) {
                    Logger.getLogger(PromelaWriter.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
}
