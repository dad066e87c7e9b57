package PritaVio.Managers;

import AIModule.AIModule_2;

import Utils.FileTools;

import XML.Readers.AIModuleReader;
import XML.XMLParseException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

// The library manager is a singleton which loads and maintains a record of the modules
// within the module library.  It is observable, meaning that everything that uses modules
// from the library, such as the GUI, can register to be notified when this list changes.
// To create this object, call getInstance().
// To add or remove a module from the overall list of modules, use the add/remove module functions.
// Clone has been overridden to ensure this object cannot be cloned.
public class LibraryManager extends Observable {
    
    /**
     * Holds every module known to the library; observers are told when it changes through the
     * methods below.
     */
    private ArrayList<AIModule_2> modules = new ArrayList<AIModule_2>();
    
    private static LibraryManager instance;
    
    // Load the library from disk
    private LibraryManager()
    {
        // load the initial module list
        String[] modulesToLoad = FileTools.getLibraryList();
        // Each library entry loads on its own. One that fails to parse or has a bad URL is logged
        // and skipped, so the rest still load.
        for (int i = 0; i < modulesToLoad.length; i++)
        {
            try
            {
                modules.add(AIModuleReader.load(modulesToLoad[i], "library"));
            }
            catch (XMLParseException ex)
            {
                Logger.getLogger(LibraryManager.class.getName()).log(Level.SEVERE, null, ex);
            }
            catch (MalformedURLException ex)
            {
                Logger.getLogger(LibraryManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Synchronized so concurrent first calls build only one instance, which reads the library from
     * disk once.
     */
    public static synchronized LibraryManager getInstance()
    {
        if (instance == null) instance = new LibraryManager();
        return instance;
    }
    
    // Retrieve the list of AIModules loaded from the library
    public ArrayList<AIModule_2> getModules() { return modules; }
    
    // Retrieve the list of module names as an array
    public String[] getModulesAsArray()
    {
        // Names are in the same order as getModules().
        String[] retVal = new String[modules.size()];
        int count = 0;
        for (Iterator<AIModule_2> i = modules.iterator(); i.hasNext();)
        {
            AIModule_2 aim = i.next();
            retVal[count] = aim.getName();
            count++;
        }
        return retVal;
    }
    
    // Set the changed flag and notify all observers
    public void changedAndNotify()
    {
        // Observable.notifyObservers does nothing unless the changed flag is set first, and it
        // clears the flag after notifying.
        setChanged();
        notifyObservers();
    }
    
    // Add a new AIModule to the list and notify
    public void addModule(AIModule_2 module)
    {
        modules.add(module);
        changedAndNotify();
    }
    
    // Remove the given module from the list and notify
    public void removeModule(AIModule_2 module)
    {
        // Removal matches by equals. Observers are notified even when the module was not in the
        // list.
        modules.remove(module);
        changedAndNotify();
    }
    
    // Clear the module list and notify
    public void clearModules()
    {
        modules.clear();
        changedAndNotify();
    }
    
    // This object should not be cloned
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }
}
