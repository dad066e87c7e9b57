/*
 * Holds one AI module: its name, where it lives, its SCXML state chart, its associated class and
 * the interface events it exchanges, plus tags and a description. A modified flag is set by most
 * setters and by classifyEvent, shown as a trailing '*' in toString, and cleared by setModified or
 * by a saveFile in which both writes succeed. The SCXML chart is loaded lazily on the first
 * getWrappedSCXML, from the library folder when location is "library" and otherwise from the
 * project named by location. selected notifies Observable listeners that this module was picked.
 */
package AIModule;

import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.SCXML.SCXMLWrapper;

import PritaVio.Managers.LibraryManager;

import Utils.FileTools;

import XML.Writers.AIModuleWriter;
import XML.XMLWriteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.scxml.model.ModelException;
import org.xml.sax.SAXException;

/**
 * Central class for modeling AIModules
 *
 */
public class AIModule_2 extends Observable implements Cloneable {

    /**
     * Shared by every instance and changed only by getDefaultName, so default names keep counting
     * up for the life of the program.
     */
    private static int count = 0;
    private String name;
    private Boolean modified;
    /**
     * Either "library" or a project name; loadSCXML picks the folder from it.
     */
    private String location;
    private String scxmlFileName;
    private String associatedClassFileName;
    /**
     * Null until the wizard constructor, setSCXMLWrapper or a lazy load fills it.
     */
    private SCXMLWrapper wrappedSCXML;
    private AssociatedClass associatedClass;
    /**
     * Only the wizard constructor, setEvents and clone fill this; the four-argument constructor
     * leaves it null.
     */
    private ArrayList<InterfaceEvent> events;
    private ArrayList<String> tags;
    private String description;

    /**
     * The SCXML file is not read here but on the first getWrappedSCXML, and the associated class
     * starts as an empty AssociatedClass for the given file name.
     */
    public AIModule_2(String name, String scxmlFile, String associatedClassFile, String location) {
        this.name = name;
        this.location = location;
        this.scxmlFileName = scxmlFile;
        this.associatedClassFileName = associatedClassFile;
        associatedClass = new AssociatedClass(associatedClassFile);
        modified = false;
        tags = new ArrayList<>();

    }

    /**
     * The SCXML wrapper and events come in ready-made, so nothing is read from disk. Location is
     * left unset and tags start empty.
     */
    public AIModule_2(String name, String scxmlFileName, SCXMLWrapper scxmlWrapper, String associatedClassFileName, AssociatedClass associatedClass, ArrayList<InterfaceEvent> events) {
        this.name = name;
        this.scxmlFileName = scxmlFileName;
        this.wrappedSCXML = scxmlWrapper;
        this.associatedClassFileName = associatedClassFileName;
        this.associatedClass = associatedClass;
        this.events = events;
        modified = false;
        tags = new ArrayList<>();

    }

