/*
 * Reads one AI module definition from its XML file and turns it into an AIModule_2. load finds the
 * file either in the shared library or in a named project and passes the loaded element to
 * parseXML. parseXML collects the tags, description, statechart events, and the associated class's
 * parameters, calls, shared calls and game imports. AIModuleFactory builds the module object only
 * after all of these have been read, and the collected pieces are then set on it. The expected
 * layout is the one AIModuleWriter produces.
 */
package XML.Readers;

import AIModule.AIModuleFactory;
import AIModule.AIModule_2;
import AIModule.AssociatedClass;
import AIModule.AssociatedClassWrapper.Parameter;
import AIModule.AssociatedClassWrapper.SharedCall;
import AIModule.AssociatedClassWrapper.SynchronousCall;
import AIModule.InterfaceEvent;

import PritaVio.Managers.TagManager;

import Utils.FileTools;

import XML.XMLLoader;
import XML.XMLParseException;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reader class to read contents of an aimodule xml file.
 */
public class AIModuleReader {
    /**
     * Loads and parses the XML file of a module, either from the library or from a project
     * @param moduleName
     * @param location "library" or the name of the project
     * @throws XMLParseException 
     */
    public static AIModule_2 load(String moduleName, String location) throws XMLParseException, MalformedURLException {
        Element e;
	URL urlFileLocation;
        if(location.equals("library")){
            urlFileLocation = new URL("file:///"+FileTools.getModulePathInLibrary(moduleName)+moduleName+".xml");
        }else{
            // Any location other than the exact, case-sensitive string library is treated as a
            // project name and passed to FileTools to find the module inside that project.
            urlFileLocation = new URL("file:///"+FileTools.getModulePathInProject(moduleName,location)+moduleName+".xml");
   
        }
        if (urlFileLocation == null) throw new RuntimeException("Could not find null file");
        // parseXML reads the name and location attributes from the returned element, matching the
        // aimodule root that AIModuleWriter writes.
        e = XMLLoader.getInstance().load(urlFileLocation);
        return parseXML(e);
    }
    
