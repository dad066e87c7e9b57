package PritaVio.NewModuleWizard;

import AIModule.AIModuleFactory;
import AIModule.AIModule_2;
import AIModule.AssociatedClass;
import AIModule.AssociatedClassWrapper.AssociatedClassWrapper;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.InterfaceEvent;
import AIModule.SCXML.SCXMLWrapper;

import PritaVio.Managers.LibraryManager;

import Utils.FileTools;

import XML.Writers.AIModuleWriter;
import XML.XMLWriteException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.scxml.model.ModelException;
import org.xml.sax.SAXException;

/**
 * Collects what the wizard panels enter across all steps, then builds and stores the module at the
 * end. A step that is never completed leaves its fields null.
 */
public class WizardLogic {
    
    // values entered through the wizard by the user, populated by the various sub-panels
    String game;
    String name;
    String description;
    String SCXMLFileName;
    SCXMLWrapper scWrapper;
    ArrayList<InterfaceEvent> events;
    ArrayList<String> tags;
    String associatedClassFileName;
    AssociatedClassWrapper wrappedAssociatedClass;
    AssociatedClass associatedClass;
    ArrayList<Parameter> params;
    WizardBase parent;
    
    // Sets the name of the game which this module is associated with
    public void setGame(String game) { this.game = game; }
    // Sets the name of this new module
    public void setName(String name) { this.name = name; }
    // Sets the description of this new module
    public void setDescription(String desc) { this.description = desc; }
    // Takes in a list of tags and stores them
    public void setTags(ArrayList<String> tags) { this.tags = tags; }
    // Loads an scxml file
    public void loadStatechart(String filename) throws IOException, SAXException, ModelException
    {
        SCXMLFileName = filename;
        scWrapper = new SCXMLWrapper(filename);
    }
    
    // Extracts events from the scxml file
    public ArrayList<InterfaceEvent> getEvents()
    {
        // Call only after loadStatechart; until then scWrapper is null.
        return scWrapper.extractEvents();
    }
    
    // Takes an array of events and stores them
    public void storeEvents(ArrayList<InterfaceEvent> events)
    {
        this.events = events;
    }
    
    // Takes an array of parameters and stores them
    public void storeParams(ArrayList<Parameter> params)
    {
        this.params = params;
    }
    
    // Processes a java file to extract method calls
    public void wrapAssociatedClass(String filename) throws FileNotFoundException, IOException
    {
        // The file is parsed twice: once into the wrapper and once into the AssociatedClass that
        // goes into the module.
        associatedClassFileName = filename;
        wrappedAssociatedClass = new AssociatedClassWrapper(filename);
        wrappedAssociatedClass.getSharedCalls();
        associatedClass = new AssociatedClass(filename);
    }
    
    public AssociatedClassWrapper getAssociatedClassWrapper() { return wrappedAssociatedClass; }
    
    public AssociatedClass getAssociatedClass() { return associatedClass; }
    
    // Using the data given/collected in this scope, makes a complete module and adds
    // it to the library
    public void completeAndMakeModule() throws XMLWriteException
    {
        // Use the factory object to create a basic module
        AIModule_2 newModule = AIModuleFactory.CreateAIModuleFromWizard(name, SCXMLFileName, scWrapper, associatedClassFileName, associatedClass, events);
        // Set the tags and other properties of the new module
        newModule.setTags(tags);
        // The game name is stored on the associated class, not on the module itself.
        newModule.getAssociatedClass().setGameName(game);
        newModule.setDescription(description);
        // "library" is the same location LibraryManager passes when loading modules from disk.
        newModule.setLocation("library");
        // calculate the directory where this module will be stored
        File newDir = new File(FileTools.getLibraryPath() + newModule.getName());
        // Make that directory
        newDir.mkdir();
        // copy the module's files into the library
        FileTools.copyModuleToLibrary(newModule);
        // save the new module to an xml file within its directory
        try
        {
            // E.g. a module named Foo is written to <library path>/Foo/Foo.xml.
            AIModuleWriter.write(newModule, newDir + File.separator + newModule.getName() + ".xml");
            // Just written, so it is listed without the unsaved mark that copying its files set.
            newModule.setModified(false);
        }
        catch (XMLWriteException e2)
        {
            // A failed write is logged and passed on, and the module is not added to the library.
            Logger.getLogger(WizardBase.class.getName()).log(Level.SEVERE, null, e2);
            throw e2;
        }
        // Adding notifies LibraryManager observers, such as the GUI.
        LibraryManager.getInstance().addModule(newModule);
    }
}
