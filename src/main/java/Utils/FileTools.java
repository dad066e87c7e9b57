package Utils;

import AIModule.AIModule_2;

import Scythe.ScytheAIView;

import PritaVio.Project.Project;

import XML.Writers.MammothExportWriter;
import XML.Writers.ProjectWriter;
import XML.XMLWriteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileTools {

	/**
	 * Stays null until setWorkingDir is called; until then the other two directories are bare
	 * relative names with no trailing separator.
	 */
	private static String workingDir;
	private static String libraryDir = "library";
	private static String projectsDir = "projects";

	public static void setWorkingDir(File newWorkingDir){
		// Every derived path ends with a separator, e.g. "/home/x" gives library path
		// "/home/x/library/" and projects path "/home/x/projects/". Both folders are made if
		// missing.
		workingDir = newWorkingDir + File.separator;
		libraryDir = workingDir + "library" + File.separator;
		projectsDir = workingDir + "projects" + File.separator;
		new File(libraryDir).mkdirs();
		new File(projectsDir).mkdirs();
	}
	//modules are typically structured /library/MODULE_NAME/
	public static String getModulePathInLibrary(String moduleName){
		return libraryDir + moduleName + File.separator;
	}
	//whereas modules in a project are /[projectPath]/MODULE_NAME/
	public static String getModulePathInProject(String moduleName, String projectName){
		return projectsDir + projectName + File.separator + moduleName + File.separator;
	}
	//the project path is /[projectPath]/PROJECT_NAME/
	public static String getProjectPath(String projectName){
		return  projectsDir + projectName + File.separator;
	}
	//the project file is the same but with PROJECT_NAME.sap
	public static String getProjectFile(String projectName){
		return  projectsDir + projectName + File.separator + projectName + ".sap";
	}

	public static String parseFileName(String fullPath){
		// Example: "a/b/c.scxml" gives "c.scxml"; with no separator, lastIndexOf is -1 and the
		// whole string is returned.
		return fullPath.substring(fullPath.lastIndexOf(File.separator)+1);
	}
	public static void saveProject(Project proj) throws IOException {
		//make the new project directory if it doesn't exist
		File projectDir = new File(proj.getProjectDirectory());
		// mkdir creates only the last directory level, so the parent folder must already exist.
		if (!projectDir.exists())
			projectDir.mkdir();
		//create the project file
		String projectFileName = proj.getProjectDirectory()+File.separator+proj.getName()+".sap";
		//sets the name of the project file for later reference
		proj.setProjectFile(projectFileName);
		// Modules are copied only after the project XML is written; an XMLWriteException skips all
		// module copies and is passed on, as is a failed module copy.
		try {
			//writes the project xml
			ProjectWriter.write(proj, projectFileName);
			//copies all associated modules to the new project
			for (AIModule_2 module: proj.getModules()){
				copyModuleToProject(module,proj);
			}
		} catch (XMLWriteException ex) {
			Logger.getLogger(ScytheAIView.class.getName()).log(Level.SEVERE, null, ex);
			throw ex;
		}

	}
	//copies modules between the library folder and a project folder
	//the default direction is from library to a project
	public static void copyModuleToProject(AIModule_2 module,Project project) throws IOException {
		String scxmlFileName = parseFileName(module.getScxmlFileName());
		String assocClassFileName = parseFileName(module.getAssociatedClassFileName());
		String moduleLibraryPath = getModulePathInLibrary(module.getName());
		String moduleProjectPath = project.getProjectDirectory()+File.separator+module.getName()+File.separator;
		// mkdir returning false for an already existing folder is ignored, so saving again reuses
		// that folder.
		try{
			File newDir = new File(moduleProjectPath);
			newDir.mkdir();
			//updates the associated project directory and writes the appropriate xml
			module.setLocation(project.getName());
			// The location is set before saving, so the module records this project as its
			// location when it is written.
			module.saveFile();
			//copies associated files over
			copyFile(moduleLibraryPath + module.getScxmlFileName(),moduleProjectPath+scxmlFileName);
			copyFile(moduleLibraryPath + module.getAssociatedClassFileName(),moduleProjectPath+assocClassFileName);
        } catch(IOException ie){
        	System.out.println(ie.getMessage());
        	System.out.println("bad filename");
        	throw ie;
        }

	}
	public static void copyModuleToLibrary(AIModule_2 module){
		String newPath = getModulePathInLibrary(module.getName());
		String scxmlFileName = parseFileName(module.getScxmlFileName());
		String assocClassFileName = parseFileName(module.getAssociatedClassFileName());
		//copy now; we'll recalculate path names next
		try{
			copyFile(module.getScxmlFileName(),newPath+scxmlFileName);
			copyFile(module.getAssociatedClassFileName(),newPath+assocClassFileName);
			// File names are shortened only after both copies succeed; on failure the module keeps
			// its original paths.
			module.setScxmlFileName(scxmlFileName);
			module.setAssociatedClassFileName(assocClassFileName);
        } catch(IOException ie){
        	System.out.println(ie.getMessage());
        	System.out.println("bad filename");
        }

	}
	public static void deleteModuleFromProject(AIModule_2 module, Project project){
		File scxmlFile = new File(getModulePathInProject(module.getName(),project.getName())+
				module.getScxmlFileName());
		File classFile = new File(getModulePathInProject(module.getName(),project.getName())+
				module.getAssociatedClassFileName());
		File moduleFile = new File(getModulePathInProject(module.getName(),project.getName())+
				module.getName()+".xml");
		File moduleFolder = new File(getModulePathInProject(module.getName(),project.getName()));
		// Files go first because File.delete removes a directory only when it is empty; any other
		// file left inside keeps the folder.
		scxmlFile.delete();
		classFile.delete();
		moduleFile.delete();
		moduleFolder.delete();
	}
	public static void deleteModuleFromLibrary(AIModule_2 module){
		File scxmlFile = new File(getModulePathInLibrary(module.getName())+module.getScxmlFileName());
		File classFile = new File(getModulePathInLibrary(module.getName())+module.getAssociatedClassFileName());
		File moduleFile = new File(getModulePathInLibrary(module.getName())+module.getName()+".xml");
		File moduleFolder = new File(getModulePathInLibrary(module.getName()));
		scxmlFile.delete();
		classFile.delete();
		moduleFile.delete();
		moduleFolder.delete();
	}
    /*
     * Utility for copying from one file to another file.
     */
	private static void copyFile(String sourceFile, String targetFile) throws IOException {
		File inputFile = new File(sourceFile);
		File outputFile = new File(targetFile);
		// FileReader and FileWriter use the platform default charset, and an existing target is
		// overwritten. Both are closed however the copy ends.
		try (FileReader in = new FileReader(inputFile); FileWriter out = new FileWriter(outputFile)) {
			int c;

			// read returns -1 at end of file; copying is one character at a time.
			while ((c = in.read()) != -1)
				out.write(c);
		}
	}
	public static String getLibraryPath(){
		return libraryDir;
	}
	public static String getWorkingPath(){
		return workingDir;
	}
	public static String getProjectsPath(){
		return projectsDir;
	}
		/*
		 * renames a directory given by oldPath to newPath
		 */
		public static void renameDir(String oldPath, String newDirName){
			File oldName = new File(oldPath);
			// Keeps oldPath up to and including its last separator, so the new name stands beside it.
			newDirName = oldPath.substring(0, oldPath.lastIndexOf(File.separator)+1)+newDirName;
			File newName = new File(newDirName);
			// A failed rename prints "exists!" only when the old directory is still there.
			if(!oldName.renameTo(newName)) {
			   if(oldName.exists())
			     System.out.println("exists!");
			}
		}
		//gets the names of the files in the library
		public static String[] getLibraryList(){
			File dir = new File(FileTools.getLibraryPath());
			// File.list returns null when the library directory does not exist; returned names
			// include plain files as well as folders.
			return dir.list();
		}
		//gets the path where the given module will be/has been saved to
		public static String getModuleWriteTarget(AIModule_2 aiModule) {
			if (aiModule.getLocation().equals("library")){
				return FileTools.getModulePathInLibrary(aiModule.getName())+
						File.separator+aiModule.getName()+".xml";
			} else {
				return FileTools.getModulePathInProject(aiModule.getName(),aiModule.getLocation())
						+File.separator+aiModule.getName()+".xml";
			}
		}
		/**
		 * Creates a directory, and stores ALL files associated with a project
		 * in that directory
		 * @param project
		 */
		public static void exportProject(Project project) throws IOException {
			// Export layout: PROJECT/GAME/NAME.role.xml plus scxml and classes subfolders; the
			// project directory must already exist.
			String filePath = FileTools.getProjectPath(project.getName())+project.getGame()+File.separator;
			new File(filePath).mkdir();
			MammothExportWriter.write(project, filePath+project.getName() + ".role.xml");
			File scxmlFolder = new File(filePath+"scxml");
			scxmlFolder.mkdir();
			File classesFolder = new File(filePath+"classes");
			classesFolder.mkdir();
			for (AIModule_2 module: project.getModules()){
				String scxmlPath = FileTools.getModulePathInProject(
						module.getName(),project.getName())+module.getScxmlFileName();
				String classPath = FileTools.getModulePathInProject(
						module.getName(),project.getName())+module.getAssociatedClassFileName();
				FileTools.copyFile(scxmlPath,filePath+"scxml"+File.separator+module.getScxmlFileName());
				FileTools.copyFile(classPath,filePath+"classes"+File.separator+module.getAssociatedClassFileName());
			}
		}
		/**
		 * Read a textfile from a project given the module and filename to an AIProject
		 * @param project
		 * @param module
		 * @param filename
		 */
		public static String readTextFileFromProject(Project project, AIModule_2 module, String filename){
			// Returns an empty string when the file cannot be opened or read; the cause is only
			// logged.
			String output = "";
			try {
				output = readTextFile(getModulePathInProject(module.getName(), project.getName())+filename);
			} catch (FileNotFoundException ex) {
				Logger.getLogger(FileTools.class.getName()).log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
				Logger.getLogger(FileTools.class.getName()).log(Level.SEVERE, null, ex);
			}
			return output;
		}
		/**
		 * Generic read method for text files given full path e.g. /home/username/MODULE/mod.xml
		 * @param filename
		 * @throws FileNotFoundException
		 * @throws IOException
		 */
		public static String readTextFile(String filename)throws FileNotFoundException,IOException {
			// Only opening the file throws to the caller; later read errors return an empty string
			// instead.
			BufferedReader br = new BufferedReader(new FileReader(filename));
			String output = "";
			try{
			    StringBuilder sb = new StringBuilder();
			    String line = br.readLine();

			    while (line != null) {
			        sb.append(line);
			        // Every line, including the last, ends with "\n", so original line endings
			        // become "\n" and an empty file gives "".
			        sb.append("\n");
			        line = br.readLine();
			    }
			    output = sb.toString();
			    return output;
			} catch (Exception e){
				return output;
			} finally {
			    br.close();
			}
		}
}
