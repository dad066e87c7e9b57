/*
 * Builds AIModule_2 objects for the three ways a module comes into being: from a project folder,
 * from the library, or from the creation wizard with its SCXML wrapper, associated class and
 * events already in memory. The location stored by the first two later decides which folder the
 * SCXML chart is read from.
 */
package AIModule;

import AIModule.SCXML.SCXMLWrapper;

import java.util.ArrayList;

/**
 * Factory class for creating AIModule objects
 *
 *
 */
public class AIModuleFactory {

    public static AIModule_2 LoadAIModuleFromProject(String name, String scxmlFile, String associatedClassFile, String projectName) {

        // Create
        AIModule_2 module = new AIModule_2(name, scxmlFile, associatedClassFile, projectName);
        // Set Location
        module.setLocation(projectName);

        return module;
    }

    /**
     * Location is the literal "library", which AIModule_2 checks when loading the SCXML chart.
     */
    public static AIModule_2 LoadAIModuleFromLibrary(String name, String scxmlFile, String associatedClassFile) {

        // Create AIModule

        return new AIModule_2(name, scxmlFile, associatedClassFile, "library");
    }

    /**
     * Location stays null and the events list is the one passed in.
     */
    public static AIModule_2 CreateAIModuleFromWizard(String name, String scxmlFileName, SCXMLWrapper scxmlWrapper, String associatedClassFileName, AssociatedClass associatedClass, ArrayList<InterfaceEvent> events) {

        return new AIModule_2(name, scxmlFileName, scxmlWrapper, associatedClassFileName, associatedClass, events);
    }
}