    /**
     * Method which takes an XML element and parses its content
     * @param e
     * @throws XMLParseException 
     */
    private static AIModule_2 parseXML(Element e) throws XMLParseException {
        AIModule_2 module = null;
        ArrayList<String> tags = new ArrayList<String>();
        // DOM returns missing attributes as empty strings, not null, so an empty location falls
        // through to the project branch further down.
        String name = e.getAttribute("name");
        String location = e.getAttribute("location");
        //Getting tags
        NodeList tagNodes = e.getElementsByTagName("tag");
        for(int i=0; i<tagNodes.getLength(); i++){
            Element tag = (Element)tagNodes.item(i);
            String tagName = tag.getAttribute("value");
            // Each tag is registered globally with TagManager as soon as it is read, before the
            // rest of the file has been checked, so a later parse failure still leaves these tags
            // registered.
            TagManager.getInstance().addTag(tagName);
            tags.add(tagName);
        }
        //Getting description
        NodeList descriptionNode = e.getElementsByTagName("description");
        // Only the first description element is used; if there is none, item(0) returns null and
        // getAttribute throws a NullPointerException, so the description, statechart, class and
        // game elements are all required.
        Element descriptionElem = (Element)descriptionNode.item(0);
        String description = descriptionElem.getAttribute("value");
        //Getting statechart
        NodeList nodes = e.getElementsByTagName("statechart");
        Element sc = (Element) nodes.item(0);
        String scxmlFileName = sc.getAttribute("scxmlfile");
        //Getting InterfaceEvent list
        ArrayList<InterfaceEvent> eventList = new ArrayList<InterfaceEvent>();
        NodeList events = sc.getElementsByTagName("event");
        for(int i=0; i<events.getLength(); i++) {
            Element event = (Element)events.item(i);
           
            // Classification and source are upper-cased before Enum.valueOf, so the case written
            // in the file does not matter; a missing or unknown value throws
            // IllegalArgumentException and aborts the whole load.
            InterfaceEvent newEvent = new InterfaceEvent(event.getAttribute("name"), InterfaceEvent.Classification.valueOf(event.getAttribute("classification").toUpperCase()), InterfaceEvent.Source.valueOf(event.getAttribute("source").toUpperCase()));
            NodeList payloads = event.getElementsByTagName("payload");
            for(int j=0; j<payloads.getLength(); j++) {
                Element payload = (Element)payloads.item(j);
                // setPayload is called once per payload element, so with several payloads only the
                // last type remains on the event; with none, the payload stays as the constructor
                // left it.
                newEvent.setPayload(payload.getAttribute("type"));
            }
            eventList.add(newEvent);
        }
        //Getting associated class
        String assocClassFileName = "";
        nodes = e.getElementsByTagName("class");
        Element acElement = (Element)nodes.item(0);
        assocClassFileName = acElement.getAttribute("filename");
        // The associated class is built here and filled with calls below, but it is attached to
        // the module only after the factory has created the module.
        AssociatedClass assocClass = new AssociatedClass(assocClassFileName);
        //Getting parameters
        nodes = acElement.getElementsByTagName("parameter");
        ArrayList<Parameter> params = new ArrayList<Parameter>();
        for(int i=0; i<nodes.getLength(); i++) {
            Element param = (Element)nodes.item(i);
            params.add(new Parameter(param.getAttribute("name"), param.getAttribute("type"),param.getAttribute("value")));
        }
        //Getting calls
        nodes = acElement.getElementsByTagName("call");
        for(int i=0; i<nodes.getLength(); i++){
            Element call = (Element)nodes.item(i);
            ArrayList<Parameter> signature = new ArrayList<Parameter>();
            NodeList signatureNodes = call.getElementsByTagName("signature");
            for(int j=0; j<signatureNodes.getLength(); j++){
                Element sig = (Element)signatureNodes.item(j);
                // Only the type of each signature entry is stored, so the parameters of a call
                // carry no name or value.
                signature.add(new Parameter(sig.getAttribute("type")));
            }
            // Attributes are passed in target, method, return order to match the SynchronousCall
            // constructor, whatever their order in the file.
            assocClass.getSynchCalls().add(new SynchronousCall(call.getAttribute("target"),call.getAttribute("method"),call.getAttribute("return"),signature));
        }
        //Getting provided calls
        nodes = acElement.getElementsByTagName("shared");
        for(int i=0; i<nodes.getLength(); i++){
            Element shared = (Element)nodes.item(i);
            ArrayList<Parameter> signature = new ArrayList<Parameter>();
            NodeList signatureNodes = shared.getElementsByTagName("signature");
            for(int j=0; j<signatureNodes.getLength(); j++){
                Element sig = (Element)signatureNodes.item(j);
                signature.add(new Parameter(sig.getAttribute("type")));
            }
            assocClass.getProvidedCalls().add(new SharedCall(shared.getAttribute("method"),shared.getAttribute("return"),signature));
        }
        //Getting game
        Element gameEl = (Element)acElement.getElementsByTagName("game").item(0);
        String game = gameEl.getAttribute("name");
        NodeList imports = gameEl.getElementsByTagName("import");
        ArrayList<String> gameImports = new ArrayList<String>();
        for(int i=0; i<imports.getLength(); i++){
            Element importEl = (Element)imports.item(i);
            gameImports.add(importEl.getAttribute("type"));
        }
        assocClass.setGameImports(gameImports);
       	// The location attribute read from the file chooses which factory method builds the
       	// module, not the location argument given to load.
       	if(location.equals("library")){
            module = AIModuleFactory.LoadAIModuleFromLibrary(name, scxmlFileName, assocClassFileName);
        }else{
            module = AIModuleFactory.LoadAIModuleFromProject(name, scxmlFileName, assocClassFileName, location);
        }
        assocClass.setGameName(game);
        module.setEvents(eventList);
        module.setAssociatedClass(assocClass);
        module.setTags(tags);
        module.setDescription(description);
        module.getAssociatedClass().setParameters(params);
        // Called last so the flag reads false whatever the preceding setters did to it, leaving a
        // freshly loaded module marked as unmodified.
        module.setModified(false);
        return module;
    }
}
