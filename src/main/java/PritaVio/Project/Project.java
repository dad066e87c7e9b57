package PritaVio.Project;

import AIModule.AIModule_2;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.InterfaceEvent;

import PritaVio.Project.Problems.EventInterferenceError;
import PritaVio.Project.Problems.GameMismatchError;
import PritaVio.Project.Problems.InputNeverSentWarning;
import PritaVio.Project.Problems.NoActuatorsWarning;
import PritaVio.Project.Problems.NoReceiverWarning;
import PritaVio.Project.Problems.NullParameterWarning;
import PritaVio.Project.Problems.Problem;

import Utils.FileTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;

/**
 * Represents the makeup of a Project, including a container for a set of
 * Modules.
 * 
 * This class is also Observable, letting callers be notified of when project
 * properties such as its name and contained modules change.
 */
public class Project extends Observable{

    //The name of the project.
    private String name;

    //The file directory containing the project
    private String projectDirectory;

    //Project file for the project.
    private String projectFile;

    //Our project's modules
    private ArrayList<AIModule_2> modules;

    //The game which this project targets.
    private String game;

    //List of problems with the module setup
    private ArrayList<Problem> problems;

    /**
     * Constructor, which creates a new project with a given name, and game.
     *
     * @param name The name of the project being created.
     * @param game The game for which the project is being created.
     * @param newProject Checks if the project is new or not
     */
    public Project(String name, String game, boolean newProject) {
        this.name = name;
        this.game = game;

        //Builds the project directory path inside the projects folder
        if (newProject) {
            // File.toString drops the trailing separator, so a new project gets "…/demo" while an
            // existing one keeps "…/demo/".
            File f = new File(FileTools.getProjectsPath() + name + File.separator);
            projectDirectory = f.toString();
        } else {
            projectDirectory = FileTools.getProjectsPath() + name + File.separator;
        }

        modules = new ArrayList<AIModule_2>();
        problems = new ArrayList<Problem>();
    }

    //Add a new module to the project.
    public void addModule(AIModule_2 newMod){
        modules.add(newMod);
        ChangeAndNotifyObservers();
    }

    //Removes a module from the project.
    public void removeModule(AIModule_2 mod){
        // The module is taken out of the list before FileTools.deleteModuleFromProject is called
        // for it, and observers are told only after both steps.
        modules.remove(mod);
        FileTools.deleteModuleFromProject(mod, this);

        //Notifies observers of the changes.
        ChangeAndNotifyObservers();
    }

    @Override
    public String toString() {
        return this.name;
    }

    //Marks this object as having changed, and notifies observers of as much.
    public void ChangeAndNotifyObservers(){
        this.setChanged();
        this.notifyObservers();
    }

    public ArrayList<Problem> getProblems() {
        return problems;
    }

    public ArrayList<AIModule_2> getModules() {
        return modules;
    }

    /**
     * Replaces the list without notifying observers, unlike addModule and removeModule.
     */
    public void setModules(ArrayList<AIModule_2> modules) {
        this.modules = modules;
    }
    public String getName() {
        return this.name;
    }

    /**
     * Updates the project name to the given parameter, and notifies
     * observers of the change.
     *
     * @param name the new project name.
     */
    public void setName(String name) {
        this.name = name;
        this.setChanged();
        this.notifyObservers();
    }

    public String getProjectDirectory() {
        return projectDirectory;
    }

    public String getGame() {
        return game;
    }

    /**
     * Changing the game does not notify observers. Mismatches show up only on the next
     * checkForProblems run.
     */
    public void setGame(String game) {
        this.game = game;
    }

    public String getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(String projectFile) {
        this.projectFile = projectFile;
    }

