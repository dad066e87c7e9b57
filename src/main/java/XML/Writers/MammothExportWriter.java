/*
 * Exports a project as a role document in the Mammoth format: one scxml task per module, naming
 * the module's associated class file and statechart file and listing its parameters, then one
 * fixed internal listener task. The result is written to the given file, and write failures are
 * rethrown as XMLWriteException.
 */
package XML.Writers;

import AIModule.AIModule_2;
import AIModule.AssociatedClassWrapper.Parameter;

import PritaVio.Project.Project;

import XML.XMLWriteException;
import XML.XMLWriter;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writer class to create the Mammoth XML, and save the document.
 */
public class MammothExportWriter {
    
    public static void write(Project project, String XMLFile) throws XMLWriteException {
        XMLWriter xmlWriter = XMLWriter.getInstance();
        Document document = xmlWriter.createXML();
        
        Element top = document.createElement("role");
        top.setAttribute("name", project.getName());
        top.setAttribute("xmlns", "http://mammoth.example");
      
        Element tasks = document.createElement("tasks");
        
        for(AIModule_2 module : project.getModules()){
            Element taskElement = document.createElement("task");
            taskElement.setAttribute("class", module.getAssociatedClassFileName());
            taskElement.setAttribute("type","scxml");
            Element scxmlElem = document.createElement("scxmlFile");
            scxmlElem.setAttribute("value", module.getScxmlFileName());
            taskElement.appendChild(scxmlElem);
            for(Parameter p : module.getParameters()){
                // Each parameter becomes an element named after the parameter itself, so parameter
                // names must be valid XML names or createElement throws a DOMException; for
                // example, a parameter speed with value 3 yields a speed element with a value
                // attribute of 3 inside the task.
                Element paramElem = document.createElement(p.getName());
                paramElem.setAttribute("value", p.getValue());
                taskElement.appendChild(paramElem);
            } 
            tasks.appendChild(taskElement);
        }
        Element internalTaskElement = document.createElement("task");
        internalTaskElement.setAttribute("class", "Mammoth.AI.NPC.Tasks.ListenerTask");
        internalTaskElement.setAttribute("type","internal");
        // The internal listener task is appended after the loop, so it always ends the task list,
        // even when the project has no modules.
        tasks.appendChild(internalTaskElement);
        top.appendChild(tasks);
        
        document.appendChild(top);
        
        try {
            xmlWriter.writeXML(document, XMLFile);
        } catch (IOException ie) {
            System.out.println("Error writing project xml file.");
            throw new XMLWriteException(ie);
        } 
 
    }
}
