/*
 * Loads a project file by reading its name, its game and its list of module names, then loads each
 * named module through AIModuleReader, using the project name as the location. The resulting
 * Project also records the path of the file it came from.
 */
package XML.Readers;

import AIModule.AIModule_2;

import PritaVio.Project.Project;

import XML.XMLLoader;
import XML.XMLParseException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reader class to read contents of a pritavio xml file.
 */
public class ProjectReader {
    /**
     * Loads and parses a project XML file
     * @param projectFile
     * @throws XMLParseException 
     */
    public static Project load(File projectFile) throws XMLParseException, MalformedURLException {
        Element e;
	URL urlFileLocation;
        
        urlFileLocation = new URL("file:///"+projectFile.getPath());
	if (urlFileLocation == null) throw new RuntimeException("Could not find null file");
        e = XMLLoader.getInstance().load(urlFileLocation);
        Project readProject = parseXML(e);
        // The path is set after parsing, so it records the path exactly as given by the File
        // object rather than anything stored in the XML.
        readProject.setProjectFile(projectFile.toString());
        return readProject;
    }
    
    /**
     * Method which takes an XML element and parses its content
     * @param e
     * @throws XMLParseException 
     */
    private static Project parseXML(Element e) throws XMLParseException {
        String name = e.getAttribute("name");
        String game = e.getAttribute("game");
        ArrayList<AIModule_2> modules = new ArrayList<AIModule_2>();
        NodeList moduleNodes = e.getElementsByTagName("module");
        for(int i=0; i<moduleNodes.getLength(); i++) {
            Element module = (Element)moduleNodes.item(i);
            try {
                // The project's own name is passed as the module location, so each module is
                // looked up inside this project rather than in the library.
                modules.add(AIModuleReader.load(module.getAttribute("name"),name));
            } catch (MalformedURLException ex) {
                // A module whose URL cannot be built is logged and skipped, so the project still
                // loads with fewer modules; an XMLParseException from any module instead aborts
                // the whole project load.
                Logger.getLogger(ProjectReader.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        Project project = new Project(name, game, false);
        project.setModules(modules);
        return project;
    }
}
