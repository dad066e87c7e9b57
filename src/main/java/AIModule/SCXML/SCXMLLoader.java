/*
 * Turns a file path into a file URL and parses the SCXML document there. It registers two custom
 * actions under one namespace so that aiEvent and gameEvent elements become AIEvent and GameEvent
 * objects in the model.
 */
package AIModule.SCXML;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.scxml.env.SimpleErrorHandler;
import org.apache.commons.scxml.io.SCXMLParser;
import org.apache.commons.scxml.model.CustomAction;
import org.apache.commons.scxml.model.ModelException;
import org.apache.commons.scxml.model.SCXML;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

public class SCXMLLoader {

    public static SCXML parseSCXML(String filename) throws IOException, SAXException, ModelException  {
        
        URL url = null;
        
        //load URL
        try {
            //workaround for spaces in path name
            url = new URL("file:///" + filename.replace(" ", "%20"));
        } catch (MalformedURLException e) {
            System.out.println("SCXML file \"" + filename + "\" not found!");
            // A malformed URL ends the JVM with status -1; a file that does not exist is not
            // caught here and only fails later inside the parser.
            System.exit(-1);
        }
        
        //arrange custom actions
        List<CustomAction> customActions = new ArrayList();
        //position 0 is AI event
        CustomAction aiEvent = new CustomAction("http://www.pritavio.com/scxml",
                                    "aiEvent", AIEvent.class);
        //position 1 is game event
        CustomAction gameEvent = new CustomAction("http://www.pritavio.com/scxml",
                                    "gameEvent", GameEvent.class);
        // The list order matches the position notes above: aiEvent at index 0, gameEvent at index
        // 1.
        customActions.add(aiEvent);
        customActions.add(gameEvent);
             
        ErrorHandler errHandler = new SimpleErrorHandler();
        
        // Problems are reported through SimpleErrorHandler, and IOException, SAXException or
        // ModelException from parsing go to the caller.
        return SCXMLParser.parse(url, errHandler, customActions);
    }
}