    /**
     * The path is the module's folder plus scxmlFileName. Any IO, parse or model error is only
     * logged and leaves wrappedSCXML as it was, null on a first load, so getWrappedSCXML then
     * returns null.
     */
    private void loadSCXML() {
        try {
            if (this.location.equals("library")) {
                wrappedSCXML = new SCXMLWrapper(FileTools.getModulePathInLibrary(name) + this.scxmlFileName);
            } else {
                //It's a project to be specific
                wrappedSCXML = new SCXMLWrapper(FileTools.getModulePathInProject(name, location) + this.scxmlFileName);
            }
        } catch (IOException ex) {
            Logger.getLogger(AIModuleFactory.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SAXException ex) {
            Logger.getLogger(AIModuleFactory.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ModelException ex) {
            Logger.getLogger(AIModuleFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Each call advances the shared counter: the first call gives "newModule1", the second
     * "newModule2".
     */
    public static String getDefaultName() {
        count++;
        return ("newModule" + count);

    }

    public ArrayList<Parameter> getParameters() {
        return associatedClass.getParameters();
    }

    public void addEvent(InterfaceEvent ie) {
        events.add(ie);
    }

    /**
     * Returns the events as a String array of tuples, (event, usage).
     *
     * @return String array of events and events usages
     */
    public String[][] getEventArray() {

        // One row per event, each holding [name, usage label]; an INPUT event named "fire" gives
        // {"fire", "Input"}.
        String[][] retVal = new String[events.size()][2];
        int counter = 0;

        for (Iterator<InterfaceEvent> i = events.iterator(); i.hasNext();) {
            InterfaceEvent ie = i.next();
            retVal[counter][0] = ie.getEventName();
            retVal[counter][1] = ie.getUsage().toString();
            counter++;
        }
        return retVal;
    }

    //Classifies a given interface event as a input, output, internal, or unclassified.
    public void classifyEvent(InterfaceEvent event, InterfaceEvent.Classification eClass) {
        // Matches by identity, not equals, so only the very object held in the list changes; the
        // module is marked modified even when nothing matched.
        for (Iterator<InterfaceEvent> i = events.iterator(); i.hasNext();) {
            InterfaceEvent ie = i.next();
            if (ie == event) {
                ie.setUsage(eClass);
            }
        }
        modified = true;
    }

    /**
     * Save File
     */
    public void saveFile() {

        boolean saved = true;
        // Written twice: once to the module's own target and once to a copy in the library
        // folder, named after the module with ".xml". Each is tried; only when both are written
        // is the module unmodified.
        for (String target : new String[]{FileTools.getModuleWriteTarget(this), FileTools.getModulePathInLibrary(this.name) + this.name + ".xml"}) {
            try {
                AIModuleWriter.write(this, target);
            } catch (XMLWriteException ex) {
                saved = false;
                Logger.getLogger(AIModule_2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (saved) {
            this.modified = false;
        }
    }

    /**
     * toString method for use in jlist; Indicates modifications via '*'
     *
     * @return the name of the AIModule
     */
    @Override
    public String toString() {
        if (modified) {
            return (name + "*");
        }
        return (name);
    }

    /**
     * setChanged must come first, or Observable sends nothing to its observers.
     */
    public void selected() {
        setChanged();
        notifyObservers();
    }

    public String getGameName() {
        return associatedClass.getGameName();
    }

    public ArrayList<InterfaceEvent> getEvents() {
        return events;
    }

    /**
     * @param eventName the name of the event
     * @return the event matching the given name, or null if it doesn't exist
     */
    public InterfaceEvent getEvent(String eventName) {
        // The first event whose name matches exactly wins.
        for (InterfaceEvent ie : events) {
            if (ie.getEventName().equals(eventName)) {
                return ie;
            }
        }
        return null;
    }

    public void setEvents(ArrayList<InterfaceEvent> events) {
        this.events = events;
        modified = true;
    }

    public String getName() {
        return (name);
    }

    public void setName(String name) {
        this.name = name;
        modified = true;
        // Unlike the other setters, a rename also tells the LibraryManager that something changed.
        LibraryManager.getInstance().changedAndNotify();

    }

    public String getScxmlFileName() {
        return scxmlFileName;
    }

    public void setScxmlFileName(String scxmlFile) {
        modified = true;
        this.scxmlFileName = scxmlFile;
    }

    public SCXMLWrapper getWrappedSCXML() {
        // A failed load leaves the field null, so each later call tries again.
        if (wrappedSCXML == null) {
            loadSCXML();
        }
        return wrappedSCXML;
    }

    /**
     * Unlike setScxmlFileName, this does not mark the module modified; neither do setLocation,
     * addTag, setTags or setDescription.
     */
    public void setSCXMLWrapper(SCXMLWrapper wrap) {
        wrappedSCXML = wrap;
    }

    public AssociatedClass getAssociatedClass() {
        return associatedClass;
    }

    public void setAssociatedClass(AssociatedClass associatedClass) {
        modified = true;
        this.associatedClass = associatedClass;
    }

    public String getAssociatedClassFileName() {
        return associatedClassFileName;
    }

    public void setAssociatedClassFileName(String associatedClassFileName) {
        modified = true;
        this.associatedClassFileName = associatedClassFileName;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean mod) {
        this.modified = mod;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String newLoc) {
        this.location = newLoc;
    }

    public void addTag(String tag) {
        this.tags.add(tag);
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Copies the associated class, each event and the tag list so the clone can be edited apart
     * from this module; the SCXML wrapper is not copied, so the clone loads its own on first use.
     * The clone ends up marked modified because setAssociatedClass and setEvents both set the
     * flag.
     */
    @Override
    public AIModule_2 clone() {

        AIModule_2 clone = new AIModule_2(name, scxmlFileName,
                associatedClassFileName, location);
        clone.setDescription(description);
        clone.setAssociatedClass(associatedClass.clone());
        clone.setEvents(new ArrayList<InterfaceEvent>());
        for (InterfaceEvent ie : events) {
            clone.addEvent(ie.clone());
        }
        clone.setTags(new ArrayList<String>());
        for (String tag : tags) {
            clone.addTag(tag);
        }
        return clone;
    }
}
