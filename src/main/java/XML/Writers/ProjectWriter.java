/*
 * Saves a project as an XML file that lists its name, working directory, game and the names of its
 * modules, and after a successful write records the saved file on the project.
 */
package XML.Writers;

import AIModule.AIModule_2;

import PritaVio.Project.Project;

import Utils.FileTools;

import XML.XMLWriteException;
import XML.XMLWriter;

import java.io.IOException;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writer class to add project-related elements to XML document, and save the document.
 */
public class ProjectWriter {
    
    public static void write(Project project, String XMLFile) throws XMLWriteException {
        XMLWriter xmlWriter = XMLWriter.getInstance();
        Document document = xmlWriter.createXML();
        
        Element top = document.createElement("project");
        top.setAttribute("name", project.getName());
        top.setAttribute("xmlns", "http://pritavio.example");
        top.setAttribute("workingdir", project.getProjectDirectory());
        top.setAttribute("game", project.getGame());
        Iterator<AIModule_2> i = project.getModules().iterator();
        while(i.hasNext()){
            AIModule_2 module = i.next();
            Element moduleElement = document.createElement("module");
            // Only the module name is stored; ProjectReader reloads each module by this name from
            // the module's own XML file inside the project, so module contents must be saved
            // separately.
            moduleElement.setAttribute("name", module.getName());
            top.appendChild(moduleElement);
        }
        document.appendChild(top);
        
        try {
            xmlWriter.writeXML(document, XMLFile);
            // The project file is updated only after writeXML returns, so a failed write leaves
            // the project pointing at its previous file.
            project.setProjectFile(FileTools.parseFileName(XMLFile));
        } catch (IOException ie) {
            System.out.println("Error writing project xml file.");
            throw new XMLWriteException(ie);
        }
    }
}
