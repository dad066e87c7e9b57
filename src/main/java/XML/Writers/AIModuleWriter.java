/*
 * Serialises one AI module into a new XML document and writes it to the given file. The tree
 * mirrors what AIModuleReader expects: an aimodule root with name and location, a pritavio element
 * holding the description and tags, and a statechart element listing the interface events. It also
 * holds a class element with synchronous calls, shared calls, parameters, and a game element with
 * its imports. Nothing is written until the whole tree is built, and a failed write surfaces as an
 * XMLWriteException.
 */
package XML.Writers;

import AIModule.AIModule_2;
import AIModule.AssociatedClass;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.AssociatedClassWrapper.SharedCall;
import AIModule.AssociatedClassWrapper.SynchronousCall;
import AIModule.InterfaceEvent;

import XML.XMLWriteException;
import XML.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writer class to add aimodule-related elements to XML document, and save the document.
 */
public class AIModuleWriter {
    
    public static void write(AIModule_2 module, String XMLFile) throws XMLWriteException {
        XMLWriter xmlWriter = XMLWriter.getInstance();
        Document document = xmlWriter.createXML();
        
        //AIModule Element
        Element top = document.createElement("aimodule");
        top.setAttribute("name", module.getName());
        // The namespace is added as an ordinary attribute on an element created without a
        // namespace, so it appears in the output text but the DOM element itself is not
        // namespace-aware.
        top.setAttribute("xmlns", "http://pritavio.example");
        // AIModuleReader uses this attribute to choose between loading from the library and
        // loading from a project, so it must be the string library or the project name.
        top.setAttribute("location", module.getLocation());
        
        //PritaVio Element
        Element pritaVioElement = document.createElement("pritavio");
        Element descriptionElement = document.createElement("description");
        descriptionElement.setAttribute("value", module.getDescription());
        pritaVioElement.appendChild(descriptionElement);
        // Tags sit inside pritavio; the reader still finds them because it searches all
        // descendants of the root.
        for(String tag : module.getTags()){
            Element tagElem = document.createElement("tag");
            tagElem.setAttribute("value", tag);
            pritaVioElement.appendChild(tagElem);
        }
        top.appendChild(pritaVioElement);
        
        //Statechart Element
        Element statechart = document.createElement("statechart");
        statechart.setAttribute("scxmlfile", module.getScxmlFileName());
        ArrayList<InterfaceEvent> events = module.getEvents();
        
        Iterator<InterfaceEvent> eventIterator = events.iterator();
        while(eventIterator.hasNext()) {
            InterfaceEvent event = eventIterator.next();
            Element eventElement = document.createElement("event");
            // getUsage is written under the classification attribute; the reader upper-cases it
            // before Enum.valueOf, so this toString output must match a constant name apart from
            // case.
            eventElement.setAttribute("classification", event.getUsage().toString());
            eventElement.setAttribute("source", event.getSource().toString());
            eventElement.setAttribute("name", event.getEventName());
            // The payload element is omitted when the event has no payload, and the reader then
            // never calls setPayload for that event.
            if(event.getPayload() != null){
                Element payload = document.createElement("payload");
                payload.setAttribute("type", event.getPayload());
                eventElement.appendChild(payload);
            }
            statechart.appendChild(eventElement);
        }
       
        top.appendChild(statechart);
        
        //Associated Class Element
        Element classNode = document.createElement("class");
        classNode.setAttribute("filename", module.getAssociatedClassFileName());
        AssociatedClass assocClass = module.getAssociatedClass();
        Iterator<SynchronousCall> callIterator = assocClass.getSynchCalls().iterator();
        while(callIterator.hasNext()) {
            SynchronousCall call = callIterator.next();
            Element callElement = document.createElement("call");
            callElement.setAttribute("method", call.getName());
            callElement.setAttribute("return", call.getReturnType());
            callElement.setAttribute("target", call.getTargetClass());
            for(Parameter param : call.getParameters()) {
                // Only each parameter's type is written as a signature entry, and the type is all
                // the reader rebuilds for a call.
                Element sigElement = document.createElement("signature");
                sigElement.setAttribute("type", param.getType());
                callElement.appendChild(sigElement);
            }
            classNode.appendChild(callElement);
        }
        for(SharedCall call : assocClass.getProvidedCalls()) {
            Element sharedElement = document.createElement("shared");
            sharedElement.setAttribute("method", call.getName());
            sharedElement.setAttribute("return", call.getReturnType());
            for(Parameter param : call.getParameters()) {
                Element sigElement = document.createElement("signature");
                sigElement.setAttribute("type", param.getType());
                sharedElement.appendChild(sigElement);
            }
            classNode.appendChild(sharedElement);
        }
        // Parameters are written after the calls and shared calls, but the reader looks up each
        // kind by tag name, so the order among them does not matter.
        for(Parameter param : assocClass.getParameters()) {
                Element paramElement = document.createElement("parameter");
                paramElement.setAttribute("name", param.getName());
                paramElement.setAttribute("type", param.getType());
                paramElement.setAttribute("value", param.getValue());
                classNode.appendChild(paramElement);
            }
        
        Element gameElement = document.createElement("game");
        // The game name is taken from the associated class; the reader reads back only the first
        // game element.
        gameElement.setAttribute("name", module.getAssociatedClass().getGameName());
        Iterator<String> importIterator = assocClass.getGameImports().iterator();
        while(importIterator.hasNext()) {
            String gameImport = importIterator.next();
            Element gameImportElement = document.createElement("import");
            gameImportElement.setAttribute("type", gameImport);
            gameElement.appendChild(gameImportElement);
        }
        classNode.appendChild(gameElement);
        top.appendChild(classNode);
        document.appendChild(top);
        
        try {
            xmlWriter.writeXML(document, XMLFile);
        } catch (IOException ie) {
            System.out.println("error writing xml file.");
            throw new XMLWriteException(ie);
        }
    }
    
    
}
