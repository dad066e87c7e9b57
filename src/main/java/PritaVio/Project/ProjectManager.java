package PritaVio.Project;

import Utils.FileTools;
import Utils.PropertyLoader;

import java.util.ArrayList;
import java.util.Properties;

/**
 * This class is a singleton whose main purpose is to keep track of
 * the loaded projects and which one is active.
 */
public class ProjectManager {

    //The list of all the project associated with the manager.
    private ArrayList<Project> projects = new ArrayList<Project>();

    //The singleton for the project manager.
    private static ProjectManager instance;

    //The active project.
    private Project active;

    //Private constructor for the singleton.
    private ProjectManager() {}

    /**
     * Getter for the singleton for the project manager.
     *
     * @return ProjectManager the manager itself.
     */
    public static synchronized ProjectManager getInstance() {
        // Lazy creation inside a synchronized method, so concurrent first calls still get a single
        // instance.
        if (instance == null) {
            instance = new ProjectManager();
        }
        return instance;
    }

    /**
     * When a new project is created, this lets the manager know.
     *
     * @param newProj the new project itself.
     */
    public void addProject(Project newProj){
        this.projects.add(newProj);
        // A newly added project always becomes the active one.
        this.active = newProj;

        //Update open project list in settings file
        this.updateOpenProjectList();
    }

    /**
    * Removes the given project from the manager's list of open projects.
    * Closing project does not delete it, it simply removes it from the
    * list of project the manager is aware of.
    *
    * @param proj the project being closed
    */
    public void closeProject(Project proj){
        // Closing does not touch the active project, so getActiveProject may still return a closed
        // one.
        this.projects.remove(proj);

        //Update open project list in settings file
        this.updateOpenProjectList();
    }

    //Updates which project is the active one for the user.
    public void setActiveProject(Project proj){
        // Does not add the project to the open list or persist anything.
        this.active = proj;
    }

    /*Sets the active project based on its name; the first project
    * with a matching name is used.
    */
    public void setActiveProject(String projName){
        // If no name matches, the active project stays as it was.
        for(Project p : this.projects){
            if(p.getName().equals(projName)){
                this.active = p;
                return;
            }
        }
    }

    /**
     * Getter for the active project.
     *
     * @return the active project.
     */
    public Project getActiveProject(){
        return this.active;
    }

    /*Update the settings to have the current list of open projects
    */
    public void updateOpenProjectList(){

        //Create a csv string of open projects
        String projectCSV = "";

        for(Project p : projects){
            projectCSV += (p.getName() + ",");
        }

        //Trim off the comma
        if(projectCSV.length() > 0){
            // Projects "A" and "B" give "A,B", and no projects gives an empty string, which is
            // then written to settings.properties as open_projects.
            projectCSV = projectCSV.substring(0, projectCSV.length() - 1);
        }

        //Load the properties file
        Properties props = PropertyLoader.getProperties(FileTools.getWorkingPath() + "settings.properties");

        //Set the property to this new string
        props.setProperty("open_projects", projectCSV);

        //Save the properties file
        PropertyLoader.setProperties(FileTools.getWorkingPath() + "settings.properties", props);
    }

    //Overrides Object to prevent cloning of the singleton.
    @Override
    public Object clone() throws CloneNotSupportedException {
      throw new CloneNotSupportedException();
    }
}