    /**
     * Rebuilds the problem list from scratch. Events are matched across modules by name alone,
     * through SourcedEvent.equals.
     */
    public void checkForProblems() {
        //A list of all input and output events, with their associated source
        //Events are compared by name only, so equal names from different modules match.
        ArrayList<SourcedEvent> inputs = new ArrayList<SourcedEvent>();
        ArrayList<SourcedEvent> outputs = new ArrayList<SourcedEvent>();
        ArrayList<SourcedEvent> internal = new ArrayList<SourcedEvent>();

        //Whether or not at least one module has an actuator (which is required for modules to do anything)
        boolean hasActuator = false;

        //Remove all existing problems, as they may no longer exist. They will be re-added by this run anyway.
        this.problems.clear();

        //Cycle through all the events for all the modules.
        for(AIModule_2 module : this.modules){

            //Check it is an actuator. A single actuator is required for modules to be meaningful.
            if(!hasActuator){
                // Tag matching is exact and case-sensitive. Once one actuator is found, later
                // modules skip this scan.
                for(String tag : module.getTags()){
                    if(tag.equals("actuator")){
                        hasActuator = true;
                    }
                }
            }

            //Check that the game matches that which this project targets.
            if(!module.getGameName().equals(this.game)){
                this.problems.add(new GameMismatchError(module.getName(), module.getGameName(), this.getGame()));
            }

            // Inputs sourced from the game are skipped, since no module is expected to send them.
            // Events with any other classification are ignored.
            for(InterfaceEvent event : module.getEvents()){
                //If it is an input event (from anything but the game), add it to
                // the list of inputs.
                if(event.getUsage().equals(InterfaceEvent.Classification.INPUT)
                    && !event.getSource().equals(InterfaceEvent.Source.GAME)){

                    inputs.add(new SourcedEvent(module.getName(), event.getEventName()));

                //If it is an output event, add it to the list of outputs.
                }else if(event.getUsage().equals(InterfaceEvent.Classification.OUTPUT)){

                    outputs.add(new SourcedEvent(module.getName(), event.getEventName()));

                //If it is an internal event, add it to the list of internal events.
                }else if(event.getUsage().equals(InterfaceEvent.Classification.INTERNAL)){
                    
                    internal.add(new SourcedEvent(module.getName(), event.getEventName()));
                }
            }

            //Check all the parameters for a null, as it is in itself a soft error (though a plugin for this module would fail)
            for(Parameter p : module.getParameters()){
                // Both a null value and the literal text "null" count as missing.
                if(p.getValue() == null || p.getValue().equals("null")){
                    //Only add one null parameter problem per module.
                    Problem prob = new NullParameterWarning(module.getName());
                    // Whether this keeps it to one warning per module depends on how
                    // NullParameterWarning defines equals.
                    if(!this.problems.contains(prob)){
                        //Add this to the list of problems
                        this.problems.add(new NullParameterWarning(module.getName()));
                    }
                }
            }
        }

        //If there is no actuator, then all the modules are useless.
        if(!hasActuator){
            this.problems.add(new NoActuatorsWarning());
        }
        
        //Cycle through all the input events. If they are not in the list of output events
        // add them to the list of problems
        for(SourcedEvent inputEvent : inputs){
            // An input named "move" is satisfied by any module's "move" output, including one from
            // the same module.
            if(!outputs.contains(inputEvent)){
                this.problems.add(new InputNeverSentWarning(inputEvent.moduleName, inputEvent.eventName));
            }
        }

        //Cycle through all the output events. If they are not in the list of input events
        // , add them to the list of problems
        for(SourcedEvent outputEvent : outputs){
            if(!inputs.contains(outputEvent)){
                this.problems.add(new NoReceiverWarning(outputEvent.moduleName, outputEvent.eventName));
            }
        }

        //Cycle through all internal events. If they are present in the list of inputs or outputs,
        // add them to the list of problems
        for(SourcedEvent internalEvent : internal){
            // Any input or output sharing an internal event's name counts, even one from the same
            // module.
            if(inputs.contains(internalEvent) || outputs.contains(internalEvent)){
                //The module interfered with
                String interferer;
                //Get the name of the module that the event is interfering with by finding
                // the names in the list of inputs and outputs
                if(inputs.indexOf(internalEvent) != -1){
                    // indexOf returns the first match, so only one interferer is reported, and
                    // inputs are searched before outputs.
                    interferer = inputs.get(inputs.indexOf(internalEvent)).moduleName;
                }else{
                    interferer = outputs.get(outputs.indexOf(internalEvent)).moduleName;
                }
                this.problems.add(new EventInterferenceError(internalEvent.moduleName, interferer, internalEvent.eventName));
            }
        }
    }

    //Represents an event, with the name of its module
    private class SourcedEvent{
        public String moduleName;
        public String eventName;

        public SourcedEvent(String moduleName, String eventName){
            this.moduleName = moduleName;
            this.eventName = eventName;
        }

        //Overriding the equals method of object to ensure that names are what is compared, and so that events
        // which have different associated modules but the same name are considered identical
        @Override
        public boolean equals(Object o){
            //If it is not sourced event, return false. They are not the same!
            if(!(o instanceof SourcedEvent)){
                return false;
            }

            //By this method, two events with the same name are the same.
            //If the other object being tested also has the same event name, then they are considered equal.
            return (((SourcedEvent)o).eventName.equals(this.eventName));
        }

        @Override
        public int hashCode() {
            // Hashes only eventName, keeping hashCode consistent with equals.
            int hash = 7;
            hash = 67 * hash + (this.eventName != null ? this.eventName.hashCode() : 0);
            return hash;
        }
    }
}
